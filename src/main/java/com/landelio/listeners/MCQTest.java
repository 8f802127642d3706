/*
 * The callbacks a test screen takes from the database tasks: the query to use, the questions, the
 * new result row and each finished write of answers.
 */
package com.landelio.listeners;

import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryProperty;

import java.util.ArrayList;

/**
 * The test screen's side of the tasks.
 */
public interface MCQTest {

    interface Presenter {
        /**
         * Its query selects the test's questions and result rows.
         */
        MCQCategoryProperty getCategoryProperty();

        /**
         * A result row is ready; data is its stored JSON (the answers so far when resumed).
         */
        void onTestStarted(long resultId, String data);

        /**
         * The list given here is kept and used for navigation; an empty list makes MCQTestActivity
         * close.
         */
        void onQuestionsLoaded(ArrayList<MCQBaseMockTestBean> questions);

        /**
         * Called after a write of the answers; MCQTestActivity acts on it only after a submit.
         */
        void onTestDetailUpdated();
    }

    interface DownloadWithQuery {
        void openMCQ(boolean doQuery, String errorMsg);
    }
}
