/*
 * What the test and result screens are opened with, passed in an intent as a Serializable. Every
 * setter returns this, so MCQTestActivity builds the result screen's property in one chained
 * expression. The category and result beans are held by reference, so changes made by one screen
 * are seen through every property that shares them.
 */
package com.landelio.bean;

import java.io.Serializable;

/**
 * What the test and result screens are opened with. testId is the mock test id for the test screen
 * and the result row id for the result screen.
 */
public class MCQTestProperty implements Serializable {

    private int testId;
    private String testTitle;
    /**
     * When true, the test screen is read only: it hides Submit, creates no result row, ignores
     * option clicks and shows the right answers with explanations.
     */
    private boolean solution;
    /**
     * MCQTestActivity sets this to true when it opens the result screen after a submit.
     */
    private boolean update;
    /**
     * Copied into resultData by MCQTestActivity, so it is stored with the attempt.
     */
    private int time;
    /**
     * Filled from MCQTestActivity's count on submit; unanswered questions count in neither
     * correctAns nor wrongAns.
     */
    private int correctAns;
    private int wrongAns;
    private int numberOfQue;
    private String timeTaken;
    private MCQMockHomeBean mockBean;
    private MCQCategoryProperty categoryProperty;
    /**
     * When set, the test screen reuses this bean instead of a new one, so its answers carry into
     * the screen and are then merged with those of the result row.
     */
    private MCQResultDataBean resultDataBean;

    public int getTestId() {
        return testId;
    }

    public MCQTestProperty setTestId(int testId) {
        this.testId = testId;
        return this;
    }

    public String getTestTitle() {
        return testTitle;
    }

    public MCQTestProperty setTestTitle(String testTitle) {
        this.testTitle = testTitle;
        return this;
    }

    public boolean isSolution() {
        return solution;
    }

    public MCQTestProperty setSolution(boolean solution) {
        this.solution = solution;
        return this;
    }

    public boolean isUpdate() {
        return update;
    }

    public MCQTestProperty setUpdate(boolean update) {
        this.update = update;
        return this;
    }

    public int getTime() {
        return time;
    }

    public MCQTestProperty setTime(int time) {
        this.time = time;
        return this;
    }

    public int getCorrectAns() {
        return correctAns;
    }

    public MCQTestProperty setCorrectAns(int correctAns) {
        this.correctAns = correctAns;
        return this;
    }

    public int getWrongAns() {
        return wrongAns;
    }

    public MCQTestProperty setWrongAns(int wrongAns) {
        this.wrongAns = wrongAns;
        return this;
    }

    public int getNumberOfQue() {
        return numberOfQue;
    }

    public MCQTestProperty setNumberOfQue(int numberOfQue) {
        this.numberOfQue = numberOfQue;
        return this;
    }

    public String getTimeTaken() {
        return timeTaken;
    }

    public MCQTestProperty setTimeTaken(String timeTaken) {
        this.timeTaken = timeTaken;
        return this;
    }

    public MCQMockHomeBean getMockBean() {
        return mockBean;
    }

    public MCQTestProperty setMockBean(MCQMockHomeBean mockBean) {
        this.mockBean = mockBean;
        return this;
    }

    public MCQCategoryProperty getCategoryProperty() {
        return categoryProperty;
    }

    public MCQTestProperty setCategoryProperty(MCQCategoryProperty categoryProperty) {
        this.categoryProperty = categoryProperty;
        return this;
    }

    public MCQResultDataBean getResultDataBean() {
        return resultDataBean;
    }

    public MCQTestProperty setResultDataBean(MCQResultDataBean resultDataBean) {
        this.resultDataBean = resultDataBean;
        return this;
    }
}
