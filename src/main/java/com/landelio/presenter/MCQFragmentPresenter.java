/*
 * Connects a fragment to the shared presenter base: when the base asks for the UI to be built, the
 * fragment's own initUI runs.
 */
package com.landelio.presenter;

import android.app.Activity;

import com.landelio.fragment.MCQBaseFragment;

public class MCQFragmentPresenter extends MCQBaseFragmentPresenter {

    private final MCQBaseFragment fragment;

    public MCQFragmentPresenter(Activity activity, MCQBaseFragment fragment) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    protected void initializeUI() {
        fragment.initUI();
    }
}
