/*
 * Inflates fragment_mcq_options and fills it in refreshData from the arguments Bundle: the
 * Category under "data" sets the header text, and "isDisableFirstRow" hides that header. The open
 * row passes the current category to AppUtils.openTranslator. refreshData can be called again
 * after new arguments are set, but it has an effect only once the view exists.
 */
package letest.ncertbooks.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.previousyearpaper.R;

import letest.ncertbooks.model.Category;
import letest.ncertbooks.utils.AppUtils;

/**
 * MCQ panel of a category (argument "data"): a title row, hidden by "isDisableFirstRow", and a
 * row that opens the category's MCQ.
 */
public class McqOptionsFragment extends Fragment {

    private View rootView;
    private Category category;

    public static McqOptionsFragment newInstance() {
        return new McqOptionsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mcq_options, container, false);
        rootView.findViewById(R.id.tv_mcq_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the arguments carry no "data", category stays null and the tap does
                // nothing.
                if (category != null)
                    AppUtils.openTranslator(getActivity(), category);
            }
        });
        refreshData();
        return rootView;
    }

    public void refreshData() {
        Bundle bundle = getArguments();
        // Before onCreateView, rootView is null, so an early call does nothing. onCreateView calls
        // this itself once the view is built.
        if (rootView == null || bundle == null) return;
        category = (Category) bundle.getSerializable("data");
        TextView titleView = rootView.findViewById(R.id.tv_title);
        // A missing key defaults to false, which leaves the title row visible.
        titleView.setVisibility(bundle.getBoolean("isDisableFirstRow", false) ? View.GONE : View.VISIBLE);
        if (category != null)
            titleView.setText(category.getTitle());
    }
}
