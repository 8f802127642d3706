/*
 * Lets the host app fetch a single mock test by id and learn whether it can be opened. Two async
 * steps are chained: TaskManager first stores a one-item test list built from the arguments. Only
 * when that finishes is MCQNetworkUtil asked to download the questions, and its outcome goes to
 * the caller.
 */
package com.landelio;

import android.content.Context;

import com.landelio.bean.MCQMockBean;
import com.landelio.listeners.MCQInstruction;
import com.landelio.listeners.MCQTest;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.database.TaskManager;

import java.util.Collections;

/**
 * Downloads one mock test on the host app's request.
 */
public class McqHelper {

    private final Context context;

    public McqHelper(Context context) {
        this.context = context;
    }

    /**
     * Lists mock test videoId under catId with the given name, then fetches and saves its
     * questions; then tells the caller whether the test can be queried.
     */
    public void downloadMcqWithQuery(String xmppId, String name, int catId, int videoId, int count,
                                     final MCQTest.DownloadWithQuery query) {
        // Only the id, title and category are set; the other fields keep the bean's defaults.
        MCQMockBean mock = new MCQMockBean();
        mock.setId(videoId);
        mock.setTitle(name);
        mock.setCategoryId(catId);
        // The download starts inside the storing step's callback, so the test row exists before
        // its questions are saved.
        TaskManager.getInstance(context).fetchTestList(Collections.singletonList(mock), catId, null, tests ->
                MCQNetworkUtil.getInstance(context).downloadNormalMockTest(videoId, catId, 0, null, "gk_main_host",
                        new MCQInstruction.Presenter() {
                            @Override
                            public void onTestDownloaded(boolean successful) {
                                // Success or a plain failure reports a null message.
                                query.openMCQ(successful, null);
                            }

                            @Override
                            public void onTestDownloadError(Exception e) {
                                // A download error reports false along with the exception's
                                // message.
                                query.openMCQ(false, e.getMessage());
                            }
                        }));
    }
}
