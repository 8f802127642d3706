/*
 * Sets host_type and copies tag_download into title on its own intent before the parent reads
 * them; with no tag the title is null, so the parent keeps its default title.
 */
package letest.ncertbooks.activity;

import android.os.Bundle;

import letest.ncertbooks.SubCatActivity;

/**
 * The "Previous Paper" section: the sub-categories of its cat_id (997) on the content host, shown
 * like any sub-category screen, with the tag as the title.
 */
public class SectionClassActivity extends SubCatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("host_type", "translater_host");
        getIntent().putExtra("title", getIntent().getStringExtra("tag_download"));
        super.onCreate(savedInstanceState);
    }
}
