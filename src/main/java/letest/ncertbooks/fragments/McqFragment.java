/*
 * Shows a fixed grid of class entries, each a title paired with a category id, and opens
 * MCQSubjectActivity for the tapped one. The default seven titles and ids are swapped for other
 * arrays when the host activity's intent carries certain cat_id values; AppUtils.buildItems then
 * turns the arrays into items for ClassesAdapter. The host context must implement
 * OnFragmentInteractionListener, or onAttach throws.
 */
package letest.ncertbooks.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.previousyearpaper.R;

import java.util.ArrayList;

import letest.ncertbooks.MCQSubjectActivity;
import letest.ncertbooks.adapter.ClassesAdapter;
import letest.ncertbooks.model.Category2;
import letest.ncertbooks.utils.AppUtils;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface.
 * Use the {@link McqFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class McqFragment extends Fragment implements ClassesAdapter.ItemClickListener {


    ClassesAdapter adapter;

    private OnFragmentInteractionListener mListener;
    /**
     * titles and ids are parallel by index, so "Class X" pairs with 1150; readExtras always
     * replaces both together.
     */
    private String[] titles = new String[]{"Class XII", "Class XI", "Class X", "Class IX", "Class VIII", "Class VII", "Class VI"};
    private ArrayList<Category2> items;
    private int[] ids = new int[]{1013, 1104, 1150, 1258, 1275, 1322, 1494};

    private Activity activity;

    public McqFragment() {
        // Required empty public constructor
    }

    public static McqFragment newInstance() {
        McqFragment fragment = new McqFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mcq, container, false);

        // Stored for the adapter and the click handler, which start MCQSubjectActivity from it.
        activity = getActivity();
        readExtras();
        setupRecycler(view);
        return view;
    }

    private void readExtras() {
        // Reads the host activity's intent extras, not the fragment's arguments.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            // Find out cat Id
            int catId = extras.getInt("cat_id", 0);

            // Each listed cat_id sets both arrays, and values not listed keep the defaults. For
            // example, 9999 leaves two entries: "Class XII" with 1013 and "Class XI" with 1104.
            if (catId == 9999) {
                titles = new String[]{"Class XII", "Class XI"};
                this.ids = new int[]{1013, 1104};
            }

            if (catId == 966555999) {
                titles = new String[]{"Class XII", "Class X"};
                this.ids = new int[]{1013, 1150};
            }

            if (catId == 967555999) {
                titles = new String[]{"Class X"};
                this.ids = new int[]{1150};
            }

            if (catId == 968555999) {
                titles = new String[]{"Class XII"};
                this.ids = new int[]{1013};
            }


            // Same seven titles as the defaults, but with a different set of ids.
            if (catId == 15798) {
                titles = new String[]{"Class XII", "Class XI", "Class X", "Class IX", "Class VIII", "Class VII", "Class VI"};
                this.ids = new int[]{15799, 15800, 15801, 15802, 15803, 15804, 15805};
            }

        }

    }

    private void setupRecycler(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // View type 1 takes one of three columns and type 2 the full row; before the
                // adapter exists, every cell takes one column.
                if (adapter != null) {
                    switch (adapter.getItemViewType(position)) {
                        case 1:
                            return 1;
                        case 2:
                            return 3;
                        default:
                            return -1;
                    }
                }
                return 1;

            }
        });


        // Built after readExtras, so the arrays chosen there are the ones shown.
        items = AppUtils.buildItems(titles, ids);
        recyclerView.setLayoutManager(layoutManager);

        // The last adapter flag is false when the package name is "letest.ncertbooks", ignoring
        // case, and true otherwise.
        if (getActivity().getPackageName().equalsIgnoreCase("letest.ncertbooks")) {
            adapter = new ClassesAdapter(items, activity, this, 2, false);
        } else {
            adapter = new ClassesAdapter(items, activity, this, 2, true);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that is not a listener makes attachment fail with a RuntimeException naming the
        // context.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onItemClick(int position) {


        // Title and cat_id are taken from the item at the tapped index in the list built from the
        // arrays.
        Intent intent = new Intent(activity, MCQSubjectActivity.class);
        intent.putExtra("title", items.get(position).getTitle());
        intent.putExtra("cat_id", items.get(position).getId());
        activity.startActivity(intent);

    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {
    }

}
