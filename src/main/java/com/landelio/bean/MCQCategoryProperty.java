/*
 * Describes the category a screen works on and travels between screens inside intents, which is
 * why it is Serializable. The same instance is shared by reference: MCQTestActivity rewrites its
 * query in place and passes the same object on to the result screen, so anything reading it later
 * sees the narrowed clause for one test.
 */
package com.landelio.bean;

import java.io.Serializable;

/**
 * The category a screen works on. query is the where clause that selects its rows, e.g. "cat_id=5"
 * for a category or "cat_id=5 AND mock_test_id=12" for one test.
 */
public class MCQCategoryProperty implements Serializable {

    private int catId;
    private int subCatId;
    private String title;
    /**
     * A where clause without the WHERE keyword. It is built by string concatenation from ids, so
     * it must keep that shape.
     */
    private String query;
    private String host;
    private boolean loadUI;
    private boolean categoryOffline;

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public boolean isLoadUI() {
        return loadUI;
    }

    public void setLoadUI(boolean loadUI) {
        this.loadUI = loadUI;
    }

    public boolean isCategoryOffline() {
        return categoryOffline;
    }
}
