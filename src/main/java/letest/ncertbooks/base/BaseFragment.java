/*
 * Gives every fragment that extends it the statistics behaviour of BaseStatsFragment, plus a
 * shortcut to the shared event tracker.
 */
package letest.ncertbooks.base;

import com.config.statistics.BaseStatsFragment;

import letest.ncertbooks.AnalyticsManager;

/**
 * Base of the app's fragments: statistics (BaseStatsFragment) and event tracking.
 */
public class BaseFragment extends BaseStatsFragment {

    public AnalyticsManager.EventTracker getAnalytics() {
        return AnalyticsManager.getInstance().getEventTracker();
    }
}
