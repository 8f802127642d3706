/*
 * Holds one question: its text, up to five option texts and the text of the right option. Gson
 * fills the fields by their names, so a renamed field stops reading its JSON key. MCQTestActivity
 * shows the options from getOptionA to getOptionE as buttons A to E, hides the empty ones and
 * finds the right option by comparing texts with optionAns. The saved flag is kept only in memory
 * and is set from the database when a question is bookmarked.
 */
package com.landelio.bean;

/**
 * One question. From the server (Gson): description is the direction (passage) and
 * small_description the explanation; saveQuestions stores them so that, read back, getDirection()
 * is the direction and getDescription() the explanation. optionAns is the text of the right option.
 */
public class MCQBaseMockTestBean {

    /**
     * The key of the answer map in MCQResultDataBean, and the id used to look up whether a
     * question is saved.
     */
    private int id;
    private int categoryId;
    private int mockTestId;
    private int catId;
    private int subCatId;
    /**
     * Means different things depending on where the bean came from, so code reading a bean must
     * know whether it was parsed from the server or read back from the database.
     */
    private String description;
    private String small_description;
    private String direction;
    private String optionQuestion;
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    private String optionE;
    /**
     * MCQTestActivity matches it against the option texts, ignoring case and outer spaces, rather
     * than reading it as a letter.
     */
    private String optionAns;
    private String date;
    /**
     * transient makes Gson skip this field both ways, so it is false after parsing and never
     * appears in JSON.
     */
    private transient boolean saved;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setMockTestId(int mockTestId) {
        this.mockTestId = mockTestId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSmall_description() {
        return small_description;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getOptionQuestion() {
        return optionQuestion;
    }

    public void setOptionQuestion(String optionQuestion) {
        this.optionQuestion = optionQuestion;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public String getOptionE() {
        return optionE;
    }

    public void setOptionE(String optionE) {
        this.optionE = optionE;
    }

    public String getOptionAns() {
        return optionAns;
    }

    public void setOptionAns(String optionAns) {
        this.optionAns = optionAns;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }
}
