/*
 * Runs the home screen: a navigation drawer, four category tiles that each open ClassesActivity
 * with a different "booktype" extra, and a paged carousel of stored entries with previous and next
 * arrows. Content comes in through ContentRepository. onCreate starts one fetch, and onPagerReady
 * plus the first successful onResult start more, keyed by the oldest content id in BookDataSource.
 * Each successful result calls loadBooks. That method reads entries into loadedList in a
 * background task, then copies them into pageList, the list given to the pager adapter, and
 * refreshes the pager. currentPage, pageCount and firstLoad are shared by these callbacks and the
 * arrow handlers.
 */
package letest.ncertbooks;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.helper.task.TaskRunner;
import com.previousyearpaper.R;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import letest.ncertbooks.BaseActivity;
import letest.ncertbooks.adapter.BookPagerAdapter;
import letest.ncertbooks.database.BookDataSource;
import letest.ncertbooks.model.Entry;
import letest.ncertbooks.utils.AppUtils;
import letest.ncertbooks.utils.ContentRepository;
import letest.ncertbooks.utils.Logger2;
import letest.ncertbooks.utils.NetworkChecker;

public class MainActivity extends BaseActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, BookPagerAdapter.PagerCallback, ContentRepository.ContentCallback {
    RelativeLayout ncertSolutionLayout;
    RelativeLayout rdSharmaSolutionLayout;
    RelativeLayout ncertBookLayout;
    RelativeLayout hcVermaSolutionLayout;
    private ViewPager viewPager;
    private ImageView prevButton, nextButton;
    private int currentPage = 0, pageCount = 0;
    /**
     * The pager adapter is built with this list, and loadBooks only clears and refills it and
     * never reassigns it.
     */
    private ArrayList<Entry> pageList = new ArrayList<>();
    /**
     * Filled by bookDataSource.loadEntries inside loadBooks, then copied into pageList when the
     * task completes.
     */
    private ArrayList<Entry> loadedList = new ArrayList<>();
    private BookDataSource bookDataSource;
    /**
     * Set to true by onPagerReady and cleared after any onResult, so only the first result after
     * each onPagerReady starts the follow-up fetch.
     */
    private boolean firstLoad = true;


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Assigned before initViews and the first fetch because the pager and content callbacks
        // use bookDataSource.
        bookDataSource = App.getInstance().getDataSource();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        AppUtils.loadNativeAd(findViewById(R.id.adViewtop), this);
        initViews();
        // This first fetch runs before the oldest stored content id is read. onPagerReady and
        // onResult fetch again with the id from the database.
        startDownload(999999999);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so entries stored while another screen was open appear here.
        loadBooks();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and only leaves the screen when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    private void initViews() {
        ncertBookLayout = findViewById(R.id.ll_ncert_book);
        ncertSolutionLayout = findViewById(R.id.ll_ncert_solution);
        rdSharmaSolutionLayout = findViewById(R.id.ll_rdsharma_solution);
        hcVermaSolutionLayout = findViewById(R.id.ll_hc_verma_solution);

        // If the layout has no book tile, the listeners and all pager setup are skipped and
        // viewPager stays null, which loadBooks checks for.
        if (ncertBookLayout != null) {
            ncertBookLayout.setOnClickListener(this);
            ncertSolutionLayout.setOnClickListener(this);
            rdSharmaSolutionLayout.setOnClickListener(this);
            hcVermaSolutionLayout.setOnClickListener(this);


            viewPager = findViewById(R.id.pager);
            prevButton = findViewById(R.id.iv_prev);
            nextButton = findViewById(R.id.iv_next);
            nextButton.setOnClickListener(this);
            prevButton.setOnClickListener(this);

            viewPager.setAdapter(new BookPagerAdapter(this, pageList, this));
            // On first creation pageList is still empty here, so pageCount starts at 0 until a
            // loadBooks task completes.
            pageCount = pageList.size();
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps currentPage in step with swipes so the arrows continue from the page
                    // shown.
                    currentPage = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_rateUs: {
                AppUtils.openMarketPage(this);
                break;
            }
            case R.id.action_share: {
                AppUtils.shareApp("", this);
                break;
            }
            // The home button runs the back handling and then finishes the activity as well.
            case android.R.id.home: {
                onBackPressed();
                finish();
                break;
            }

        }


        // Handled items still go on to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Any other id only closes the drawer below.
        if (id == R.id.nav_share) {
            AppUtils.shareApp("", this);
        } else if (id == R.id.nav_rate_us) {
            AppUtils.openMarketPage(this);
        } else if (id == R.id.nav_more_apps) {
            AppUtils.openDeveloperPage(this);

        } else if (id == R.id.privacy_policy) {
            startActivity(new Intent(this, BrowserActivity.class));

        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true shows the tapped item as selected.
        return true;
    }


    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_next: {
                // pageCount is the list size, set in initViews and again after each load.
                if (currentPage == pageCount) {
                    currentPage = 0;
                }
                // The counter is post-incremented on each call. Example: at 3 the pager is moved
                // to 3 then 4, and currentPage ends at 5. When currentPage equals pageCount, for
                // example 10 of 10, it is first reset to 0, so the moves go to 0 then 1 and it
                // ends at 2.
                viewPager.setCurrentItem(currentPage++, true);
                viewPager.setCurrentItem(currentPage++, true);
                break;
            }
            case R.id.iv_prev: {
                // Example: from 5 the pager is moved to 5 then 4, and currentPage ends at 3. At 0
                // or at pageCount it is first set to 1, so the moves go to 1 then 0.
                if (currentPage == pageCount || currentPage == 0) {
                    currentPage = 1;
                }
                viewPager.setCurrentItem(currentPage--, true);
                viewPager.setCurrentItem(currentPage--, true);

                break;
            }
            case R.id.ll_ncert_book: {
                intent = new Intent(this, ClassesActivity.class);
                // The four tile cases differ only in the booktype string passed to
                // ClassesActivity.
                intent.putExtra("booktype", "NCERT Books");
                startActivity(intent);
                break;
            }
            case R.id.ll_ncert_solution: {
                intent = new Intent(this, ClassesActivity.class);
                intent.putExtra("booktype", "NCERT Solution English");
                startActivity(intent);
                break;
            }
            case R.id.ll_rdsharma_solution: {
                intent = new Intent(this, ClassesActivity.class);
                intent.putExtra("booktype", "RD SHARMA SOLUTION");
                startActivity(intent);
                break;
            }
            case R.id.ll_hc_verma_solution: {
                intent = new Intent(this, ClassesActivity.class);
                intent.putExtra("booktype", "ll_hc_verma_solution");
                startActivity(intent);
                break;
            }
        }
    }

    private void startDownload(int maxContentId) {
        // Without connectivity only a message is shown and no fetch starts, so this call produces
        // no onResult.
        if (NetworkChecker.getInstance(this).checkConnectivity()) {

            // The value 9 is passed as-is. Passing this makes the repository report back through
            // onResult.
            ContentRepository.fetchNextContent(9, maxContentId, this);
        } else {
            AppUtils.showMessage(this, "Check Internet connection to Download Files");
        }
    }

    @Override
    public void onPagerReady() {
        firstLoad = true;
        bookDataSource.callDbFunction(() -> {

            String[] productIds = bookDataSource.getProductIds();
            // With no stored product ids, the next (older) page of content is fetched. Otherwise
            // only the listed products are fetched.
            if (productIds == null) {
                int maxContentId=bookDataSource.getOldestContentId();
                // Both the id and subcategory fetch and the content fetch below use the same
                // oldest stored id.
                ContentRepository.fetchContentIdsAndSubcatIds(9, maxContentId);
                startDownload(maxContentId);

            } else {
                Logger2.logWithTag("IDS", productIds + "");
                // Results of the product fetch also come back through onResult.
                ContentRepository.fetchContentsByProductIds(productIds, this);
            }
            return null;
        });

    }

    @Override
    public void onResult(final boolean success, String message) {
        // On the first successful result, a second fetch is started with the oldest content id
        // stored in the database. firstLoad is cleared after any result, so this runs at most once
        // per onPagerReady.
        if (firstLoad && success) {
                bookDataSource.callDbFunction(() -> {
                        int maxContentId=bookDataSource.getOldestContentId();
                        ContentRepository.fetchContentIdsAndSubcatIds(9, maxContentId);
                        startDownload(maxContentId);
                        return null;
                });
        }
        firstLoad = false;
        // Failed results leave the current pages as they are. Only success reloads from the
        // database.
        if (success)
            loadBooks();
    }


    public void loadBooks() {
        // Two stages: the Callable fills loadedList through the data source, and the Callback then
        // publishes it to the pager.
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {

                bookDataSource.callDbFunction(() -> {
                    bookDataSource.loadEntries(loadedList);
                    return null;
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // Clearing before addAll makes pageList match loadedList exactly. pageCount is
                // updated so the next-arrow wrap uses the new size.
                pageList.clear();
                pageList.addAll(loadedList);
                pageCount = pageList.size();
                // viewPager is null when initViews skipped the pager setup, and then only the list
                // and count are updated.
                if (viewPager != null && viewPager.getAdapter() != null) {
                    viewPager.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }



}
