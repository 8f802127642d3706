/*
 * Base for fragment presenters. The constructor caches the activity and fetches the network and
 * database helpers. setArguments reads the category from the fragment's bundle once, and
 * validateUI calls the subclass's initializeUI only if a category is present, so setArguments has
 * to run first.
 */
package com.landelio.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.landelio.bean.MCQCategoryProperty;
import com.landelio.listeners.BaseListener;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.TaskManager;

public abstract class MCQBaseFragmentPresenter implements BaseListener.Fragment {

    protected Activity activity;

    private MCQCategoryProperty categoryProperty;
    private MCQNetworkUtil networkUtil;
    private TaskManager dbUtil;

    MCQBaseFragmentPresenter(Activity activity) {
        this.activity = activity;
        load(activity);
    }

    @Override
    public void load(Activity activity) {
        // With a null activity both helpers stay null and their getters return null.
        if (activity != null) {
            networkUtil = MCQNetworkUtil.getInstance(activity);
            dbUtil = TaskManager.getInstance(activity);
        }
    }

    public TaskManager getDbUtil() {
        return dbUtil;
    }

    public MCQNetworkUtil getNetworkUtil() {
        return networkUtil;
    }

    public MCQCategoryProperty getCategoryProperty() {
        return categoryProperty;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void setArguments(Bundle bundle) {
        if (bundle != null && bundle.getSerializable("cat_property") != null) {
            // The first category read is kept; a later bundle does not replace it.
            if (categoryProperty == null)
                categoryProperty = (MCQCategoryProperty) bundle.getSerializable("cat_property");
        } else {
            // A missing bundle or a missing category entry shows an error toast and finishes the
            // activity.
            MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(getClass(), "setArguments"),
                    Logger.leak("bundle", "bundle.getSerializable(MCQConstant.CAT_PROPERTY)"));
        }
    }

    @Override
    public void validateUI() {
        if (categoryProperty != null)
            initializeUI();
        else
            MCQUtil.showToastCentre(activity, "Invalid category property");
    }

    protected abstract void initializeUI();

    @Override
    public boolean validate(Object... arg) {
        // Returns false at the first null argument; with no arguments it returns true.
        for (Object o : arg)
            if (o == null)
                return false;
        return true;
    }
}
