/*
 * Value object for one step of a statistics path; Gson reads and writes its fields directly, so
 * renaming a field changes the saved JSON.
 */
package com.config.statistics;

import java.io.Serializable;

/**
 * One step of the path a user took (a category or a content), numbered by its level.
 */
public class StatisticsLevel implements Serializable {

    private int id;
    private String name;
    private int level;
    private String levelType;

    public StatisticsLevel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    /**
     * level stays 0 and levelType null until these setters run.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }
}
