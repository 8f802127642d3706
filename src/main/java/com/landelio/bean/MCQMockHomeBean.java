/*
 * A stored mock test with its progress flags and marking, used by the category list and also
 * carried inside MCQTestProperty and MCQResultDataBean. Because MCQResultDataBean is written to
 * the result row as JSON, this bean's fields are stored in that JSON too, and renaming them
 * changes what older rows parse into.
 */
package com.landelio.bean;

import java.io.Serializable;

/**
 * A stored mock test as the category screen lists it. modelId 1 marks a placeholder (ad slot).
 */
public class MCQMockHomeBean implements Serializable {

    private int modelId;
    private int id;
    private int subCatId;
    private String title;
    /**
     * These three flags describe a test's progress and are set field by field; none is derived
     * from another here.
     */
    private boolean resume;
    private boolean attempted;
    private boolean sync;
    private int download;
    private String instruction;
    /**
     * Whole units, unlike the string time in MCQMockBean; MCQTestActivity copies the test time
     * into resultData from MCQTestProperty, not from here.
     */
    private int testTime;
    private double testMarks;
    private double negativeMarking;
    private double questMarks;

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public boolean isResume() {
        return resume;
    }

    public void setResume(boolean resume) {
        this.resume = resume;
    }

    public boolean isAttempted() {
        return attempted;
    }

    public void setAttempted(boolean attempted) {
        this.attempted = attempted;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public int getDownload() {
        return download;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }

    public void setTestMarks(double testMarks) {
        this.testMarks = testMarks;
    }

    public double getNegativeMarking() {
        return negativeMarking;
    }

    public void setNegativeMarking(double negativeMarking) {
        this.negativeMarking = negativeMarking;
    }

    public double getQuestMarks() {
        return questMarks;
    }

    public void setQuestMarks(double questMarks) {
        this.questMarks = questMarks;
    }
}
