/*
 * Shows a three-column grid of categories fetched for one category id, and sends a tapped item to
 * another screen chosen by its category type. onCreateView reads the arguments bundle and builds
 * the empty grid. onResume starts the fetch through ContentRepository, and the callback stores the
 * list and header item, then calls showClasses. showClasses binds a new adapter, fills gaps in the
 * header item from the arguments, and places an options fragment for that header in the
 * R.id.content container. The classes list is shared by the span lookup, the adapter and
 * onItemClick, so every position used here is an index into it.
 */
package letest.ncertbooks.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.previousyearpaper.R;

import java.util.ArrayList;

import letest.ncertbooks.App;
import letest.ncertbooks.BooksActivity;
import letest.ncertbooks.NcertMcqActivity;
import letest.ncertbooks.NewSubjectsActivity;
import letest.ncertbooks.SubCatActivity;
import letest.ncertbooks.SubjectsActivity;
import letest.ncertbooks.adapter.ClassesAdapter2;
import letest.ncertbooks.base.BaseFragment;
import letest.ncertbooks.database.BookDataSource;
import letest.ncertbooks.listeners.ClickCallbacks;
import letest.ncertbooks.model.Category;
import letest.ncertbooks.model.Category2;
import letest.ncertbooks.utils.AppUtils;
import letest.ncertbooks.utils.ContentRepository;

/**
 * Book-classes grid
 */

public class ClassesFragment extends BaseFragment implements ClickCallbacks.ItemClickListener<Integer> {

    private RecyclerView classesList;
    /**
     * image comes from the "image" argument; it is passed on unchanged to SubCatActivity and
     * stands in for the header's parent id when that id is 0. A catId of 0 blocks any fetch.
     */
    private int image, catId = 0;
    private String hostType, imageUrl, title, tabSelected, tagDownload;
    private View noDataView;
    private Activity activity;

    private View rootView;

    /**
     * Set only when a fetch returns at least one item; while it stays false, every onResume
     * fetches again, so coming back after an empty or failed result retries.
     */
    private boolean loaded = false;
    private ContentRepository loader;
    private BookDataSource dataSource;
    private ArrayList<Category2> classes;
    private Category2 headerItem;

    /**
     * When true, items whose type matches none of the earlier branches in onItemClick open
     * SubCatActivity instead of the invalid-type toast.
     */
    private Boolean isSubCategory = false;


