/*
 * Robolectric checks of the app's small helpers, each asserted directly against its return value
 * or against what the local content server recorded. The identity test decrypts the value the
 * server received, using the remote config's auth key, to show that it holds a UUID. The remaining
 * checks flip Robolectric's connectivity and storage shadows and a day-mode preference, and see
 * each helper follow them.
 */
package letest.ncertbooks.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.config.config.RetrofitGenerator;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.math.BigInteger;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import letest.ncertbooks.AppTest;
import letest.ncertbooks.model.Category2;
import letest.ncertbooks.result.util.GeneralUtils;
import okhttp3.Request;
import server.ContentServer;

public class UtilitiesTest extends AppTest {

    /**
     * Keeps only the requests to endpoint and returns the last one; if there are none, get(-1)
     * throws.
     */
    private static ContentServer.Seen last(String endpoint) {
        List<ContentServer.Seen> seen = ContentServer.getRequests();
        seen.removeIf(r -> !r.endpoint.equals(endpoint));
        return seen.get(seen.size() - 1);
    }

    @Test
    public void deviceIdentityEncryptsUuidOnceKeyArrivesAndServerSeesIt() throws Exception {
        // Before startApp no key has arrived, so there is no encrypted UUID yet.
        assertNull(DeviceIdentity.getEncryptedUuid(app()));
        startApp();
        String encrypted = DeviceIdentity.getEncryptedUuid(app());
        // Prefixing "10" keeps any leading zero bytes of the hex and makes the number positive, so
        // toByteArray adds no sign byte and the cipher text starts at index 1.
        byte[] bytes = new BigInteger("10" + encrypted, 16).toByteArray(); // 0x10, then the encrypted bytes
        Cipher rc4 = Cipher.getInstance("ARC4/ECB/NoPadding");
        rc4.init(Cipher.DECRYPT_MODE, new SecretKeySpec(FirebaseRemoteConfig.getInstance().getString("auth_key").getBytes(), "AES"));
        // The decrypted text is expected to be a 36-character UUID, a colon, and 32 uppercase hex
        // digits.
        assertTrue(new String(rc4.doFinal(bytes, 1, bytes.length - 1)).matches("[0-9a-f-]{36}:[0-9A-F]{32}"));
        ContentServer.Seen config = last("get-app-config");
        // Authorization carries the package name as plain text beside the encrypted header.
        assertEquals(app().getPackageName(), config.headers.get("Authorization"));
        assertEquals(encrypted, config.headers.get("Authorization-Enc"));
    }

    @Test
    public void utilitiesGiveTheirDocumentedResults() throws Exception {
        String base = "http://localhost:" + ContentServer.getPort() + "/";
        // The client is built with "code" and an empty third argument; the server is expected to
        // see Authorization "code" and no Authorization-Enc header.
        RetrofitGenerator.getClient(base, "code", "").callFactory()
                .newCall(new Request.Builder().url(base + "header-probe").build()).execute().close();
        assertEquals("code", last("header-probe").headers.get("Authorization"));
        assertNull(last("header-probe").headers.get("Authorization-Enc"));

        assertEquals("05-Mar-2024", AppUtils.formatDate("2024-03-05"));
        // A month of 13 and the text "null" each give "", so their concatenation must be "" as
        // well.
        assertEquals("", AppUtils.formatDate("2024-13-05") + AppUtils.formatDate("null"));
        // The two-argument call puts an item with id -10 first, so "B" lands at index 2; passing
        // false gives only the two given items.
        List<Category2> items = AppUtils.buildItems(new String[]{"A", "B"}, new int[]{3, 4});
        assertEquals(-10, items.get(0).getId());
        assertEquals("B", items.get(2).getTitle());
        assertEquals(2, AppUtils.buildItems(new String[]{"A", "B"}, new int[]{3, 4}, false).size());
        assertTrue(AppUtils.buildItems(null, null).isEmpty());

        TypeToken<List<Category2>> type = new TypeToken<List<Category2>>() {};
        // Unquoted keys and single quotes are accepted; the cut-off text gives null rather than
        // throwing.
        assertEquals("Seven", JsonParser.fromJson("[{id:7, title:'Seven'}]", type).get(0).getTitle());
        assertNull(JsonParser.fromJson("[{id:", type));

        assertTrue(GeneralUtils.buildHtmlPage(app(), "<p>Hi</p>").contains("color:#000000; background-color:#FFFFFF ;"));
        // Turning day_mode off swaps the page's text and background colours.
        app().getSharedPreferences("app_preferences", 0).edit().putBoolean("day_mode", false).commit();
        assertTrue(GeneralUtils.buildHtmlPage(app(), "<p>Hi</p>").contains("color:#FFFFFF; background-color:#000000 ;"));

        assertTrue(NetworkChecker.getInstance(app()).checkConnectivity());
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(NetworkChecker.getInstance(app()).checkConnectivity());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(new StorageUtils().isExternalStorageMounted());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertFalse(new StorageUtils().isExternalStorageMounted());

        // playVideo starts a view of the YouTube watch URL built from the video id.
        app().playVideo(app(), "v1d", "Title", "1");
        assertEquals("https://www.youtube.com/watch?v=v1d", shadowOf(app()).getNextStartedActivity().getDataString());
    }
}
