/*
 * Robolectric tests of the navigation statistics trail kept by the stats activity and fragment.
 * They check how levels add up, that the trail carries over into a new screen and is sent with
 * server requests, and when destroying a screen clears it.
 */
package com.config.statistics;

import static org.junit.Assert.assertEquals;

import com.config.config.ConfigManager;
import com.config.util.EncryptData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import letest.ncertbooks.AppTest;
import server.ContentServer;

public class StatisticsTest extends AppTest {

    /**
     * Expected trail as JSON text; the first test must produce exactly this string, field order
     * included.
     */
    private static final String TRAIL = "{\"applicationId\":\"com.previousyearpaper\",\"levels\":["
            + "{\"id\":5,\"name\":\"Class 5\",\"level\":1,\"levelType\":\"category\"},"
            + "{\"id\":9,\"name\":\"Physics\",\"level\":2,\"levelType\":\"content\"}]}";

    private static ActivityController<BaseStatsAdsActivity> screen() {
        return Robolectric.buildActivity(BaseStatsAdsActivity.class).setup();
    }

    @Test
    public void trailGrowsIsRestoredAndReachesTheServer() {
        startApp();
        BaseStatsAdsActivity activity = screen().get();
        BaseStatsFragment fragment = new BaseStatsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        fragment.addStatistics(fragment.getStatisticsLevel(5, "Class 5"));
        // The fragment's Class 5 entry must land in the activity's trail. Adding id 0 and
        // re-adding id 5 under another name must leave it unchanged, since TRAIL holds one level 5
        // named Class 5 and no Root entry; Physics is the content level, at level 2.
        activity.addStatistics(activity.getStatisticsLevel(0, "Root"))
                .addStatistics(activity.getStatisticsLevel(5, "Again"))
                .addStatisticsContent(activity.getStatisticsLevel(9, "Physics"));
        assertEquals(TRAIL, activity.getStatistics(false));
        // A freshly built screen must report the same trail, so the trail outlives the activity
        // instance.
        assertEquals(TRAIL, screen().get().getStatistics(false));

        // The server receives the trail with the next request.
        ConfigManager.getInstance().getData(0, "gk_main_host", "stats-probe", new HashMap<>(), (s, d) -> { });
        // Waits until ContentServer has recorded a stats-probe request whose app_level_stats
        // parameter is the trail encoded by EncryptData.
        waitUntil(() -> ContentServer.getRequests().stream().anyMatch(r -> r.endpoint.equals("stats-probe")
                && EncryptData.encode(TRAIL).equals(r.params.get("app_level_stats"))));
    }

    @Test
    public void trailIsClearedOnDestroyOnlyWhenAsked() {
        ActivityController<BaseStatsAdsActivity> kept = screen();
        kept.get().addStatistics(kept.get().getStatisticsLevel(5, "Class 5"));
        kept.pause().stop().destroy();
        ActivityController<BaseStatsAdsActivity> cleared = screen();
        // Destroying without setEnableOnDestroyMethod keeps the one stored level for the next
        // screen.
        assertEquals(1, cleared.get().getStatisticsModel().getLevels().size());
        cleared.get().setEnableOnDestroyMethod();
        cleared.pause().stop().destroy();
        assertEquals("Empty", screen().get().getStatistics());
    }
}
