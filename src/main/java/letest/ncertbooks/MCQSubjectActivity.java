/*
 * Sets the content host and copies is_mcq_sub_cat into is_sub_category on its own intent before
 * the parent reads the extras; a missing flag becomes true.
 */
package letest.ncertbooks;

import android.os.Bundle;

/**
 * MCQ subjects of a category (extras title, cat_id, is_mcq_sub_cat): its sub-categories on the
 * content host, where MCQ items (type 7) open the test screens.
 */
public class MCQSubjectActivity extends SubCatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("host_type", "translater_host");
        getIntent().putExtra("is_sub_category", getIntent().getBooleanExtra("is_mcq_sub_cat", true));
        super.onCreate(savedInstanceState);
    }
}
