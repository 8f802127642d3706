/*
 * Robolectric tests of the app's network layer and of what it saves, run against the local content
 * server. Answers arrive through callbacks, sometimes off the test thread, so each one is written
 * as a short string into answers. The tests wait on the list's size and then compare the whole
 * list at once. Fetches go through ContentRepository and are read back through the app's data
 * source, while DataLoader is driven directly with lists built by category. One test instead
 * starts the app with a remote config file that cannot be read.
 */
package letest.ncertbooks.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.config.config.ConfigManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import letest.ncertbooks.AppTest;
import letest.ncertbooks.listeners.ClickCallbacks;
import letest.ncertbooks.model.Category2;
import letest.ncertbooks.model.PdfBook;
import server.ContentServer;

/** Network (ConfigManager), the identity that gates it, fetches saved through BookDataSource, DataLoader. */
public class ContentRepositoryTest extends AppTest {

    /**
     * Synchronized because callbacks may add to it from other threads while waitUntil polls its
     * size on the test thread.
     */
    private final List<String> answers = Collections.synchronizedList(new ArrayList<String>());

    /** Records a tree load as "ok <ids> top <id>", "fail <message>", "end <silent>". */
    private final ClickCallbacks.LoadCallback recorder = new ClickCallbacks.LoadCallback() {
        @Override
        public void onSuccess(ArrayList<Category2> list, Category2 item) {
            StringBuilder s = new StringBuilder("ok");
            for (Category2 c : list) s.append(' ').append(c.getId()).append(c.getImage());
            answers.add(s + " top " + (item == null ? null : item.getId() + item.getImage()));
        }

        @Override
        public void onFailure(Exception e) {
            answers.add("fail " + e.getMessage());
        }

        @Override
        public void onLoadFinished(boolean silent) {
            answers.add("end " + silent);
        }
    };

    private void getData(String host, String endpoint) {
        Map<String, String> params = new HashMap<>();
        // Every getData call asks for id 997; the answer records the status, whether it came on
        // the main looper, and whether the data holds the Class X title.
        params.put("id", "997");
        app().getNetworkManager().getData(0, host, endpoint, params, (status, data) -> answers.add(status + " "
                + (Looper.myLooper() == Looper.getMainLooper()) + " " + data.contains("\"title\":\"Class X\"")));
    }

    @Test
    public void configSetsHostsAndGetDataAnswersOnMainThread() {
        startApp();
        // The last request startApp caused is expected to be the config fetch, carrying the
        // device's encrypted identity.
        ContentServer.Seen config = ContentServer.getRequests().get(ContentServer.getRequests().size() - 1);
        assertEquals("get-app-config", config.endpoint);
        assertEquals(DeviceIdentity.getEncryptedUuid(app()), config.headers.get("Authorization-Enc"));

        getData("translater_host", "get-subcategories-tree");
        waitUntil(() -> answers.size() == 1);
        getData("no_such_host", "get-subcategories-tree");
        waitUntil(() -> answers.size() == 2);
        getData("translater_host", "no-such-endpoint");
        waitUntil(() -> answers.size() == 3);
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        getData("translater_host", "get-subcategories-tree");
        waitUntil(() -> answers.size() == 4);
        // Only the first call succeeds. An unknown host key, an unknown endpoint and no network
        // each give a false status and no Class X data, yet every answer still comes on the main
        // thread.
        assertEquals("[true true true, false true false, false true false, false true false]", answers.toString());
    }

    @Test
    public void configWaitsForTheRemoteKey() {
        // Points the remote config stub at a path that is expected not to exist, so its fetch
        // fails and no auth key arrives.
        System.setProperty("remote_config", "target/no-remote-config.properties");
        int before = ContentServer.getRequests().size();
        try {
            app().initializeApp();
            // The wait is capped at one second because the config is expected never to load here.
            long end = System.currentTimeMillis() + 1000;
            waitUntil(() -> ConfigManager.getInstance().isConfigLoaded() || System.currentTimeMillis() > end);
        } finally {
            // Cleared in finally so later tests read the default remote config file again.
            System.clearProperty("remote_config");
        }
        // Without the key there is no encrypted identity, no loaded config and no request to the
        // server at all.
        assertNull(DeviceIdentity.getEncryptedUuid(app()));
        assertFalse(ConfigManager.getInstance().isConfigLoaded());
        assertEquals(before, ContentServer.getRequests().size());
    }

