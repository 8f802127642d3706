/*
 * Hosts SubjectsFragment in browse_container, shows the up arrow and sets the action bar title
 * from the title extra when it is non-empty. Unlike SubCatActivity, it adds no menu handling of
 * its own.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.previousyearpaper.R;

import letest.ncertbooks.fragments.SubjectsFragment;

/**
 * Subjects of a class: SubjectsFragment with this screen's extras (classid, title, tag_download,
 * IS_CONTENT_ARTICLE, isSubjectAgainOpen) as its arguments.
 */
public class SubjectsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_host);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            String title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title))
                getSupportActionBar().setTitle(title);
        }
        // Skipped after recreation, when the fragment manager restores the fragment, so it is not
        // added twice.
        if (savedInstanceState == null) {
            Fragment fragment = new SubjectsFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.browse_container, fragment).commit();
        }
    }
}
