/*
 * One stored attempt as a row of the result table, shown by MCQResultAdapter. The counts and time
 * taken are kept as stored values, not derived from the answers. data holds the attempt's JSON,
 * which MCQTestActivity reads back through onTestStarted, and completed chooses which summary the
 * adapter shows.
 */
package com.landelio.bean;

/**
 * One stored attempt (a row of the result table).
 */
public class MCQResultBean {

    private int id;
    private int catID;
    private int mockTestId;
    private String title;
    /**
     * The JSON of an MCQResultDataBean; an empty or null value makes MCQTestActivity resume with
     * no stored answers.
     */
    private String data;
    private String resultData;
    private int numberQue;
    /**
     * Kept as its own stored number; nothing here checks it against numberQue minus correctAns and
     * wrongAns.
     */
    private int skipQue;
    private int correctAns;
    private int wrongAns;
    private String timeTaken;
    private String date;
    /**
     * The adapter shows the counts only when this is true; otherwise it shows "Not finished".
     */
    private boolean completed;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCatID(int catID) {
        this.catID = catID;
    }

    public int getMockTestId() {
        return mockTestId;
    }

    public void setMockTestId(int mockTestId) {
        this.mockTestId = mockTestId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public int getNumberQue() {
        return numberQue;
    }

    public void setNumberQue(int numberQue) {
        this.numberQue = numberQue;
    }

    public int getSkipQue() {
        return skipQue;
    }

    public void setSkipQue(int skipQue) {
        this.skipQue = skipQue;
    }

    public int getCorrectAns() {
        return correctAns;
    }

    public void setCorrectAns(int correctAns) {
        this.correctAns = correctAns;
    }

    public int getWrongAns() {
        return wrongAns;
    }

    public void setWrongAns(int wrongAns) {
        this.wrongAns = wrongAns;
    }

    public String getTimeTaken() {
        return timeTaken;
    }

    public void setTimeTaken(String timeTaken) {
        this.timeTaken = timeTaken;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
