/*
 * ViewModel base for activity presenters. init stores the activity, fetches the network and
 * database helpers, and reads one serializable intent extra chosen by value: a category, a test
 * property or a result property. Each branch fills categoryProperty, and every branch that finds
 * its extra calls the subclass's initializeUI. Each property is read only while its field is still
 * null, so a second init on the same ViewModel keeps the objects from the first.
 */
package com.landelio.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModel;

import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.BaseListener;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.TaskManager;

public abstract class MCQBasePresenter extends ViewModel implements BaseListener.Presenter {

    private MCQMockHomeBean mockBean;
    private MCQCategoryProperty categoryProperty;
    private MCQTestProperty testProperty;
    private MCQTestProperty resultProperty;

    private MCQNetworkUtil networkUtil;
    private TaskManager dbUtil;
    protected Activity activity;

    /**
     * The activity and helpers are set before setArguments, because setArguments can already call
     * initializeUI.
     */
    public void init(Activity activity, Intent intent, String value) {
        this.activity = activity;
        load(activity);
        setArguments(intent, value);
    }

    @Override
    public void load(Activity activity) {
        if (activity != null) {
            networkUtil = MCQNetworkUtil.getInstance(activity);
            dbUtil = TaskManager.getInstance(activity);
        }
    }

    protected abstract void initializeUI();

    public Activity getActivity() {
        return activity;
    }

    public TaskManager getDbUtil() {
        return dbUtil;
    }

    public MCQNetworkUtil getNetworkUtil() {
        return networkUtil;
    }

    public MCQMockHomeBean getMockBean() {
        return mockBean;
    }

    public MCQTestProperty getTestProperty() {
        return testProperty;
    }

    public MCQCategoryProperty getCategoryProperty() {
        return categoryProperty;
    }

    public MCQTestProperty getResultProperty() {
        return resultProperty;
    }

    @Override
    public void setArguments(Intent intent, String intentValue) {

        // The key is matched ignoring case; a null value throws here, and an unknown value reads
        // nothing and never calls initializeUI.
        if (intentValue.equalsIgnoreCase("cat_property")) {
            if (categoryProperty == null)
                categoryProperty = (MCQCategoryProperty) intent.getSerializableExtra("cat_property");
            if (categoryProperty != null)
                initializeUI();
            else
                MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(getClass(), "setArguments"),
                        Logger.leak("categoryProperty", "Or miss match intent.putExtra flag of categoryProperty, Must be use MCQConstant.CAT_PROPERTY"));

        } else if (intentValue.equalsIgnoreCase("test_property")) {
            if (testProperty == null)
                testProperty = (MCQTestProperty) intent.getSerializableExtra("test_property");
            if (testProperty != null) {
                // The mock bean and category are always taken from the test property, replacing
                // any earlier values.
                mockBean = testProperty.getMockBean();
                categoryProperty = testProperty.getCategoryProperty();
                if (!validate(mockBean, categoryProperty))
                    MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(getClass(), "setArguments"),
                            Logger.leak("testProperty.getMockBean()", "testProperty.getCategoryProperty()"));
                initializeUI();
            } else
                MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(getClass(), "setArguments"),
                        Logger.leak("testProperty"));
        } else if (intentValue.equalsIgnoreCase("result_property")) {
            // Only the category is derived here; mockBean and testProperty keep whatever they held
            // before.
            if (resultProperty == null) resultProperty = (MCQTestProperty) intent.getSerializableExtra("result_property");
            if (resultProperty != null) {
                categoryProperty = resultProperty.getCategoryProperty();
                initializeUI();
            }else
                MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(getClass(), "setArguments"),Logger.leak("resultProperty"));
        }
    }

    @Override
    public boolean validate(Object... arg) {
        // Returns false at the first null argument; with no arguments it returns true.
        for (Object o : arg)
            if (o == null)
                return false;
        return true;
    }
}
