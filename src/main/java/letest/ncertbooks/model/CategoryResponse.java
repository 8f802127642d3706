/*
 * Pairs two lists of sub-category nodes. The getters return the stored lists themselves, so
 * changes made through them show here too, and either list is null until its setter runs.
 */
package letest.ncertbooks.model;

import java.util.ArrayList;

/**
 * Sub-categories split into priority (primary) and other (secondary) items.
 */
public class CategoryResponse {

    private ArrayList<Category2> primary;
    private ArrayList<Category2> secondary;

    public ArrayList<Category2> getPrimary() {
        return primary;
    }

    public void setPrimary(ArrayList<Category2> primary) {
        this.primary = primary;
    }

    public ArrayList<Category2> getSecondary() {
        return secondary;
    }

    public void setSecondary(ArrayList<Category2> secondary) {
        this.secondary = secondary;
    }
}
