/*
 * Read-only card data: with no setters or constructor, the fields keep their defaults (0, null,
 * false) unless written directly.
 */
package letest.ncertbooks.model;

/**
 * One course card: its id, title and whether its classes screen shows tabs.
 */
public class CourseItem {

    private int id;
    private String title;
    private boolean tabsShow;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean getTabsShow() {
        return tabsShow;
    }
}
