package com.landelio;

import android.content.Context;

import com.config.config.ConfigManager;
import com.landelio.bean.MCQMockBean;
import com.landelio.listeners.MCQTest;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.TaskManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads one mock test on the host app's request.
 */
public class McqHelper {

    private final Context context;

    public McqHelper(Context context) {
        this.context = context;
    }

    /**
     * Fetches the questions of mock test videoId, lists the test under catId with the given name
     * and saves its questions; then tells the caller whether the test can be queried.
     */
    public void downloadMcqWithQuery(String xmppId, String name, int catId, int videoId, int count,
                                     final MCQTest.DownloadWithQuery query) {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + videoId);
        ConfigManager.getInstance().getData(0, "gk_main_host", "get-mock-test-by-id", params, (status, data) -> {
            if (!status) {
                query.openMCQ(false, "Error in downloading");
                return;
            }
            final String questions;
            try {
                questions = MCQUtil.getResponseData(data);
            } catch (Exception e) {
                query.openMCQ(false, e.toString());
                return;
            }
            MCQMockBean mock = new MCQMockBean();
            mock.setId(videoId);
            mock.setTitle(name);
            mock.setCategoryId(catId);
            TaskManager taskManager = TaskManager.getInstance(context);
            taskManager.fetchTestList(Collections.singletonList(mock), catId, null, tests ->
                    taskManager.insertMockTest(questions, "gk_main_host", videoId, catId, new TaskManager.InsertListener() {
                        @Override
                        public void onTestInserted() {
                            query.openMCQ(true, null);
                        }

                        @Override
                        public void onInsertError(Exception error) {
                            query.openMCQ(false, error.getMessage());
                        }
                    }));
        });
    }
}
