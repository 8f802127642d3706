/*
 * A mock test as the server lists it, filled by Gson by field name. Time, marks and negative
 * marking arrive as strings, while the stored MCQMockHomeBean holds the same values as int and
 * double.
 */
package com.landelio.bean;

/**
 * A mock test of a category as the server lists it (Gson; times and marks come as strings).
 */
public class MCQMockBean {

    private int id;
    private int categoryId;
    private String title;
    private String instruction;
    private String testTime;
    /**
     * The spelling is the JSON key Gson reads, so it must stay as it is.
     */
    private String testMarkes;
    private String negativeMarking;
    private String questMarks;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getTestTime() {
        return testTime;
    }

    public String getTestMarkes() {
        return testMarkes;
    }

    public String getNegativeMarking() {
        return negativeMarking;
    }

    public String getQuestMarks() {
        return questMarks;
    }
}
