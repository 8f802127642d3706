/*
 * On the task thread, loads the questions that the category property's query selects. It then
 * checks each question against the saved questions for this test and category. The presenter
 * receives the list on the main thread.
 */
package com.landelio.tasks;

import android.app.Activity;

import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQTest;
import com.landelio.util.database.MockTestDatabase;

import java.util.ArrayList;

/**
 * Loads the questions the test property's query selects, each marked saved or not.
 */
public class TaskFetchTestDetail extends MCQTask<ArrayList<MCQBaseMockTestBean>> {

    private final MCQTestProperty property;
    private final MCQTest.Presenter presenter;

    public TaskFetchTestDetail(MockTestDatabase database, Activity activity, int correct, int wrong, boolean testReport,
                               boolean showAnswer, boolean showDirection, String title, String data,
                               MCQResultDataBean bean, MCQTestProperty property, MCQTest.Presenter presenter) {
        super(database);
        this.property = property;
        this.presenter = presenter;
    }

    @Override
    protected ArrayList<MCQBaseMockTestBean> doInBackground() {
        // Read once, outside the loop; a property without a category property makes this throw.
        int catId = property.getCategoryProperty().getCatId();
        ArrayList<MCQBaseMockTestBean> questions = database.getQuestions(property.getCategoryProperty().getQuery(), null, property);
        for (MCQBaseMockTestBean question : questions) {
            // One lookup per question, all inside the task's single transaction.
            question.setSaved(database.isQuestionSaved(question.getId(), property.getTestId(), catId));
        }
        return questions;
    }

    @Override
    protected void onPostExecute(ArrayList<MCQBaseMockTestBean> result) {
        // A null result becomes an empty list, so the presenter never receives null.
        presenter.onQuestionsLoaded(result != null ? result : new ArrayList<>());
    }
}
