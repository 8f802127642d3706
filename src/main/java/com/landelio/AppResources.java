/*
 * Maps short names onto the app's mcq_-prefixed layout and view ids, so pointing a screen at
 * another resource means changing one constant here.
 */
package com.landelio;

import com.previousyearpaper.R;

/**
 * The app resources the library's own screens use.
 */
public class AppResources {

    public static class Layout {
        public static final int fragment_result_list = R.layout.mcq_fragment_result_list;
    }

    public static class Id {
        public static final int recycler_view = R.id.mcq_recycler_view;
        public static final int swipe_refresh_layout = R.id.mcq_swipe_refresh_layout;
        public static final int ll_no_data = R.id.mcq_ll_no_data;
        public static final int tv_no_data = R.id.mcq_tv_no_data;
        public static final int progress_view = R.id.mcq_progress_view;
    }
}
