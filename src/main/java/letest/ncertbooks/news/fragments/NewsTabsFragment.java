/*
 * Hosts a tab strip over a ViewPager whose first page is a latest-news list. A categories page and
 * a quotes page follow unless the running app's package name is in a fixed exclusion list. The
 * bookmark flag and category id arrive as fragment arguments in onCreate and are copied unchanged
 * into the first page's arguments when the view is built. onCreateView wires the pager adapter
 * first and then binds the tab strip to it, so the tab labels come from the adapter's page titles.
 * The host context must implement the listener interface or attaching fails.
 */
package letest.ncertbooks.news.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.previousyearpaper.R;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.base.BaseFragment;

public class NewsTabsFragment extends BaseFragment {

    private int bookmarkFlag;
    private String categoryId;
    private OnFragmentInteractionListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults, 0 and null, and those defaults are
        // what the first page receives.
        if (getArguments() != null) {
            bookmarkFlag = getArguments().getInt("isbookmark");
            categoryId = getArguments().getString("cat_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main_ncert_updates, container, false);
        setupViewPager(view);
        return view;
    }

    private void setupViewPager(View view) {
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        setupTabs(viewPager);
        TabLayout tabs = view.findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
    }

    private void setupTabs(ViewPager viewPager) {
        // The child manager ties the page fragments to this fragment's lifecycle rather than to
        // the activity's.
        FragmentManager fragmentManager = getChildFragmentManager();

        TitledPagerAdapter pagerAdapter = new TitledPagerAdapter(fragmentManager);
        LatestFragment latestFragment = new LatestFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("isbookmark", bookmarkFlag);
        bundle.putString("cat_id", categoryId);
        latestFragment.setArguments(bundle);
        pagerAdapter.addFragment(latestFragment, "Latest");

        // The adapter ends with either one page or three, in the order added, and that order fixes
        // each tab's position.
        if(isCategoriesEnabled()){
            pagerAdapter.addFragment(new CategoriesFragment(), "Categories");
            pagerAdapter.addFragment(new QuotesFragment(), "Quotes");
        }
        viewPager.setAdapter(pagerAdapter);
    }

    private boolean isCategoriesEnabled() {
        // When the fragment is not attached, or for any package not listed, the result is true, so
        // the extra tabs are the default.
        if(getActivity() != null){
            String packageName = getActivity().getPackageName();
            switch (packageName){
                case "jee.iit.latest":
                case "ntse.imo.kvpy":
                case "eight.class.cbse":
                case "cbse.seventh.class":
                case "cbse.six.class":
                case "cbse.eleven.latest":
                case "neet.ug.latest":
                case "ten.class.cbse":
                case "nine.class.cbse":
                case "eleven.twelve.class.cbse":
                    return false;
            }
        }
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            // The interface declares no methods, so this check only demands that the host declares
            // it.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface OnFragmentInteractionListener {
    }

    /**
     * Keeps two parallel lists that addFragment always grows together, so one position indexes the
     * same page in both. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page while
     * the others stay started.
     */
    private class TitledPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>(3);
        private final List<String> titles = new ArrayList<>(3);

        TitledPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
