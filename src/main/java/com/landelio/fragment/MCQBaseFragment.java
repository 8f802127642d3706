/*
 * Base for fragments driven by an MCQFragmentPresenter. In onViewCreated it creates the presenter,
 * hands it the fragment's arguments and calls validateUI; the presenter then calls initUI once the
 * category argument is present. A subclass only builds its views in initUI and reloads in
 * onRefreshFragment.
 */
package com.landelio.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.landelio.presenter.MCQBaseFragmentPresenter;
import com.landelio.presenter.MCQFragmentPresenter;

/**
 * A fragment driven by a presenter that reads the "cat_property" argument; once it is there, the
 * presenter calls initUI.
 */
public abstract class MCQBaseFragment extends Fragment {

    protected MCQBaseFragmentPresenter presenter;

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created anew every time the view is created, so it always reads the current arguments;
        // setArguments must run before validateUI.
        presenter = new MCQFragmentPresenter(getActivity(), this);
        presenter.setArguments(getArguments());
        presenter.validateUI();
    }

    public abstract void initUI();

    /**
     * Called by the host when the fragment comes into view.
     */
    public abstract void onRefreshFragment();
}