    public ClassesFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_classes_list, container, false);

        // Captured before setupRecycler because the grid layout manager, and later the adapter and
        // intents, are built with it.
        activity = getActivity();
        loadArguments();
        setupRecycler();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fetch waits for onResume, so the views built in onCreateView already exist when
        // results arrive.
        if (!loaded)
            loadClasses();
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            catId = bundle.getInt("cat_id");
            hostType = bundle.getString("host_type");
            title = bundle.getString("title");
            tabSelected = bundle.getString("tab_selected");
            isSubCategory = bundle.getBoolean("is_sub_category", false);
            boolean isGridView = bundle.getBoolean("is_grid_view", true);
            image = bundle.getInt("image");
            imageUrl = bundle.getString("image_url");
            tagDownload = bundle.getString("tag_download", "");
        }
    }

    private void initHelpers() {
        if (dataSource == null) {
            dataSource = App.getInstance().getDataSource();
        }

        if (loader == null) {
            loader = new ContentRepository(activity);
        }
    }

    private void loadClasses() {
        // Without a cat_id argument nothing is fetched and showClasses is never called, so the
        // grid stays as inflated.
        if (catId == 0) return;

        // The data source and repository are created on the first fetch and reused by later ones.
        initHelpers();

        loader.fetchSubcategoriesTree(hostType, catId, false, new ClickCallbacks.LoadCallback() {
            @Override
            public void onSuccess(ArrayList<Category2> items, Category2 headerItem) {
                classes = items;
                ClassesFragment.this.headerItem = headerItem;
                // An empty result still replaces the list and is shown, but leaves loaded false so
                // the next resume fetches again.
                if (classes.size() > 0)
                    loaded = true;

                showClasses();
            }

            @Override
            public void onLoadFinished(boolean silent) {
            }

            @Override
            public void onFailure(Exception e) {
                // On failure the list from an earlier success, if any, is shown again; with no
                // list the empty state appears.
                showClasses();
            }
        });
    }

    private void setupRecycler() {
        classesList = rootView.findViewById(R.id.itemsRecyclerView);

        // To make larger cell subcategory
        GridLayoutManager lm = new GridLayoutManager(activity, 3);
        // The lookup reads classes by position. For item types [1002, 1002, 5, 1002], the first
        // two share a row, item 5 fills the next row alone, and the last 1002 starts a new row.
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return ClassesFragment.this.getSpanSize(position);
            }
        });
        classesList.setLayoutManager(lm);

        noDataView = rootView.findViewById(R.id.ll_no_data);
    }

    private int getSpanSize(int position) {
        return classes.get(position).getCategoryType() == 1002 ? 1 : 3;
    }

    private void showClasses() {
        // A null list means no fetch has succeeded yet; both null and empty lead to the empty
        // state.
        if (classes == null || classes.size() <= 0) {
            AppUtils.showEmptyState(noDataView);
            return;
        }

        noDataView.setVisibility(View.GONE);

        // A new adapter is built on every call, so each redraw rebinds the whole grid.
        ClassesAdapter2 classesAdapter = new ClassesAdapter2(activity, catId, classes, ClassesFragment.this, 0);
        classesList.setAdapter(classesAdapter);

        // The header takes the image_url argument when it has no image. It takes the image
        // argument when its parent id is 0, because createOptions turns the parent id into the
        // options' image resource id.
        if (headerItem != null) {
            if (TextUtils.isEmpty(headerItem.getImage()))
                headerItem.setImage(imageUrl);

            if (headerItem.getParentId() == 0)
                headerItem.setParentId(image);

            showMcqOptions(headerItem);
        }
    }

    /**
     * position is an index in classes, not a category id.
     */
    @Override
    public void onItemClick(View v, Integer position) {
        // The analytics call reads classes with the same position, so position must be a valid
        // index before any branch runs.
        getAnalytics().trackItemClick(title, tabSelected, "" + classes.get(position).getId(), classes.get(position).getTitle());

        Category2 currentCategory = classes.get(position);
        // For type 7 and 1006 (answers, on the second host), an item with isContent 0 is passed on
        // as a subcategory.
        if (currentCategory.getCategoryType() == 7 || currentCategory.getCategoryType() == 1006) {
            // Type 1006 forces the host "translater_host_2" and turns on see-answer; type 7 keeps
            // the hostType argument and turns it off.
            boolean isSeeAnswer = currentCategory.getCategoryType() == 1006;

            String host = isSeeAnswer ? "translater_host_2" : hostType;
            AppUtils.openTranslator(getActivity(),
                    createOptions(currentCategory, currentCategory.getIsContent() == 0, isSeeAnswer, host));

        } else if (currentCategory.getCategoryType() == 8) {
            // MCQ screen
            Intent intent = new Intent(getActivity(), NcertMcqActivity.class);
            // The options come from defaultOptions: sub-category and see-answer both on, host from
            // the arguments.
            intent.putExtra("cat_id", currentCategory.getId());
            intent.putExtra("type", currentCategory.getCategoryType());
            intent.putExtra("data", defaultOptions(currentCategory));
            startActivity(intent);

        } else if (currentCategory.getCategoryType() == 10
                || currentCategory.getCategoryType() == 1
                || currentCategory.getCategoryType() == 1005) {
            // base on content call Books screen for books
            if (currentCategory.getIsContent() == 1) {
                Intent intent = new Intent(activity, BooksActivity.class);
                intent.putExtra("subjectId", currentCategory.getId());
                intent.putExtra("subjectName", currentCategory.getTitle());
                intent.putExtra("miscellaneous", false);
                intent.putExtra("isShowRecentDownloaded", false);
                // The download tag grows as a breadcrumb: "Home" plus a tapped "Physics" gives
                // "Home->Physics"; with the default "" it gives "->Physics".
                intent.putExtra("tag_download", tagDownload + "->" + currentCategory.getTitle());
                startActivity(intent);
                return;
            }

            if (catId == 4925) {
                Intent intent = new Intent(activity, NewSubjectsActivity.class);
                intent.putExtra("classid", currentCategory.getId());
                intent.putExtra("tag_download", tagDownload + "->" + currentCategory.getTitle());
                startActivity(intent);

            } else {
                // Open subject and fetch the books -> list
                Intent intent = new Intent(activity, SubjectsActivity.class);
                intent.putExtra("classid", currentCategory.getId());
                intent.putExtra("title", currentCategory.getTitle());
                intent.putExtra("tag_download", tagDownload + "->" + currentCategory.getTitle());
                startActivity(intent);
            }

        } else if (isSubCategory ||
                currentCategory.getCategoryType() == 1002) {
            // SubCategory -> drill down sub category

            Intent intent = new Intent(activity, SubCatActivity.class);
            // The next level receives this fragment's host type, title, tab and image, but the
            // tapped item's id, type and image URL, and is told to use a list instead of a grid.
            intent.putExtra("cat_id", currentCategory.getId());
            intent.putExtra("type", currentCategory.getCategoryType());
            intent.putExtra("image", image);
            intent.putExtra("tab_selected", tabSelected);
            intent.putExtra("image_url", currentCategory.getImage());
            intent.putExtra("host_type", hostType);
            intent.putExtra("title", title);
            intent.putExtra("is_grid_view", false);
            intent.putExtra("tag_download", tagDownload + "->" + currentCategory.getTitle());
            activity.startActivity(intent);

        } else {
            AppUtils.showToast(activity, "Type :" + currentCategory.getCategoryType() + " Invalid Category ");
        }

    }

    private void showMcqOptions(Category2 headerItem) {
        // Built like the MCQ screen's options, but the host is then overridden to
        // "translater_host_2".
        Category category = defaultOptions(headerItem);
        category.setHost("translater_host_2");

        Bundle bundle = new Bundle();
        bundle.putBoolean("isbookmark", false);
        bundle.putBoolean("isDisableFirstRow", true);
        bundle.putInt("cat_id", headerItem.getId());
        bundle.putSerializable("data", category);

        // Returns when the fragment has no fragment manager, so no transaction is attempted.
        if (getFragmentManager() == null) return;

        try {
            // The tag lets a later showClasses reuse the fragment already placed. When one exists,
            // its arguments are replaced and refreshData reloads it. When none exists, a new one
            // is posted to a Handler, which defers the replace until the current call returns; the
            // runnable checks the manager again because it may be gone by then.
            McqOptionsFragment existing = (McqOptionsFragment) getFragmentManager()
                    .findFragmentByTag("newMcqOptionFragment");
            if (null == existing) {
                final Fragment fragment = McqOptionsFragment.newInstance();
                fragment.setArguments(bundle);
                Runnable runnable = new Runnable() {
                    public void run() {
                        if (getFragmentManager() != null) {
                            getFragmentManager().beginTransaction().replace(R.id.content, fragment, "newMcqOptionFragment").commit();
                        }
                    }
                };
                new Handler().post(runnable);
            } else {
                existing.setArguments(bundle);
                existing.refreshData();
            }
        } catch (Exception e) {
        }
    }


    private Category defaultOptions(Category2 headerItem) {
        return createOptions(headerItem, true, true, hostType);
    }

    /**
     * Copies id, title, image URL and parent id (as image resource id) from the item, and always
     * sets enabled to true.
     */
    private Category createOptions(Category2 headerItem, boolean isSubCat, boolean isSeeAnswer, String host) {
        Category category = new Category();
        category.setImageResId(headerItem.getParentId());
        category.setImageUrl(headerItem.getImage());
        category.setTitle(headerItem.getTitle());
        category.setId(headerItem.getId());

        category.setEnabled(true);
        category.setSubCat(isSubCat);
        category.setSeeAnswer(isSeeAnswer);
        category.setHost(host);
        return category;
    }

}
