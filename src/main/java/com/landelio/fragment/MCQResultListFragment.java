/*
 * Lists the saved test results of one category and turns a tap on a row into one of three actions:
 * reopening the result screen to update it, opening the solution view, or resuming the stored
 * test. Loading calls TaskManager.fetchTestResult with the category's query and this fragment as
 * listener. onResultLoaded then swaps in the returned list and either refreshes the adapter or
 * shows the empty view. The category comes from the presenter, so initUI and every click path need
 * it to be set. isLoaded makes onRefreshFragment load at most once and lets onResume reload after
 * that.
 */
package com.landelio.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.config.util.SupportUtil;
import com.google.gson.Gson;
import com.landelio.AppResources;
import com.landelio.AppSettings;
import com.landelio.adapter.MCQResultAdapter;
import com.landelio.bean.MCQResultBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.TaskManager;

import java.util.ArrayList;

public class MCQResultListFragment extends MCQBaseFragment implements MCQResultAdapter.OnCustomClick, TaskManager.ResultLoadListener {

    private View view, llNoData;
    private MCQResultAdapter mAdapter;
    /**
     * This list is handed both to the adapter and to fetchTestResult; onResultLoaded replaces the
     * field with whatever list the loader returns, and the click handlers index that field.
     */
    private ArrayList<MCQResultBean> resultBeen = new ArrayList<>();
    private TextView tvNoData;
    private TaskManager dbUtil;
    private Activity activity;
    /**
     * Stays false until initUI finds the category flagged to load on start, or until the first
     * onRefreshFragment; from then on every onResume reloads the results.
     */
    private boolean isLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(AppResources.Layout.fragment_result_list, container, false);
        // The cached activity is what TaskManager, the toasts and the navigation calls below use,
        // so it must be set before initUI or any click arrives.
        activity = getActivity();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A screen that has never loaded does not query the database just because it resumed.
        if (isLoaded)
            loadData();
    }

    @Override
    public void onRefreshFragment() {
        // Only the first refresh loads; later loads come from onResume.
        if (!isLoaded) loadData();
        isLoaded = true;
    }

    private void loadData() {
        // With no category there is no query to run, so the load is skipped without any message.
        if (presenter.getCategoryProperty() == null) return;
        // loadData can run from onResume before initUI, so dbUtil is created lazily here.
        initObjects();
        // Rows come back through onResultLoaded because this fragment is the listener.
        dbUtil.fetchTestResult(resultBeen, presenter.getCategoryProperty().getQuery(), this);
    }

    private void initObjects() {
        if (dbUtil == null)
            dbUtil = TaskManager.getInstance(activity);
    }

    @Override
    public void initUI() {
        dbUtil = TaskManager.getInstance(activity);
        initView(view);
        // The category's isLoadUI flag chooses between loading right away and waiting for
        // onRefreshFragment.
        isLoaded = presenter.getCategoryProperty().isLoadUI();
        if (isLoaded)
            loadData();
    }

    private void initView(View v) {
        RecyclerView recylerView = v.findViewById(AppResources.Id.recycler_view);
        recylerView.setLayoutManager(new LinearLayoutManager(activity) {
            // Layout errors are only logged so the list does not crash the screen
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    Logger.d(Logger.getClassPath(getClass(), "initViews"), e.toString());
                }
            }
        });
        SwipeRefreshLayout swipeLayot = v.findViewById(AppResources.Id.swipe_refresh_layout);
        // Pull to refresh is turned off, so the list only reloads through loadData.
        swipeLayot.setEnabled(false);
        llNoData = v.findViewById(AppResources.Id.ll_no_data);
        tvNoData = v.findViewById(AppResources.Id.tv_no_data);
        // The adapter gets this fragment as its click listener and reports a row position with an
        // action code.
        mAdapter = new MCQResultAdapter(resultBeen, this, presenter.getCategoryProperty().getTitle());
        recylerView.setAdapter(mAdapter);
    }

    @Override
    public void onCustomItemClick(int position, int action) {
        // The offline toast is only a warning; the click is still handled.
        if (!SupportUtil.isConnected(activity))
            MCQUtil.showToastInternet(activity);
        // action 2 opens the solution, action 1 opens the result update, anything else resumes the test
        if (action == 2) {
            openMCQSolution(position);
        } else
            onCustomItemClick(position, action == 1);
    }

    /**
     * With isUpdate the stored row is copied into a test property for the result screen; otherwise
     * the stored mock test is resumed. A position past the end is ignored, so with 3 rows position
     * 3 does nothing.
     */
    private void onCustomItemClick(int position, boolean isUpdate) {
        if (resultBeen.size() > position) {
            MCQResultBean mcqResultBean = resultBeen.get(position);
            MCQTestProperty updateData = null;
            if (isUpdate) {
                updateData = new MCQTestProperty();
                updateData.setCategoryProperty(presenter.getCategoryProperty());
                // setUpdate(true) tells the result screen it is updating an existing record,
                // identified by the row id.
                updateData.setCorrectAns(mcqResultBean.getCorrectAns()).setNumberOfQue(mcqResultBean.getNumberQue())
                        .setWrongAns(mcqResultBean.getWrongAns()).setTestTitle(resultBeen.get(position).getTitle())
                        .setTestId(mcqResultBean.getId()).setTimeTaken(resultBeen.get(position).getTimeTaken()).setUpdate(true);
                // The data column holds an MCQResultDataBean as JSON; if it is empty, the result
                // screen opens with only the counts and no mock bean.
                if (!MCQUtil.isEmptyOrNull(resultBeen.get(position).getData())) {
                    MCQResultDataBean resultDataBean = new Gson().fromJson(resultBeen.get(position).getData(), MCQResultDataBean.class);
                    updateData.setResultDataBean(resultDataBean);
                    updateData.setMockBean(resultDataBean.getMockHomeBean());
                }
            } else {
                if (!MCQUtil.isEmptyOrNull(resultBeen.get(position).getData())) {
                    MCQResultDataBean resultDataBean = new Gson().fromJson(resultBeen.get(position).getData(), MCQResultDataBean.class);
                    if (resultDataBean != null && resultDataBean.getMockHomeBean() != null) {
                        // Resuming uses the row's mock test id and rebuilds the category with the
                        // presenter's own query.
                        MCQTestProperty resumeTestProperty = new MCQTestProperty().setMockBean(resultDataBean.getMockHomeBean())
                                .setSolution(false).setTestId(resultBeen.get(position).getMockTestId()).setTime(-1)
                                .setTestTitle(resultBeen.get(position).getTitle()).setCategoryProperty(
                                        MCQUtil.getCatProperty(presenter.getCategoryProperty(), presenter.getCategoryProperty().getCatId(), presenter.getCategoryProperty().getQuery()));
                        // The mock row is marked attempted before the test screen opens.
                        dbUtil.updateMockDatabase("is_attempted", resultDataBean.getMockTestId(), presenter.getCategoryProperty().getCatId());
                        AppSettings.getInstance().openMCQTest(getActivity(), resumeTestProperty);
                    } else
                        MCQUtil.showToastCentre(activity, "Sorry, This feature is not available on this.");
                } else
                    MCQUtil.showToastCentre(activity, "Sorry, This feature is not available on this.");
            }
            // Only the update branch sets updateData; the resume branch has already navigated or
            // shown a toast.
            if (updateData != null)
                AppSettings.getInstance().openMCQResult(activity, updateData);
        }
    }

    /**
     * Solution mode needs both the stored JSON and its mock bean; either one missing gives a
     * toast. Unlike resume, the category is rebuilt with the query saved in the bean.
     */
    private void openMCQSolution(int position) {
        if (resultBeen.size() > position && !MCQUtil.isEmptyOrNull(resultBeen.get(position).getData())) {
            MCQResultDataBean bean = new Gson().fromJson(resultBeen.get(position).getData(), MCQResultDataBean.class);
            if (bean != null && bean.getMockHomeBean() != null) {
                MCQTestProperty solutionProperty = new MCQTestProperty().setTestId(bean.getMockTestId())
                        .setTestTitle(bean.getTestTitle()).setSolution(true).setTime(bean.getTime())
                        .setResultDataBean(bean).setMockBean(bean.getMockHomeBean()).setCategoryProperty(
                                MCQUtil.getCatProperty(presenter.getCategoryProperty(), presenter.getCategoryProperty().getCatId(), bean.getQuery()));
                AppSettings.getInstance().openMCQTest(activity, solutionProperty);
            } else
                MCQUtil.showToastCentre(activity, "Sorry, This feature is not available on this.");
        } else
            MCQUtil.showToastCentre(activity, "Sorry, This feature is not available on this.");
    }

    /**
     * For category 5 and mock test 12 this yields "cat_id=5 AND mock_test_id=12".
     */
    private String getQuery(int position) {
        return "cat_id=" + presenter.getCategoryProperty().getCatId() + " AND "
                + "mock_test_id=" + resultBeen.get(position).getMockTestId();
    }

    @Override
    public void onResultLoaded(ArrayList<MCQResultBean> resultBeenList) {
        // The field is replaced even when the fragment is detached, so later clicks index the new
        // list.
        this.resultBeen = resultBeenList;
        if (isAdded()) {
            // A null or empty list, or an adapter not yet built, falls through to the empty view.
            if (this.resultBeen != null && mAdapter != null && this.resultBeen.size() > 0) {
                if (llNoData != null)
                    llNoData.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            } else {
                // The progress view is hidden only in this empty branch.
                MCQUtil.showNoDataViews(llNoData);
                if(view != null)
                    if(view.findViewById(AppResources.Id.progress_view) != null) {
                        view.findViewById(AppResources.Id.progress_view).setVisibility(View.GONE);
                    }
            }
        }
    }
}
