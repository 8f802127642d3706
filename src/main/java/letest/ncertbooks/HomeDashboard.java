/*
 * Home screen of a navigation-drawer app. Six tiles open class or section lists, each with a
 * course or category id and a "tag_download" label. Drawer items route to sharing, rating, the
 * developer page, the privacy page, downloads, bookmarks and the store listing. The red "App
 * Update" drawer entry stays hidden until the base class calls onUpdateAvailable. Leaving the
 * screen takes two back presses within two seconds.
 */
package letest.ncertbooks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.previousyearpaper.R;

import java.util.ArrayList;

import letest.ncertbooks.activity.SectionClassActivity;
import letest.ncertbooks.model.Category;
import letest.ncertbooks.utils.AppUtils;
import letest.ncertbooks.utils.CourseRegistry;

public class HomeDashboard extends BaseDrawerActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * True only during the two-second window after the first back press.
     */
    boolean isBackPressedOnce = false;
    /**
     * The capacity is sized to the HomeData arrays, but populateCategories appends on every MCQ
     * tap. The list therefore grows by a full set each time, and index 3 always refers to the
     * first set.
     */
    private ArrayList<Category> categories = new ArrayList<>(HomeData.titles.length);
    /**
     * Stays null if the drawer menu has no nav_update item, and both update methods then do
     * nothing.
     */
    private MenuItem navUpdateItem;

    /**
     * Returns a new DppFragment on every call.
     */
    public static Fragment createFragment() {
        return new letest.ncertbooks.fragments.DppFragment();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_previous);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setToolbarTitle("Previous Year Paper");
        setupClickListeners();
        AppUtils.loadNativeAd(findViewById(R.id.adViewtop), this);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        AppUtils.handleNotificationIntent(this);
        // Runs after the drawer is set up; it hides the update entry and restyles its title.
        setupUpdateMenu(navigationView);
    }//onCreate............

    private void setupUpdateMenu(NavigationView navigationView) {
        navUpdateItem = navigationView.getMenu().findItem(R.id.nav_update);
        if (navUpdateItem != null) {
            navUpdateItem.setVisible(false);
            // Make "App Update" red and prominent
            SpannableString updateTitle = new SpannableString("App Update");
            // The span covers index 0 to the full length, so the whole title is red.
            updateTitle.setSpan(new ForegroundColorSpan(Color.RED), 0, updateTitle.length(), 0);
            navUpdateItem.setTitle(updateTitle);
        }
    }

    @Override
    protected void onUpdateAvailable() {
        if (navUpdateItem != null) {
            navUpdateItem.setVisible(true);
        }
    }

    private void setupClickListeners() {
        findViewById(R.id.rv_previous_paper).setOnClickListener(this);

        findViewById(R.id.rv_sample_paper).setOnClickListener(this);
        findViewById(R.id.rv_important_question).setOnClickListener(this);
        findViewById(R.id.rv_topper).setOnClickListener(this);
        findViewById(R.id.rv_syllabus).setOnClickListener(this);
        findViewById(R.id.rv_important_mcq).setOnClickListener(this);
    }//setupClickListeners............

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }//onCreateOptionsMenu............

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            case R.id.action_share:
                AppUtils.shareApp("", this);
                break;
            case R.id.action_rateUs:
                AppUtils.openMarketPage(this);
                break;
        }
        // Share and rate are handled above, yet the superclass result is still returned for every
        // item.
        return super.onOptionsItemSelected(item);
    }//onOptionsItemSelected............

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The privacy entry starts BrowserActivity with no extras. Every selection, matched or
        // not, closes the drawer and returns true so the item shows as selected.
        if (id == R.id.nav_share) {
            AppUtils.shareApp("", this);
        } else if (id == R.id.nav_rate_us) {
            AppUtils.openMarketPage(this);
        } else if (id == R.id.nav_more_apps) {
            AppUtils.openDeveloperPage(this);
        } else if (id == R.id.privacy_policy)
            startActivity(new Intent(this, BrowserActivity.class));
        else if (id == R.id.nav_downloaded_books) {
            com.pdfviewer.PdfViewer.openDownloads(this);
        } else if (id == R.id.nav_update) {
            openStoreListing();
        } else if (id == R.id.nav_bookmark_pdf) {
            com.pdfviewer.PdfViewer.openBookmarks(this);
        } else if (id == R.id.nav_bookmark_que) {
            McqApplication.getInstance().showBookmarks(this);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;

    }//onNavigationItemSelected...

    private void openStoreListing() {
        String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 0 s shows the toast, a second press at 1.5 s exits, but a second
        // press at 2.5 s only shows the toast again, because the delayed task has reset the flag.
        if (isBackPressedOnce) {
            super.onBackPressed();
            finish();
        } else {
            isBackPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // A Handler made with no arguments posts to the current thread's looper, which here is
            // the UI thread, so the reset runs there after 2000 ms.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    isBackPressedOnce = false;
                }
            }, 2 * 1000);
        }
    }///onBackPressed...................

    @Override
    public void onClick(View view) {
        // Only warns; the tile still opens its screen when offline.
        if (AppUtils.isNoInternet(this)) {
            AppUtils.showNoInternetToast(this);
        }
        // Most tiles open ClassesActivity with a "langids" course id. Previous Paper opens
        // SectionClassActivity with a "cat_id" instead, and the MCQ tile passes a Category as
        // "data".
        if (view.getId() == R.id.rv_sample_paper)
        {
            Intent intent = new Intent(this, ClassesActivity.class);
            intent.putExtra("langids", CourseRegistry.A_COURSE_ID);
            intent.putExtra("tag_download", "Sample Paper");
            startActivity(intent);
        }
        else if (view.getId() ==  R.id.rv_previous_paper) {
            Intent intent = new Intent(this, SectionClassActivity.class);
            intent.putExtra("cat_id", 997);
            intent.putExtra("tag_download", "Previous Paper");
            startActivity(intent);

        }
        else if (view.getId() == R.id.rv_important_question) {
            Intent intent = new Intent(this, ClassesActivity.class);
            intent.putExtra("langids", CourseRegistry.B_COURSE_ID);
            intent.putExtra("tag_download", "Important Question");
            startActivity(intent);
        }
        else if (view.getId() ==   R.id.rv_topper) {
            Intent intent = new Intent(this, ClassesActivity.class);
            intent.putExtra("langids", CourseRegistry.C_COURSE_ID);
            intent.putExtra("tag_download", "Topper");
            startActivity(intent);
        }
        else if (view.getId() ==R.id.rv_syllabus) {
            Intent intent = new Intent(this, ClassesActivity.class);
            intent.putExtra("langids", 2676);
            intent.putExtra("tag_download", "Syllabus");
            startActivity(intent);
        }
        else if (view.getId() == R.id.rv_important_mcq) {
            // The categories must be built before get(3), so HomeData needs at least four entries.
            populateCategories();
            Intent intent = new Intent(this, NcertMcqActivity.class);
            intent.putExtra("cat_id", 966555999);
            intent.putExtra("data", categories.get(3));
            intent.putExtra("tag_download", "Mcq");
            startActivity(intent);
        }
    }//onClick............

    /**
     * Reads the HomeData arrays in parallel by index i, so each array must have at least
     * titles.length entries. Every category is marked active.
     */
    private void populateCategories() {
        for (int i = 0; i < HomeData.titles.length; i++) {
            Category category = new Category();
            category.setImageResId(HomeData.imageResIds[i]);
            category.setTitle(HomeData.titles[i]);
            category.setSortOrder(HomeData.sortOrders[i]);
            category.setActive(true);
            category.setSubCat(HomeData.subCats[i]);
            category.setSeeAnswer(HomeData.seeAnswers[i]);
            category.setHost(HomeData.hosts[i]);
            categories.add(category);
        }
    }

    @Override
    protected void onStatusChanged(boolean status) {
    }
}
