/*
 * Lets a fragment pass statistics levels and the on-destroy switch on to its activity; while
 * detached or hosted by another activity the calls do nothing.
 */
package com.config.statistics;

import androidx.fragment.app.Fragment;

/**
 * Hands statistics on to the host activity when it is a BaseStatsAdsActivity.
 */
public class BaseStatsFragment extends Fragment {

    /**
     * Only builds the level; nothing is recorded until it is passed to addStatistics.
     */
    public StatisticsLevel getStatisticsLevel(int id, String name) {
        return new StatisticsLevel(id, name);
    }

    /**
     * Returns this so calls chain, e.g. addStatistics(a).addStatistics(b).
     */
    public BaseStatsFragment addStatistics(StatisticsLevel level) {
        if (getActivity() instanceof BaseStatsAdsActivity)
            ((BaseStatsAdsActivity) getActivity()).addStatistics(level);
        return this;
    }

    public BaseStatsFragment setEnableOnDestroyMethod() {
        if (getActivity() instanceof BaseStatsAdsActivity)
            ((BaseStatsAdsActivity) getActivity()).setEnableOnDestroyMethod();
        return this;
    }
}
