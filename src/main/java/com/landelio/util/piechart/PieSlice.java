/*
 * Holds a fixed label and value; the result presenter builds one each for the correct, wrong and
 * skipped counts, widening the int counts to float.
 */
package com.landelio.util.piechart;

/**
 * One part of a result chart: a label and its value.
 */
public class PieSlice {

    private final String title;
    private final float value;

    public PieSlice(String title, float value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public float getValue() {
        return value;
    }
}
