/*
 * Holds settings for an advanced MCQ feature: whether exams are disabled, which exam ids apply and
 * a home page type. It has setters only, so nothing in this class reads the values back.
 */
package gk.mokerlib.paid.bean;

import gk.mokerlib.paid.util.AdMCQHomePageType;

import java.util.List;

public class AdvanceMCQProperty {
    private boolean examDisable;
    private List<Integer> examIds;
    private AdMCQHomePageType adMCQHomePageType;

    public void setExamDisable(boolean examDisable) {
        this.examDisable = examDisable;
    }

    public void setExamIds(List<Integer> examIds) {
        this.examIds = examIds;
    }

    public void setAdMCQHomePageType(AdMCQHomePageType adMCQHomePageType) {
        this.adMCQHomePageType = adMCQHomePageType;
    }
}
