package letest.ncertbooks;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.previousyearpaper.R;

import letest.ncertbooks.fragments.VideoListFragment;

/**
 * Sub-category tree of a category: VideoListFragment (with its own title bar) and this screen's
 * extras (cat_id, host_type, title) as its arguments.
 */
public class SubCategoryTreeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_host);
        if (savedInstanceState == null) {
            Fragment fragment = new VideoListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.browse_container, fragment).commit();
        }
    }
}
