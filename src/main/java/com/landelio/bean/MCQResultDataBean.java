/*
 * The state of an attempt, which goes both into an intent as a Serializable and into the result
 * row as Gson JSON. MCQTestActivity writes it as JSON on insert and after every answer, and parses
 * it back in onTestStarted. Field names are the JSON keys, so renaming one makes earlier rows lose
 * that value when they are read back.
 */
package com.landelio.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What an attempt stores as JSON in the result row's data column: the test, its query and the
 * chosen option (0 = A .. 4 = E) by question id.
 */
public class MCQResultDataBean implements Serializable {

    private MCQMockHomeBean mockHomeBean;
    private int mockTestId;
    private String testTitle;
    private int time;
    private String query;
    /**
     * Maps a question id to the chosen option index, 0 to 4. The getter returns this live map,
     * which callers read and change directly, and a new bean starts with it empty.
     */
    private HashMap<Integer, Integer> answers = new HashMap<>();

    public MCQMockHomeBean getMockHomeBean() {
        return mockHomeBean;
    }

    public void setMockHomeBean(MCQMockHomeBean mockHomeBean) {
        this.mockHomeBean = mockHomeBean;
    }

    public int getMockTestId() {
        return mockTestId;
    }

    public void setMockTestId(int mockTestId) {
        this.mockTestId = mockTestId;
    }

    public String getTestTitle() {
        return testTitle;
    }

    public void setTestTitle(String testTitle) {
        this.testTitle = testTitle;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public HashMap<Integer, Integer> getAnswers() {
        return answers;
    }
}
