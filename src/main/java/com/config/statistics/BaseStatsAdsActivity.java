/*
 * Base activity that keeps a breadcrumb-like statistics model of the levels a user has passed
 * through. The model is seeded from a "statistics" intent extra or from LastStats, and each level
 * is numbered and tagged as "category" or "content" when added. After each change, updateLastStats
 * stores a clone in LastStats and pushes the encoded JSON to ConfigManager. Both depend on the
 * statistics preference being enabled.
 */
package com.config.statistics;

import android.os.Bundle;

import com.adssdk.AdsAppCompatActivity;
import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.util.EncryptData;

public class BaseStatsAdsActivity extends AdsAppCompatActivity {

    private boolean isDisableOnResumeMethod = false;

    public StatisticsModel getStatisticsModel() {
        // Returns a clone, so callers such as the next screen's intent cannot change this
        // activity's levels. When there is no model yet, it returns an empty one.
        return statisticsModel != null ? statisticsModel.getClone() : new StatisticsModel();
    }

    private StatisticsModel statisticsModel;
    private boolean isClearLastSavedData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An incoming model takes precedence and is saved at once. Otherwise the last saved stats
        // are used.
        if (getIntent() != null && getIntent().getSerializableExtra("statistics") instanceof StatisticsModel) {
            statisticsModel = ((StatisticsModel) getIntent().getSerializableExtra("statistics")).getClone();
            updateLastStats();
        } else if (statisticsModel == null) {
            statisticsModel = LastStats.getLastStats(this).getClone();
        }
        // Runs after the model is chosen, so it overwrites any application id carried in from the
        // intent.
        addMoreDetails();
    }

    public StatisticsLevel getStatisticsLevel(int id, String name) {
        return new StatisticsLevel(id, name);
    }

    public String getStatistics() {
        return getStatistics(true);
    }

    /**
     * Returns the sentinels "Empty" when there are no levels and "Statistics Disabled" when the
     * preference is off. Only real JSON is ever encoded.
     */
    public String getStatistics(boolean encode) {
        if (ConfigPreferences.isEnableStatistics(BaseStatsAdsActivity.this)) {
            if (statisticsModel != null && statisticsModel.getLevels().size() != 0) {
                return encode ? EncryptData.encode(StatsJsonCreator.toJson(statisticsModel))
                        : StatsJsonCreator.toJson(statisticsModel);
            }
            return "Empty";
        } else {
            return "Statistics Disabled";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setDisableOnResumeMethod must be called before onResume, for example in onCreate, to
        // skip this save.
        if (!isDisableOnResumeMethod)
            updateLastStats();
    }

    public BaseStatsAdsActivity addNewStatistics(StatisticsLevel level) {
        // Wipes the saved and in-memory path, so this level becomes level 1.
        LastStats.clear(this);
        if (statisticsModel != null && statisticsModel.getLevels() != null)
            statisticsModel.getLevels().clear();
        addStatistics(level, "category");
        return this;
    }

    public BaseStatsAdsActivity addStatistics(StatisticsLevel level) {
        addStatistics(level, "category");
        return this;
    }

    public BaseStatsAdsActivity addStatisticsContent(StatisticsLevel level) {
        addStatistics(level, "content");
        return this;
    }

    public BaseStatsAdsActivity addStatistics(StatisticsLevel level, String levelType) {
        if (statisticsModel != null && isValidData(level)) {
            // Levels are numbered by position from 1: with two levels present, the new one gets 3.
            level.setLevel(statisticsModel.getLevels() != null ? statisticsModel.getLevels().size() + 1 : 0);
            level.setLevelType(levelType);
            statisticsModel.getLevels().add(level);
        }
        // Saves even when the level was rejected.
        updateLastStats();
        return this;
    }

    private void addMoreDetails() {
        if (statisticsModel != null)
            statisticsModel.setApplicationId(getPackageName());
    }

    /**
     * Rejects the level when statistics are off, the level is null, its id is 0, or its id is
     * already present. Adding id 5 twice keeps only the first.
     */
    private boolean isValidData(StatisticsLevel level) {
        if (ConfigPreferences.isEnableStatistics(BaseStatsAdsActivity.this)) {
            if (statisticsModel != null && level != null && level.getId() != 0) {
                boolean isValid = true;
                for (StatisticsLevel model : statisticsModel.getLevels()) {
                    if (model.getId() == level.getId()) {
                        isValid = false;
                        break;
                    }
                }
                return isValid;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public void removeLastStatistics() {
        // Does nothing when the list is empty, but the state is still re-saved.
        if (statisticsModel != null && statisticsModel.getLevels().size() > 0)
            statisticsModel.getLevels().remove(statisticsModel.getLevels().size() - 1);
        updateLastStats();
    }

    private void updateLastStats() {
        if (ConfigPreferences.isEnableStatistics(BaseStatsAdsActivity.this)) {
            if (statisticsModel != null) LastStats.setLastStats(this, statisticsModel.getClone());
            if (ConfigManager.getInstance() != null)
                ConfigManager.getInstance().setAppLevelStats(getStatistics());
        }
    }

    public void setEnableOnDestroyMethod() {
        // Opt-in: only then does onDestroy clear the saved last stats.
        this.isClearLastSavedData = true;
    }

    public void setDisableOnResumeMethod() {
        this.isDisableOnResumeMethod = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isClearLastSavedData)
            LastStats.clear(this);
    }

}
