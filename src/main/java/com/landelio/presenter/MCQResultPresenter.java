/*
 * Builds the result screen from the test property: the score against the maximum, the counts, the
 * pie-chart slices and an accuracy percentage. It then asks the database helper, in the
 * background, to finish a newly submitted result and to check whether the test can be resumed.
 * Those answers come back later through onUpdateResult and isResumeAvailable. The view is assigned
 * before super.init, so anything the base init starts can already write to it.
 */
package com.landelio.presenter;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.landelio.AppSettings;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQResult;
import com.landelio.util.piechart.PieSlice;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Presenter for the result screen. An update result from the test screen (a submitted attempt) also
 * finishes its result row; the screen then learns the time taken and whether the test can be resumed.
 */
public class MCQResultPresenter extends MCQBasePresenter implements MCQResult.Presenter {

    private MCQResult.View view;

    @Override
    public void init(Activity activity, Intent intent, String value) {
        // The activity must implement MCQResult.View; otherwise this cast throws
        // ClassCastException.
        view = (MCQResult.View) activity;
        super.init(activity, intent, value);
    }

    @Override
    protected void initializeUI() {
        MCQTestProperty property = getResultProperty();
        int total = property.getNumberOfQue();
        int correct = property.getCorrectAns();
        int wrong = property.getWrongAns();
        // Skipped is whatever is neither correct nor wrong; for example, 20 questions with 12
        // correct and 5 wrong give 3 skipped.
        int skipped = total - correct - wrong;
        MCQMockHomeBean mock = property.getMockBean();
        // A missing mock, or a mark per question of zero or less, falls back to 1 mark each, so
        // the score is never scaled by zero or a negative number.
        double questMarks = mock != null && mock.getQuestMarks() > 0 ? mock.getQuestMarks() : 1;
        double negativeMarks = mock != null ? mock.getNegativeMarking() : 0;
        // The score is correct × marks − wrong × negative marks. With 12 correct, 5 wrong, 2 marks
        // and 0.5 negative, that is 24 − 2.5, shown as "21.50". The maximum is total × marks: 20 ×
        // 2 shows "40".
        view.setDataInViews(format(correct * questMarks - wrong * negativeMarks), format(total * questMarks),
                "" + (correct + wrong), "" + wrong, property.getTimeTaken(), "" + skipped);
        ArrayList<PieSlice> slices = new ArrayList<>();
        slices.add(new PieSlice("Correct", correct));
        slices.add(new PieSlice("Wrong", wrong));
        slices.add(new PieSlice("Skipped", skipped));
        view.setChartBrief(slices);
        int attempted = correct + wrong;
        // Accuracy counts only attempted questions: 12 correct of 17 attempted gives 70.588…,
        // shown as "70.59%". With nothing attempted, the division is skipped and "0%" is shown.
        view.setChartAccuracy(slices, attempted > 0 ? format(correct * 100.0 / attempted) + "%" : "0%");
        // The result is finished only for a submitted attempt whose time is not yet known, so
        // reopening a result that already has a time writes nothing.
        if (property.isUpdate() && property.getTimeTaken() == null) {
            // The answer data is stored as JSON; when there is no result data bean, null is passed
            // on.
            String data = property.getResultDataBean() != null ? new Gson().toJson(property.getResultDataBean()) : null;
            getDbUtil().updateTestResult(property.getTestId(), correct, wrong, skipped, attempted, 0, data, this);
        }
        if (mock != null) {
            // The resume check runs only when the property carries a mock bean, and its answer
            // arrives later in isResumeAvailable.
            getDbUtil().fetchTestResumeStatus(mock.getId(), this);
        }
    }

    private String format(double value) {
        // Formats with two decimals in the US locale and drops ".00": 40.0 gives "40", while 21.5
        // stays "21.50".
        return String.format(Locale.US, "%.2f", value).replace(".00", "");
    }

    @Override
    public void onUpdateResult(long timeTaken, String update) {
        // Only the formatted duration is shown; the raw timeTaken value is not used here.
        view.setTime(update);
    }

    @Override
    public void isResumeAvailable(boolean available) {
        view.isResumeAvailable(available);
    }

    /**
     * Opens the test again; its unfinished attempt is taken up.
     */
    public void resumeTest() {
        MCQTestProperty property = getResultProperty();
        MCQMockHomeBean mock = property.getMockBean();
        // The new property carries the mock's own id as test id, plus its title and the current
        // category property. A property without a mock bean makes this throw.
        AppSettings.getInstance().openMCQTest(getActivity(), new MCQTestProperty().setMockBean(mock).setTestId(mock.getId())
                .setTestTitle(mock.getTitle()).setCategoryProperty(getCategoryProperty()));
        getActivity().finish();
    }
}