    @Test
    public void fetchesSaveAndReadBack() {
        startApp();
        // Two fetches are expected to succeed and the one for 55555 to fail; the answers may come
        // in any order, hence containsAll.
        ContentRepository.fetchContentsV3(11001, 999999999, (ok, msg) -> answers.add("books " + ok));
        ContentRepository.fetchSubCatTitles(1005, (ok, msg) -> answers.add("titles " + ok));
        ContentRepository.fetchContentsV3(55555, 999999999, (ok, msg) -> answers.add("none " + ok));
        waitUntil(() -> answers.size() == 3);
        assertTrue(answers.containsAll(List.of("books true", "titles true", "none false")));

        ArrayList<PdfBook> books = new ArrayList<>();
        // Reads back what the 11001 fetch saved: two books, the first one's PDF made absolute with
        // the server's prefix.
        app().getDataSource().loadSubjects(app(), false, books, 11001, false, false);
        assertEquals(2, books.size());
        assertEquals("Physics Paper 2022", books.get(0).getTitle());
        assertTrue(books.get(0).getPdf().endsWith("/uploads/pdf/physics-2022.pdf"));
        // A second read into the same list for the titles saved under 1005; the test expects
        // "Mathematics" at index 1.
        app().getDataSource().loadSubjects(app(), true, books, 1005, false, false);
        assertEquals("Mathematics", books.get(1).getTitle());
    }

    @Test
    public void treeFetchGivesCachedThenServerItemsWithOneRequest() {
        startApp();
        int before = ContentServer.getRequests().size();
        new ContentRepository(app()).fetchSubcategoriesTree("translater_host", 12000, false, recorder);
        waitUntil(() -> answers.size() == 1);
        String fetched = answers.get(0);
        // The single answer lists items from 12001, whose image is made a full localhost URL,
        // through 12007, with 12005 as the top item.
        assertTrue(fetched, fetched.startsWith("ok 12001http://localhost:") && fetched.endsWith(" 12007 top 12005"));

        new ContentRepository(app()).fetchSubcategoriesTree("translater_host", 12000, true, recorder);
        // With the flag set, the call answers twice, first from what the previous fetch kept and
        // then from the server, both equal to the first answer. The request count shows only two
        // server calls across both fetches.
        waitUntil(() -> answers.size() == 3);
        assertEquals(List.of(fetched, fetched, fetched), answers);
        assertEquals(before + 2, ContentServer.getRequests().size());

        new ContentRepository(app()).fetchSubcategoriesTree("translater_host", 55555, false, recorder);
        waitUntil(() -> answers.size() == 4);
        // An id with nothing on the server fails with "No Data".
        assertEquals("fail No Data", answers.get(3));
    }

    private static Category2 category(int id, int type, String image) {
        Category2 c = new Category2();
        c.setId(id);
        c.setCategoryType(type);
        c.setImage(image);
        return c;
    }

    @Test
    public void dataLoaderPrefixesImagesTakesOutFirst1006AndStaysSilentWhenAsked() {
        // With true and no list, DataLoader reports only the end, with silent set to true.
        new DataLoader(true, app().getDataSource(), null, null, 77, recorder).execute();
        waitUntil(() -> answers.size() == 1);
        ArrayList<Category2> items = new ArrayList<>(List.of(category(1, 1006, "a.png"), category(2, 1, ""),
                category(3, 1006, "c.png")));
        new DataLoader(false, app().getDataSource(), "http://img/", items, 77, recorder).execute();
        waitUntil(() -> answers.size() == 3);
        // A list whose only item is of type 1006 leaves nothing else, so it fails with "No data"
        // and then ends, not silent.
        new DataLoader(false, app().getDataSource(), "", new ArrayList<>(List.of(category(4, 1006, ""))), 78, recorder).execute();
        waitUntil(() -> answers.size() == 5);
        assertEquals("[end true, ok 2 3http://img/c.png top 1http://img/a.png, end false, fail No data, end false]",
                answers.toString());
    }
}
