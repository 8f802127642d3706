/*
 * Shows the subcategories of one category id in two lists: a horizontal row of priority items and
 * a three-column grid of the rest. onResume asks a lazily created ContentRepository for the
 * subcategory tree until one load returns rows. Those rows are split and sorted on a background
 * task and then passed to showItems. showItems builds an adapter for each non-empty list or shows
 * the empty state. Tapping an item opens its subcategory under the same host type.
 */
package letest.ncertbooks.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.task.TaskRunner;
import com.previousyearpaper.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.Callable;

import letest.ncertbooks.App;
import letest.ncertbooks.adapter.CategoryAdapter;
import letest.ncertbooks.database.BookDataSource;
import letest.ncertbooks.listeners.ClickCallbacks;
import letest.ncertbooks.model.Category2;
import letest.ncertbooks.model.CategoryResponse;
import letest.ncertbooks.utils.AppUtils;
import letest.ncertbooks.utils.ContentRepository;

public class VideoListFragment extends Fragment implements ClickCallbacks.ItemClickListener<Category2> {

    private int categoryId = 0;
    private View rootView, emptyView;
    private Activity activity;
    private TextView titleView;
    private BookDataSource dataSource;
    private RecyclerView horizontalRecycler, gridRecycler;
    private ArrayList<Category2> videoItems, documentItems;
    private ContentRepository itemLoader;
    private String hostType, title;
    /**
     * Set only after a non-empty result, so a failed or empty load is retried on the next resume.
     */
    private boolean itemsLoaded = false;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_video_list, container, false);
        activity = getActivity();
        // Arguments are read first because setupViews puts the title into the header.
        readArguments();
        setupViews();
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!itemsLoaded)
            loadItems();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // Without arguments categoryId stays 0, and loadItems then requests nothing.
        if (null != bundle) {
            categoryId = bundle.getInt("cat_id");
            hostType = bundle.getString("host_type");
            title = bundle.getString("title");
        }
    }


    /**
     * Both objects are created on the first load and reused by later retries.
     */
    private void ensureLoaderReady() {
        if (dataSource == null) {
            dataSource = App.getInstance().getDataSource();
        }
        if (itemLoader == null) {
            itemLoader = new ContentRepository(activity);
        }
    }


    private void loadItems() {
        // With no category id nothing is requested, and the empty view stays as the layout
        // inflated it.
        if (categoryId == 0) {
            return;
        }
        ensureLoaderReady();
        itemLoader.fetchSubcategoriesTree(hostType, categoryId, true, new ClickCallbacks.LoadCallback() {
            @Override
            public void onLoadFinished(boolean silent) {

            }

            @Override
            public void onSuccess(ArrayList<Category2> categoryList, Category2 item) {
                // A null or empty list goes straight to showItems. That shows the empty state,
                // because no earlier load can have filled the lists while itemsLoaded is still
                // false.
                if (categoryList != null && categoryList.size() > 0) {
                    itemsLoaded = true;
                    sortAndSplitItems(categoryList);
                } else {
                    showItems();
                }
            }


            @Override
            public void onFailure(Exception e) {
                // On failure itemsLoaded stays false, so the next onResume tries again.
                showItems();
            }


        });
    }


    private void sortAndSplitItems(final ArrayList<Category2> categoryList) {
        TaskRunner.getInstance().executeAsync(new Callable<CategoryResponse>() {
            @Override
            public CategoryResponse call() throws Exception {
                final ArrayList<Category2> prioritizedItems = new ArrayList<>();
                final ArrayList<Category2> regularItems = new ArrayList<>();

                for (Category2 category2 : categoryList) {
                    // An item with no property counts as regular.
                    if (category2.getProperty() != null) {
                        if (category2.getProperty().isPriority()) {
                            prioritizedItems.add(category2);
                        } else {
                            regularItems.add(category2);
                        }
                    } else {
                        regularItems.add(category2);
                    }
                }
                // Both lists sort by ascending ranking, so rankings 3, 1, 2 become 1, 2, 3.
                // Collections.sort is stable, so items with equal rankings keep their fetched
                // order.
                Collections.sort(prioritizedItems, new Comparator<Category2>() {
                    @Override
                    public int compare(Category2 o1, Category2 o2) {
                        return Integer.valueOf(o1.getRanking()).compareTo(Integer.valueOf(o2.getRanking()));
                    }
                });
                Collections.sort(regularItems, new Comparator<Category2>() {
                    @Override
                    public int compare(Category2 o1, Category2 o2) {
                        return Integer.valueOf(o1.getRanking()).compareTo(Integer.valueOf(o2.getRanking()));
                    }
                });

                CategoryResponse response = new CategoryResponse();
                response.setPrimary(prioritizedItems);
                response.setSecondary(regularItems);
                return response;
            }
        }, new TaskRunner.Callback<CategoryResponse>() {

            @Override
            public void onComplete(CategoryResponse response) {
                // The lists are replaced only when a response arrives, and showItems runs either
                // way.
                if (response != null) {
                    videoItems = response.getPrimary();
                    documentItems = response.getSecondary();
                }
                showItems();
            }

        });
    }


    private void setupViews() {
        horizontalRecycler = rootView.findViewById(R.id.itemsRecyclerView);
        horizontalRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        gridRecycler = rootView.findViewById(R.id.itemsRecyclerView2);
        // Priority items go to the horizontal row above, and regular items go to this three-column
        // grid.
        gridRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
        emptyView = rootView.findViewById(R.id.ll_no_data);
        titleView = rootView.findViewById(R.id.tv_title);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        rootView.findViewById(R.id.iv_action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is read at click time, and it returns null once the fragment is
                // detached.
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }

        });
    }


    private void showItems() {
        // The empty state shows only when both lists are null or empty. Otherwise each non-empty
        // list gets a new adapter, type 0 for priority and type 1 for regular, and an empty list's
        // recycler is left untouched.
        if ((videoItems == null || videoItems.size() < 1) && (documentItems == null || documentItems.size() < 1)) {
            AppUtils.showEmptyState(emptyView);
            return;
        }

        if (videoItems != null && videoItems.size() > 0) {
            CategoryAdapter horizontalAdapter = new CategoryAdapter(activity, 0, videoItems, this);
            horizontalRecycler.setAdapter(horizontalAdapter);
        }

        if (documentItems != null && documentItems.size() > 0) {
            CategoryAdapter gridAdapter = new CategoryAdapter(activity, 1, documentItems, this);
            gridRecycler.setAdapter(gridAdapter);
        }
        emptyView.setVisibility(View.GONE);
    }


    @Override
    public void onItemClick(View view, Category2 item) {
        if (activity != null) {
            // Opens the tapped item's id and title under this screen's host type.
            AppUtils.openSubCategory(activity, item.getId(), item.getTitle(), hostType);
        }
    }


}
