/*
 * Holds the application id and the ordered levels of one statistics path; LastStats saves it and
 * getClone copies it by a JSON round trip.
 */
package com.config.statistics;

import com.config.config.ConfigManager;

import java.io.Serializable;
import java.util.ArrayList;

public class StatisticsModel implements Serializable {

    private String applicationId;
    private ArrayList<StatisticsLevel> levels = new ArrayList<>();

    /**
     * Returns the live list, so adding to it changes this model.
     */
    public ArrayList<StatisticsLevel> getLevels() {
        return levels;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    // A deep copy, so changes to the clone leave this model as it is.
    public StatisticsModel getClone() {
        return ConfigManager.getGson().fromJson(StatsJsonCreator.toJson(this), StatisticsModel.class);
    }
}
