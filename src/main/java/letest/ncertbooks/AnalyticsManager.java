/*
 * One eagerly created manager hands out a single EventTracker. Its three methods format page,
 * click and named events into info lines under the Analytics log tag, so every screen shares the
 * same tracker and output.
 */
package letest.ncertbooks;

import android.util.Log;

/**
 * Event tracking of the screens. No analytics service is linked here, so events are only logged.
 */
public class AnalyticsManager {
    private static final AnalyticsManager instance = new AnalyticsManager();
    private final EventTracker eventTracker = new EventTracker();

    public static AnalyticsManager getInstance() {
        return instance;
    }

    public EventTracker getEventTracker() {
        return eventTracker;
    }

    public static class EventTracker {
        public void trackPageSelected(String screen, String page) {
            // The parts are joined by string concatenation, so a null screen or page prints as the
            // word null and does not throw.
            Log.i("Analytics", "page " + screen + " : " + page);
        }

        public void trackItemClick(String screen, String tab, String itemId, String itemTitle) {
            Log.i("Analytics", "click " + screen + " : " + tab + " : " + itemId + " : " + itemTitle);
        }

        public void trackEvent(String name) {
            Log.i("Analytics", "event " + name);
        }
    }
}
