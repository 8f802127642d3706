/*
 * Lists stored categories with their progress and opens one on tap. The list is reloaded in every
 * onResume rather than once in onCreate, so counts change after a test is taken. categories and
 * titles are rebuilt together so positions match.
 */
package com.landelio.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.AppSettings;
import com.landelio.adapter.MCQListAdapter;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.util.database.TaskManager;
import com.previousyearpaper.R;

import java.util.ArrayList;

/**
 * The MCQ home: the categories whose tests were opened (stored under category 0), each with its
 * attempted and total tests; a tap opens the category.
 */
public class MCQHomeActivity extends AppCompatActivity {

    private final ArrayList<MCQCategoryBean> categories = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();
    private MCQListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_list);
        RecyclerView list = findViewById(R.id.mcq_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MCQListAdapter(titles, this::openCategory);
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The callback gives the list plus maps of completed and total test counts keyed by
        // category id.
        TaskManager.getInstance(this).fetchCategoryList(null, 0, (list, completeMap, totalMap) -> {
            categories.clear();
            titles.clear();
            for (MCQCategoryBean category : list) {
                categories.add(category);
                // A category missing from either map shows null, e.g. "Physics (null/5)".
                titles.add(category.getCategoryName() + " (" + completeMap.get(category.getCategoryId()) + "/"
                        + totalMap.get(category.getCategoryId()) + ")");
            }
            adapter.notifyDataSetChanged();
        });
    }

    private void openCategory(int position) {
        MCQCategoryBean category = categories.get(position);
        MCQCategoryProperty property = new MCQCategoryProperty();
        property.setCatId(category.getCategoryId());
        property.setTitle(category.getCategoryName());
        // The property is rebuilt from the stored row alone; e.g. id 12 gives the query cat_id=12,
        // and loadUI is set to true.
        property.setQuery("cat_id=" + category.getCategoryId());
        property.setLoadUI(true);
        // A null entry means only the category screen opens.
        AppSettings.getInstance().openMcqCategory(this, null, property, false);
    }
}
