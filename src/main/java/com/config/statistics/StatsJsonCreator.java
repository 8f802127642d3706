/*
 * Turns a StatisticsModel into JSON with the Gson that ConfigManager shares.
 */
package com.config.statistics;

import com.config.config.ConfigManager;

public class StatsJsonCreator {

    public static String toJson(StatisticsModel model) {
        return ConfigManager.getGson().toJson(model);
    }
}
