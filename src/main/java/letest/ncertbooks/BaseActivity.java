/*
 * Gives every screen built on it the shared event tracker through getAnalytics, on top of the
 * statistics base class.
 */
package letest.ncertbooks;

import com.config.statistics.BaseStatsAdsActivity;

/**
 * Base of the app's screens: statistics (BaseStatsAdsActivity) and event tracking.
 */
public class BaseActivity extends BaseStatsAdsActivity {

    public AnalyticsManager.EventTracker getAnalytics() {
        return AnalyticsManager.getInstance().getEventTracker();
    }
}
