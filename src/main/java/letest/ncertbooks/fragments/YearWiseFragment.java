/*
 * Rewrites its own arguments before ClassesFragment builds the view, so the parent reads this
 * tab's langids as cat_id, along with the host activity's download tag.
 */
package letest.ncertbooks.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import letest.ncertbooks.ClassesActivity;

/**
 * "Year Wise" tab of ClassesActivity: the sub-categories of its langids, shown by ClassesFragment
 * (langids becomes its cat_id; the download tag is the host's).
 */
public class YearWiseFragment extends ClassesFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // This has to happen before super.onCreateView reads the arguments. A missing langids
            // gives 0, and a host that is not a ClassesActivity makes the cast throw.
            bundle.putInt("cat_id", bundle.getInt("langids"));
            bundle.putString("tag_download", ((ClassesActivity) getActivity()).tagDownload);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
