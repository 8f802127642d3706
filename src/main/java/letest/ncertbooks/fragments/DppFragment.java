/*
 * Shows up to three cards whose titles come from a per-language list of course items, and opens a
 * screen for the tapped card. onCreateView captures the activity, reads the "langids" and
 * "tag_download" arguments, looks up that language's list in a map obtained from CourseRegistry by
 * reflection, binds card titles and click listeners, then requests a native ad. Which screen a
 * card opens depends only on langId: classes, subjects or books.
 */
package letest.ncertbooks.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.previousyearpaper.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.ClassesActivity;
import letest.ncertbooks.SubjectsActivity;
import letest.ncertbooks.model.CourseItem;
import letest.ncertbooks.utils.AppUtils;
import letest.ncertbooks.utils.CourseRegistry;

public class DppFragment extends Fragment implements View.OnClickListener {

    /**
     * Stays null when there are no arguments, langId is not positive, the map is missing or empty,
     * or it has no entry for langId; onClick reads entries 0 to 2 by card.
     */
    ArrayList<CourseItem> dppItems;
    private View rootView;
    private int langId;

    /**
     * Parallel arrays: index i pairs a card's title view with its layout, which caps the bound
     * items at three.
     */
    private int[] textViewIds = new int[]{R.id.tv_1, R.id.tv_2, R.id.tv_3};
    private int[] layoutIds = new int[]{R.id.ll_home_DPP_1_1, R.id.ll_home_DPP_1_2, R.id.ll_home_DPP_1_3};
    private String tagDownload;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_chemstry_dpp, container, false);
        activity = getActivity();

        // When items are found, loadLangs already calls bindViews; the second call below sets the
        // same titles and listeners again.
        loadLangs();
        bindViews();
        AppUtils.showNativeAd(activity, rootView.findViewById(R.id.rl_native_ads), false, R.layout.native_pager_ad_app_install);
        return rootView;
    }

    private void loadLangs() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The default 0 skips the map lookup entirely.
            langId = bundle.getInt("langids", 0);

            tagDownload = bundle.getString("tag_download", "");
            if (langId > 0) {
                HashMap<Integer, ArrayList<CourseItem>> configuredSubject = loadSubjectMap();

                if (configuredSubject != null && configuredSubject.size() > 0) {
                    ArrayList<CourseItem> items = configuredSubject.get(langId);
                    dppItems = items;
                    if (items != null && items.size() > 0) {
                        bindViews();
                    }
                }
            }
        }
    }

    private HashMap<Integer, ArrayList<CourseItem>> loadSubjectMap() {
        HashMap<Integer, ArrayList<CourseItem>> map = null;
        try {
            // Looked up by name
            Method method = CourseRegistry.class.getMethod("createEmptyMap");
            // invoke with a null target calls a static method; a result that is not a HashMap
            // leaves map null.
            Object init = method.invoke(null);
            if (init instanceof HashMap)
                map = (HashMap) init;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return map;
    }

    private void bindViews() {
        if (rootView == null) return;
        if (dppItems != null && dppItems.size() > 0) {
            for (int i = 0; i < dppItems.size(); i++) {
                // With five items only items 0 to 2 get cards; with two, the third card keeps the
                // visibility its layout gives it.
                if (textViewIds.length > i) {
                    bindCard(textViewIds[i], dppItems.get(i).getTitle(), layoutIds[i]);
                }
            }
        }

        // Listeners go on all three cards whatever the number of items.
        rootView.findViewById(R.id.ll_home_DPP_1_1).setOnClickListener(this);
        rootView.findViewById(R.id.ll_home_DPP_1_2).setOnClickListener(this);
        rootView.findViewById(R.id.ll_home_DPP_1_3).setOnClickListener(this);
    }

    private void bindCard(int textViewId, String title, int layoutId) {
        if (rootView.findViewById(layoutId) == null) return;

        // A null or empty title hides the card instead of showing a blank one.
        if (TextUtils.isEmpty(title)) {
            rootView.findViewById(layoutId).setVisibility(View.GONE);
        } else {
            ((TextView) rootView.findViewById(textViewId)).setText(title);
            rootView.findViewById(layoutId).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home_DPP_1_1:
                openItem(dppItems.get(0).getId(), dppItems.get(0).getTitle());
                break;
            case R.id.ll_home_DPP_1_2:
                openItem(dppItems.get(1).getId(), dppItems.get(1).getTitle());
                break;
            case R.id.ll_home_DPP_1_3:
                openItem(dppItems.get(2).getId(), dppItems.get(2).getTitle());
                break;
        }
    }

    private void openItem(int id, String title) {
        // 4549 opens classes and 18565 opens subjects; 10849, 10850 and every other value open
        // books.
        if (langId == 4549) {
            openClasses(id, title);
        } else if (langId == 10849) {
            openBooks(id, title);
        } else if (langId == 10850) {
            openBooks(id, title);
        } else if (langId == 18565) {
            openSubjects(id, title);
        } else {
            openBooks(id, title);
        }
    }

    private void openClasses(int id, String title) {
        Intent intent = new Intent(activity, ClassesActivity.class);
        intent.putExtra("langids", id);
        assert CourseRegistry.getLegacyCourseMap() != null;
        // tabs_show comes from the legacy course map entry keyed by the tapped item's id.
        intent.putExtra("tabs_show", CourseRegistry.getLegacyCourseMap().get(id).getTabsShow());
        // The breadcrumb tag appends the tapped title, such as "Home" and "Physics" giving
        // "Home->Physics".
        intent.putExtra("tag_download", tagDownload + "->" + title);
        activity.startActivity(intent);
    }

    private void openSubjects(int id, String title) {
        if (activity != null) {
            Intent intent = new Intent(activity, SubjectsActivity.class);
            intent.putExtra("classid", id);
            intent.putExtra("IS_CONTENT_ARTICLE", false);
            intent.putExtra("title", title);
            intent.putExtra("tag_download", tagDownload + "->" + title);
            activity.startActivity(intent);
        }
    }

    private void openBooks(int id, String title) {
        if (activity != null) {
            Intent intent = new Intent(activity, BooksActivity.class);
            intent.putExtra("subjectId", id);
            intent.putExtra("subjectName", title);
            intent.putExtra("miscellaneous", false);
            intent.putExtra("isShowRecentDownloaded", false);
            intent.putExtra("tag_download", tagDownload + "->" + title);
            intent.putExtra("IS_CONTENT_ARTICLE", false);
            activity.startActivity(intent);
        }
    }

    /**
     * Assigned in onCreateView and used by all three openers to build and start intents.
     */
    private Activity activity;
}
