// Stand-in for the calendar view library's day value: a year, month and day.
package com.prolificinteractive.materialcalendarview;

/**
 * Holds the date only; unlike material-calendarview's CalendarDay, this one has no getters and no
 * equals or hashCode, so two equal dates are not equal objects.
 */
public final class CalendarDay {
    private final int year, month, day;

    private CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(year, month, day);
    }
}
