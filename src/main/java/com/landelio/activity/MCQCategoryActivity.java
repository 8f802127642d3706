/*
 * Builds the category screen from three sources that run side by side: stored tests from
 * TaskManager, the server list downloaded through MCQNetworkUtil and merged into storage, and the
 * results fragment in mcq_container. Each test source calls showTests with a full list, which
 * rebuilds tests and titles together so a tapped position maps to the right test. onResume reads
 * storage again so the attempt marks in titles are current after returning from a test.
 */
package com.landelio.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.landelio.AppSettings;
import com.landelio.adapter.MCQListAdapter;
import com.landelio.bean.MCQCatBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.fragment.MCQResultListFragment;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.TaskManager;
import com.previousyearpaper.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A category ("cat_property"): its mock tests, stored ones first and then those the server lists,
 * and below them its saved results. A tap on a test opens its instructions. The category is also
 * recorded for the MCQ home.
 */
public class MCQCategoryActivity extends AppCompatActivity {

    private MCQCategoryProperty property;
    private TaskManager taskManager;
    /**
     * tests and titles stay index-aligned: titles feeds the adapter, and tests answers taps at the
     * same position.
     */
    private final ArrayList<MCQMockHomeBean> tests = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();
    private MCQListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_list);
        // The extra is required; without cat_property the next line throws.
        property = (MCQCategoryProperty) getIntent().getSerializableExtra("cat_property");
        setTitle(property.getTitle());
        RecyclerView list = findViewById(R.id.mcq_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MCQListAdapter(titles, position ->
                AppSettings.getInstance().openMcqCategory(this, tests.get(position), property, false, false));
        list.setAdapter(adapter);
        findViewById(R.id.mcq_container).setVisibility(View.VISIBLE);
        // On recreation the fragment manager restores the earlier fragment, so adding another
        // would stack a duplicate.
        if (savedInstanceState == null) {
            Fragment fragment = new MCQResultListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("cat_property", property);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.mcq_container, fragment).commit();
        }
        taskManager = TaskManager.getInstance(this);
        MCQCatBean category = new MCQCatBean();
        category.setId(property.getCatId());
        category.setTitle(property.getTitle());
        // Records this category under parent 0, the list MCQHomeActivity shows; the completion
        // callback does nothing.
        taskManager.insertCategory(new Gson().toJson(Collections.singletonList(category)), 0, saved -> {
        });
        // The download host is derived from the property's host and sub-category, and the
        // downloaded list passes through fetchTestList before it is shown.
        MCQNetworkUtil.getInstance(this).downloadMockTestList(property.getCatId(),
                MCQUtil.getCatHostForDownloading(property.getHost(), property.getSubCatId()),
                mockList -> taskManager.fetchTestList(mockList, property.getCatId(), null, this::showTests));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return and also right after onCreate, so showTests may run more than once,
        // each time replacing the whole list.
        taskManager.fetchTestList(null, property.getCatId(), null, this::showTests);
    }

    private void showTests(ArrayList<MCQMockHomeBean> list) {
        tests.clear();
        titles.clear();
        for (MCQMockHomeBean test : list) {
            // modelId 1 marks an ad slot; no ads are shown here
            if (test.getModelId() != 1) {
                tests.add(test);
                // Unfinished wins over attempted, e.g. a test that is both resumable and attempted
                // shows "(unfinished)".
                titles.add(test.getTitle() + (test.isResume() ? " (unfinished)" : test.isAttempted() ? " (attempted)" : ""));
            }
        }
        adapter.notifyDataSetChanged();
    }
}
