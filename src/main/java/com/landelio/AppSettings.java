/*
 * Holds, in one process-wide instance, what the host app sets for the MCQ screens through chained
 * setters, and opens those screens. Every open method ends in start, which adds at most one
 * Serializable extra under the key the screen reads (cat_property, test_property or
 * result_property). start also adds FLAG_ACTIVITY_NEW_TASK when the context is not an activity.
 * openCategory turns a Category into a property through MCQUtil and opens the category list
 * without a test.
 */
package com.landelio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.adssdk.AdsSDK;
import com.config.config.ConfigManager;
import com.landelio.activity.MCQBookmarkActivity;
import com.landelio.activity.MCQCategoryActivity;
import com.landelio.activity.MCQHomeActivity;
import com.landelio.activity.MCQInstructionActivity;
import com.landelio.activity.MCQResultActivity;
import com.landelio.activity.MCQTestActivity;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQLoginCallback;
import com.landelio.util.MCQUtil;

import java.io.Serializable;

import letest.ncertbooks.model.Category;

/**
 * The MCQ library's settings, as the host app gives them, and the way into its screens.
 */
public class AppSettings {

    /**
     * Created on the first getInstance and kept for the life of the process.
     */
    private static AppSettings instance;

    private AdsSDK adsSdk;
    private ConfigManager configManager;
    private boolean enabled;
    private MCQLoginCallback loginCallback;
    private McqLoginDetail loginDetail;
    private Context context;

    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    /**
     * Setters return this so the host app can chain them, e.g.
     * getInstance().setEnabled(true).setAdsSdk(sdk).
     */
    public AppSettings setAdsSdk(AdsSDK adsSdk) {
        this.adsSdk = adsSdk;
        return this;
    }

    public AppSettings setConfigManager(ConfigManager configManager) {
        this.configManager = configManager;
        return this;
    }

    public AppSettings setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AppSettings setLoginCallback(MCQLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        return this;
    }

    public AppSettings setLoginDetail(McqLoginDetail loginDetail) {
        this.loginDetail = loginDetail;
        return this;
    }

    /**
     * Keeps the application context rather than the one passed, so this static instance does not
     * hold on to an activity.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Mock test lists get one placeholder (ad) slot only.
     */
    public boolean isSecondSlotEnabled() {
        return false;
    }

    public void openMcqCategory(Context context, MCQMockHomeBean entry, MCQCategoryProperty property, boolean showInterstitial) {
        openMcqCategory(context, entry, property, showInterstitial, true);
    }

    /**
     * Opens the category's mock tests; with an entry, also (or with allowMockHome false, only) the
     * instructions of that test. Interstitial ads are not shown here.
     */
    public void openMcqCategory(Context context, MCQMockHomeBean entry, MCQCategoryProperty property, boolean showInterstitial,
                                boolean allowMockHome) {
        // Entry null opens the category only; entry set with allowMockHome true opens the category
        // and then the instructions on top, so Back from the instructions reaches the category;
        // allowMockHome false opens only the instructions.
        if (entry == null || allowMockHome) {
            start(context, MCQCategoryActivity.class, "cat_property", property);
        }
        if (entry != null) {
            // The test property carries the entry, its title and the category, which the
            // instruction screen reads under test_property.
            start(context, MCQInstructionActivity.class, "test_property",
                    new MCQTestProperty().setMockBean(entry).setTestTitle(entry.getTitle()).setCategoryProperty(property));
        }
    }

    public void openMcqCategory(Activity activity, Category category) {
        openCategory(activity, category);
    }

    public void openCategory(Activity activity, Category category) {
        // The property is built by MCQUtil from the category and its type; with a null entry only
        // the category list opens.
        openMcqCategory(activity, null, MCQUtil.getCatProperty(category, category.getType(), null), false);
    }

    public void openMcqHome(Activity activity) {
        start(activity, MCQHomeActivity.class, null, null);
    }

    public void openMCQTest(Activity activity, MCQTestProperty property) {
        start(activity, MCQTestActivity.class, "test_property", property);
    }

    public void openMCQResult(Activity activity, MCQTestProperty property) {
        start(activity, MCQResultActivity.class, "result_property", property);
    }

    /**
     * The saved questions.
     */
    public void openBookmarks(Activity activity) {
        start(activity, MCQBookmarkActivity.class, null, null);
    }

    /**
     * A null key means no extra, as for the home and bookmark screens.
     */
    private void start(Context context, Class<?> screen, String key, Serializable value) {
        Intent intent = new Intent(context, screen);
        if (key != null) {
            intent.putExtra(key, value);
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity
        // context; an activity context keeps the current task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
