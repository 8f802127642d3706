/*
 * Carries two lists for a calendar together: CalendarDay values from the material calendar view
 * library and dates as yyyyMMdd strings, both kept by reference.
 */
package com.landelio.bean;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.List;

/**
 * The days that have a daily test, and the synced ones as yyyyMMdd strings.
 */
public class MCQCalendarData {

    private List<CalendarDay> days;
    private List<String> stringList;

    public void setDays(List<CalendarDay> days) {
        this.days = days;
    }

    public void setStringList(List<String> stringList) {
        this.stringList = stringList;
    }
}
