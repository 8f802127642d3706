/*
 * Same host screen as its parent, only hosting VideoListFragment instead of ClassesFragment.
 */
package letest.ncertbooks;

import androidx.fragment.app.Fragment;

import letest.ncertbooks.fragments.VideoListFragment;

/**
 * Sub-category tree of a category: VideoListFragment (with its own title bar) and this screen's
 * extras (cat_id, host_type, title) as its arguments.
 */
public class SubCategoryTreeActivity extends SubCatActivity {

    @Override
    protected Fragment createFragment() {
        return new VideoListFragment();
    }
}
