/*
 * Opens the news screen by building a NewsTabsFragment from the launching intent's extras and
 * placing it over the whole window content.
 */
package letest.ncertbooks.news;

import android.os.Bundle;

import letest.ncertbooks.BaseActivity;
import letest.ncertbooks.news.fragments.NewsTabsFragment;

/**
 * Hosts the news tabs. Extras: "isbookmark" (int) and "cat_id" (String), handed to the fragment.
 */
public class NewsActivity extends BaseActivity implements NewsTabsFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation: after a recreation the fragment manager restores the
        // earlier fragment with its arguments, and replacing it again would throw that state away.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            // A missing isbookmark extra becomes 0, and a missing cat_id becomes null.
            bundle.putInt("isbookmark", getIntent().getIntExtra("isbookmark", 0));
            bundle.putString("cat_id", getIntent().getStringExtra("cat_id"));
            NewsTabsFragment fragment = new NewsTabsFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
