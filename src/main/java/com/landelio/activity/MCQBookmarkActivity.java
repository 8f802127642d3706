/*
 * Lists saved questions: the database read runs in MCQTask's background step, and onPostExecute
 * turns each question into one text row and refreshes the adapter.
 */
package com.landelio.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.MCQSdk;
import com.landelio.adapter.MCQListAdapter;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.tasks.MCQTask;
import com.previousyearpaper.R;

import java.util.ArrayList;

/**
 * The saved questions, newest first, each with its answer.
 */
public class MCQBookmarkActivity extends AppCompatActivity {

    /**
     * Shared with the adapter, which is why rows are appended here and the adapter only notified
     * instead of being given a new list.
     */
    private final ArrayList<String> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_activity_list);
        RecyclerView list = findViewById(R.id.mcq_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The click callback is empty, so tapping a row does nothing.
        final MCQListAdapter adapter = new MCQListAdapter(items, position -> {
        });
        list.setAdapter(adapter);
        new MCQTask<ArrayList<MCQBaseMockTestBean>>(MCQSdk.getInstance().getDatabase(this)) {
            @Override
            protected ArrayList<MCQBaseMockTestBean> doInBackground() {
                return database.getAllQuestions();
            }

            @Override
            protected void onPostExecute(ArrayList<MCQBaseMockTestBean> questions) {
                // A null result leaves the list empty.
                if (questions == null) return;
                for (MCQBaseMockTestBean question : questions) {
                    // E.g. question "What is 2+2?" with answer "4" becomes What is
                    // 2+2?<br><b>Answer:</b> 4; how the markup shows is up to the adapter.
                    items.add(question.getOptionQuestion() + "<br><b>Answer:</b> " + question.getOptionAns());
                }
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }
}
