/*
 * Shows the sub-categories of the launching intent's cat_id in a three-column grid and opens the
 * tapped one. The repository callback may report success more than once, and each success replaces
 * the adapter with one over the new list.
 */
package letest.ncertbooks.news.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.previousyearpaper.R;

import java.util.ArrayList;

import letest.ncertbooks.adapter.CategoryAdapter;
import letest.ncertbooks.listeners.ClickCallbacks;
import letest.ncertbooks.model.Category2;
import letest.ncertbooks.utils.AppUtils;
import letest.ncertbooks.utils.ContentRepository;

/**
 * The sub-categories of the news screen's "cat_id" (the host's extra): stored ones, then the
 * server's. A tap opens that sub-category.
 */
public class CategoriesFragment extends Fragment implements ClickCallbacks.ItemClickListener<Category2> {

    /**
     * Config host key passed both to the fetch and to the opened sub-category, so both use the
     * same host key.
     */
    private static final String HOST = "translater_host";
    private View emptyView;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_ncert_quotes, container, false);
        emptyView = view.findViewById(R.id.ll_no_data);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Read from the activity's intent, not from fragment arguments; an empty or missing id
        // becomes 0, and non-numeric text throws NumberFormatException.
        String id = getActivity().getIntent().getStringExtra("cat_id");
        new ContentRepository(getActivity()).fetchSubcategoriesTree(HOST, TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id),
                false, new ClickCallbacks.LoadCallback() {
                    @Override
                    public void onSuccess(ArrayList<Category2> list, Category2 item) {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setAdapter(new CategoryAdapter(getActivity(), 1, list, CategoriesFragment.this));
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A failure after a list is already shown, such as a failed server
                        // refresh, leaves that list in place instead of showing the empty state.
                        if (recyclerView.getAdapter() == null)
                            AppUtils.showEmptyState(emptyView);
                    }

                    @Override
                    public void onLoadFinished(boolean silent) {
                    }
                });
        return view;
    }

    @Override
    public void onItemClick(View view, Category2 item) {
        AppUtils.openSubCategory(getActivity(), item.getId(), item.getTitle(), HOST);
    }
}
