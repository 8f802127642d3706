/*
 * Drives the instruction screen. It supplies the mock test's instructions or a default text. On
 * start it either opens the test at once or downloads it first through the network helper, with
 * onTestDownloaded opening it on success. Opening the test marks the mock row in the database and
 * finishes the instruction activity.
 */
package com.landelio.presenter;

import android.app.Activity;
import android.content.Intent;

import com.landelio.AppSettings;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQInstruction;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;

public class MCQInstructionPresenter extends MCQBasePresenter implements MCQInstruction.Presenter {

    private MCQInstruction.View view;

    @Override
    public void init(Activity activity, Intent intent, String value) {
        // The view is cast from the activity before super.init, because super.init can call
        // initializeUI, which uses it. An activity that is not an MCQInstruction.View throws
        // ClassCastException here.
        view = (MCQInstruction.View) activity;
        super.init(activity, intent, value);
    }

    @Override
    protected void initializeUI() {
        view.initUI();
    }

    @Override
    public void onTestDownloaded(boolean successful) {
        // A download that reports false does nothing; exceptions arrive through
        // onTestDownloadError.
        if (successful) {
            openMcqTest();
        }
    }

    @Override
    public void onTestDownloadError(Exception e) {
        MCQUtil.showToastCentre(getActivity(), "Error in downloading");
        Logger.e(e.getMessage());
    }

    public String getInstruction() {
        // The default text is used when the mock bean is missing or its instruction is empty; its
        // br tags suggest HTML rendering.
        return validate(getMockBean()) && !MCQUtil.isEmptyOrNull(getMockBean().getInstruction()) ? getMockBean().getInstruction() :
                "1. Unlimited Test Time. Test Timer starts from 0<br><br>2. Each question is of 1 marks.<br><br>" +
                        "3. No Negative Marking<br><br>4. You can view your Score & Rank after submitting the test.<br><br>" +
                        "5. Rank is calculated on the basis of Marks Scored & Time";
    }

    public void openMcq() {
        // When getDownload() returns 1 the test opens directly; any other value starts a download.
        if (getMockBean().getDownload() == 1) {
            openMcqTest();
        } else {
            // Offline categories and missing helpers skip the download, so the tap has no effect.
            if (getNetworkUtil() != null && view != null && !getCategoryProperty().isCategoryOffline()) {
                getNetworkUtil().downloadNormalMockTest(getMockBean().getId(), getCategoryProperty().getCatId(), getMockBean().getSubCatId(),
                        getActivity(), MCQUtil.getCatHostForDownloading(getCategoryProperty().getHost(), getMockBean().getSubCatId()), this);
            }
        }
    }

    private void openMcqTest() {
        // Nothing happens unless the mock bean, category and activity are all present.
        if (validate(getMockBean(), getCategoryProperty(), getActivity())) {
            MCQTestProperty attemptTestProperty = new MCQTestProperty().setTestId(getMockBean().getId())
                    .setTestTitle(getMockBean().getTitle()).setMockBean(getMockBean()).setCategoryProperty(
                            MCQUtil.getCatProperty(getCategoryProperty(), getCategoryProperty().getCatId(), getQuery()));
            AppSettings.getInstance().openMCQTest(getActivity(), attemptTestProperty);
            // The row is updated after the test screen is launched, then the activity finishes so
            // Back does not return here.
            getDbUtil().updateMockDatabase(getMockBean().getId(), getCategoryProperty().getCatId(), "is_attempted", "is_downloaded");
            getActivity().finish();
        }
    }

    private String getQuery() {
        // For category 5 and mock 12 this gives "cat_id=5 AND mock_test_id=12"; otherwise it
        // returns an empty string.
        if (validate(getMockBean(), getCategoryProperty()))
            return "cat_id=" + getCategoryProperty().getCatId() + " AND " +
                    "mock_test_id=" + getMockBean().getId();
        else return "";
    }
}
