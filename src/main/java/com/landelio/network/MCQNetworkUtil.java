package com.landelio.network;

import android.app.Activity;
import android.content.Context;

import com.config.config.ConfigManager;
import com.config.util.SupportUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landelio.bean.MCQMockBean;
import com.landelio.listeners.MCQInstruction;
import com.landelio.listeners.callback.DataCallback;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.TaskManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches mock tests from the server. "get-mock-tests-by-cat-id" (id = category id) answers
 * the category's mock tests, "get-mock-test-by-id" (id = mock test id) a test's questions, each as
 * a JSON array in "data".
 */
public class MCQNetworkUtil {

    private static MCQNetworkUtil instance;
    private final Context context;

    private MCQNetworkUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static MCQNetworkUtil getInstance(Context context) {
        if (instance == null) {
            instance = new MCQNetworkUtil(context);
        }
        return instance;
    }

    /**
     * Downloads the questions of one mock test and saves them under catId and subCatId.
     */
    public void downloadNormalMockTest(int mockId, int catId, int subCatId, Activity activity, String host,
                                       MCQInstruction.Presenter presenter) {
        if (!SupportUtil.isConnected(context)) {
            presenter.onTestDownloadError(new Exception("No internet connection"));
            return;
        }
        ConfigManager.getInstance().getData(0, host, "get-mock-test-by-id", idParams(mockId), (status, data) -> {
            if (!status) {
                presenter.onTestDownloadError(new Exception("Error in downloading"));
                return;
            }
            try {
                TaskManager.getInstance(context).insertMockTest(MCQUtil.getResponseData(data), host, mockId, catId, subCatId,
                        new TaskManager.InsertListener() {
                            @Override
                            public void onTestInserted() {
                                presenter.onTestDownloaded(true);
                            }

                            @Override
                            public void onInsertError(Exception error) {
                                presenter.onTestDownloadError(error);
                            }
                        });
            } catch (Exception e) {
                presenter.onTestDownloadError(e);
            }
        });
    }

    /**
     * Downloads the list of a category's mock tests; a failed download answers nothing.
     */
    public void downloadMockTestList(int catId, String host, DataCallback<List<MCQMockBean>> callback) {
        ConfigManager.getInstance().getData(0, host, "get-mock-tests-by-cat-id", idParams(catId), (status, data) -> {
            if (!status) return;
            try {
                List<MCQMockBean> list = new Gson().fromJson(MCQUtil.getResponseData(data), new TypeToken<List<MCQMockBean>>() {
                }.getType());
                callback.onSuccess(list);
            } catch (Exception e) {
                Logger.e(Logger.getClassPath(MCQNetworkUtil.class, "downloadMockTestList"), e.toString());
            }
        });
    }

    static Map<String, String> idParams(int id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + id);
        return params;
    }
}
