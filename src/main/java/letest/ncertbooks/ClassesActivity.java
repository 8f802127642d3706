/*
 * Shows a swipeable set of pages built from the launching intent's extras. Each page is a grid of
 * classes or, for two ids, a YearWiseFragment and a HomeDashboard fragment. onCreate must read the
 * extras first, because setupToolbar and setupTabs then use the title, langId, type and tabs flag
 * that readIntentExtras fills in. setupFragments turns langId into one to three pages, which
 * TabPagerAdapter holds. Each nested ClassesFragment looks up its class list in CourseRegistry by
 * its own langids argument, shows it in a grid, and opens the next screen on a tap. The fragments
 * read isContentArticle and tagDownload straight from the host, so they must be hosted by
 * ClassesActivity.
 */
package letest.ncertbooks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.config.statistics.BaseStatsFragment;
import com.google.android.material.tabs.TabLayout;
import com.previousyearpaper.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import letest.ncertbooks.adapter.ClassesAdapter;
import letest.ncertbooks.BaseActivity;
import letest.ncertbooks.fragments.YearWiseFragment;
import letest.ncertbooks.model.Category2;
import letest.ncertbooks.utils.AppIdRegistry;
import letest.ncertbooks.utils.AppUtils;
import letest.ncertbooks.utils.CourseRegistry;

/**
 * Its fields are filled once by readIntentExtras and then read by the setup methods and by the
 * nested fragments.
 */
public class ClassesActivity extends BaseActivity {


    /**
     * Decides which pages setupFragments builds, and is sent on as cat_id for type 15. It stays 0
     * when the intent has no extras.
     */
    private int langId = 0;
    /**
     * Read from the "type" extra. Only 15 changes behaviour here: it replaces all language pages
     * with one fragments.ClassesFragment.
     */
    private int sourceType;
    private String title;
    /**
     * When false the TabLayout is hidden, but the ViewPager still holds every page. Extra pages
     * are then reached only by swiping, and no page analytics are sent.
     */
    private boolean showTabs = false;
    /**
     * Passed on only in the type 15 branch, and null when the extra is absent.
     */
    private String hostType;

    /**
     * Defaults to true both here and when the extra is missing. It is forwarded only to the first
     * ENGLISH ClassesFragment.
     */
    private boolean isMcqSubCat = true;

    /**
     * Created in setupFragments. setupTabs reads its titles list to bound-check a position before
     * reporting a page title.
     */
    private TabPagerAdapter pagerAdapter;
    /**
     * ClassesFragment reads this value from its host rather than from its arguments.
     */
    boolean isContentArticle;

    /**
     * Sent only to the ENGLISH ClassesFragment. When true, taps on that page open
     * MCQSubjectActivity.
     */
    private boolean isMcqSubject;
    /**
     * Read from the host like isContentArticle. Each fragment appends "->" plus the tapped title
     * to it when it opens the next screen.
     */
    public String tagDownload;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classes);
        AppUtils.loadNativeAd(findViewById(R.id.adViewtop), this);
        // Must run before any ClassesFragment builds its view, because onCreateView reads
        // CourseRegistry.getClassLevels() by langId.
        CourseRegistry.loadClassLevels();
        // Extras come before toolbar and tab setup, which read title, showTabs, sourceType and
        // langId.
        readIntentExtras();
        setupToolbar();
        setupTabs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_classes, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    private void setupTabs() {
        final ViewPager viewPager = findViewById(R.id.container);
        // A limit of 3 covers the most pages setupFragments ever adds: three, for example ENGLISH,
        // HINDI and URDU for 387. So no built page is destroyed while swiping.
        viewPager.setOffscreenPageLimit(3);
        // The adapter must be set before setupWithViewPager, so the TabLayout can build one tab
        // per page title.
        setupFragments(viewPager);
        final TabLayout tabLayout = findViewById(R.id.tabs);
        if (showTabs) {
            tabLayout.setupWithViewPager(viewPager);
            // The listener below fires only on later page changes, so the first page shown (index
            // 0) is reported here. The size check skips reporting when no page exists at that
            // index. Note that "" + turns a null title into the text "null".
            if (pagerAdapter != null && pagerAdapter.titles.size() > viewPager.getCurrentItem())
                getAnalytics().trackPageSelected("" + title, "" + pagerAdapter.getPageTitle(viewPager.getCurrentItem()));

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(final int position) {
                    // Same bound check as above, then reports the newly selected page under the
                    // activity title.
                    if (pagerAdapter != null && pagerAdapter.titles.size() > position)
                        getAnalytics().trackPageSelected("" + title, "" + pagerAdapter.getPageTitle(position));

                }

                @Override
                public void onPageScrollStateChanged(final int state) {

                }
            });

        } else {
            tabLayout.setVisibility(View.GONE);
        }


    }

    private void setupToolbar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // toolbar.
        actionBar.setDisplayHomeAsUpEnabled(true);


        // A null or empty title leaves the toolbar's default title in place.
        if (!TextUtils.isEmpty(title)) {
            actionBar.setTitle(title);
        }
        AppUtils.setActionBarBackground(this, actionBar);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    private void setupFragments(final ViewPager viewPager) {
        // Pages are added in display order, and that order fixes the tab order.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // Type 15 shows a single fragments.ClassesFragment keyed by cat_id, and none of the
        // langId-specific tabs below.
        if (sourceType == 15) {

            final Bundle bundle = new Bundle();
            final letest.ncertbooks.fragments.ClassesFragment categoryFragment = new letest.ncertbooks.fragments.ClassesFragment();
            // Here langId goes out under "cat_id", not "langids", and is_sub_category is always
            // true on this path.
            bundle.putInt("cat_id", langId);
            bundle.putString("title", title);
            bundle.putString("tab_selected", "ENGLISH");
            bundle.putString("host_type", hostType);
            bundle.putString("tag_download", tagDownload);
            bundle.putBoolean("is_sub_category", true);
            categoryFragment.setArguments(bundle);

            pagerAdapter.addFragment(categoryFragment, "ENGLISH");

        } else {

            // These four ids get their own page sets below and no plain ENGLISH page; every other
            // id starts with ENGLISH. For example, langId 505 gives ENGLISH and then HINDI (5657),
            // while an id matched by no block gives a single ENGLISH page.
            if (!(langId == 6296 || langId == 4682 || langId == 4925 || langId == 4707)) {
                final Bundle bundle = new Bundle();
                final ClassesFragment classesFragment = new ClassesFragment();
                bundle.putInt("langids", langId);
                bundle.putString("title", title);
                bundle.putString("tab_selected", "ENGLISH");
                // Only this page gets the MCQ flags. The language pages below omit them, so their
                // fragments read is_mcq_subject as false and is_mcq_sub_cat as true.
                bundle.putBoolean("is_mcq_subject", isMcqSubject);
                bundle.putBoolean("is_mcq_sub_cat", isMcqSubCat);
                classesFragment.setArguments(bundle);
                pagerAdapter.addFragment(classesFragment, "ENGLISH");
            }

            if (langId == 387) {
                final Bundle bundle = new Bundle();
                final ClassesFragment classesFragment = new ClassesFragment();
                bundle.putInt("langids", 388);
                bundle.putString("title", title);
                bundle.putString("tab_selected", "HINDI");
                classesFragment.setArguments(bundle);
                pagerAdapter.addFragment(classesFragment, "HINDI");
            }


            // Adds HINDI and then URDU, giving three pages together with ENGLISH. The 18091 block
            // below follows the same pattern with its own ids.
            if (langId == 8393) {
                final Bundle bundle = new Bundle();
                final ClassesFragment classesFragment = new ClassesFragment();
                bundle.putInt("langids", 8406);
                bundle.putString("title", title);
                bundle.putString("tab_selected", "HINDI");
                classesFragment.setArguments(bundle);
                pagerAdapter.addFragment(classesFragment, "HINDI");


                final Bundle bundleUrdu = new Bundle();
                final ClassesFragment classesFragmentUrdu = new ClassesFragment();
                bundleUrdu.putInt("langids", 8419);
                bundleUrdu.putString("title", title);
                bundleUrdu.putString("tab_selected", "URDU");
                classesFragmentUrdu.setArguments(bundleUrdu);
                pagerAdapter.addFragment(classesFragmentUrdu, "URDU");


            }


            if (langId == 18091) {
                final Bundle bundle = new Bundle();
                final ClassesFragment classesFragment = new ClassesFragment();
                bundle.putInt("langids", 18196);
                bundle.putString("title", title);
                bundle.putString("tab_selected", "HINDI");
                classesFragment.setArguments(bundle);
                pagerAdapter.addFragment(classesFragment, "HINDI");


                final Bundle bundleUrdu = new Bundle();
                final ClassesFragment classesFragmentUrdu = new ClassesFragment();
                bundleUrdu.putInt("langids", 18375);
                bundleUrdu.putString("title", title);
                bundleUrdu.putString("tab_selected", "URDU");
                classesFragmentUrdu.setArguments(bundleUrdu);
                pagerAdapter.addFragment(classesFragmentUrdu, "URDU");


            }


            if (langId == 505) {


                final Bundle bundle = new Bundle();
                final ClassesFragment classesFragment = new ClassesFragment();
                bundle.putInt("langids", 5657);
                bundle.putString("title", title);
                bundle.putString("tab_selected", "HINDI");
                classesFragment.setArguments(bundle);
                pagerAdapter.addFragment(classesFragment, "HINDI");


            }

            if (langId == 1002) {

                final Bundle bundle = new Bundle();
                final ClassesFragment classesFragment = new ClassesFragment();
                bundle.putInt("langids", 2774);
                bundle.putString("title", title);
                bundle.putString("tab_selected", "HINDI");
                classesFragment.setArguments(bundle);
                pagerAdapter.addFragment(classesFragment, "HINDI");


            }

            if (langId == 2689) {

                final Bundle bundle = new Bundle();
                final ClassesFragment classesFragment = new ClassesFragment();
                bundle.putInt("langids", 5954);
                bundle.putString("title", title);
                bundle.putString("tab_selected", "HINDI");
                classesFragment.setArguments(bundle);
                pagerAdapter.addFragment(classesFragment, "HINDI");


            }

            if (langId == 2651) {
                final Bundle bundle = new Bundle();
                final ClassesFragment classesFragment = new ClassesFragment();
                bundle.putInt("langids", 2688);
                bundle.putString("title", title);
                bundle.putString("tab_selected", "HINDI");
                classesFragment.setArguments(bundle);
                pagerAdapter.addFragment(classesFragment, "HINDI");
            }


            // This second check for 387 runs after the other ids' HINDI blocks. Only 387 matches
            // both checks, so its order stays ENGLISH, HINDI (388), URDU (389).
            if (langId == 387) {
                final Bundle bundleUrdu = new Bundle();
                final ClassesFragment classesFragmentUrdu = new ClassesFragment();
                bundleUrdu.putInt("langids", 389);
                bundleUrdu.putString("title", title);
                bundleUrdu.putString("tab_selected", "URDU");
                classesFragmentUrdu.setArguments(bundleUrdu);
                pagerAdapter.addFragment(classesFragmentUrdu, "URDU");
            }


            // 6296 is split into two ranged pages: the first loads 6002 and the second loads 6296
            // itself.
            if (langId == 6296) {


                final Bundle bundle6002 = new Bundle();
                final ClassesFragment classesFragment6002 = new ClassesFragment();
                bundle6002.putInt("langids", 6002);
                bundle6002.putString("title", title);
                bundle6002.putString("tab_selected", "2019-2014");
                classesFragment6002.setArguments(bundle6002);
                pagerAdapter.addFragment(classesFragment6002, "2019-2014");

                final Bundle bundle6296 = new Bundle();
                final ClassesFragment classesFragment6296 = new ClassesFragment();
                bundle6296.putInt("langids", 6296);
                bundle6296.putString("title", title);
                bundle6296.putString("tab_selected", "2013-2007");
                classesFragment6296.setArguments(bundle6296);
                pagerAdapter.addFragment(classesFragment6296, "2013-2007");

            }


            // NEW loads 14358 and comes first; OLD keeps 4925.
            if (langId == 4925) {

                final Bundle bundleNew = new Bundle();
                final ClassesFragment classesFragmentNew = new ClassesFragment();
                bundleNew.putInt("langids", 14358);
                bundleNew.putString("title", title);
                bundleNew.putString("tab_selected", "NEW");
                classesFragmentNew.setArguments(bundleNew);
                pagerAdapter.addFragment(classesFragmentNew, "NEW");

                final Bundle bundleOld = new Bundle();
                final ClassesFragment classesFragmentOld = new ClassesFragment();
                bundleOld.putInt("langids", 4925);
                bundleOld.putString("title", title);
                bundleOld.putString("tab_selected", "OLD");
                classesFragmentOld.setArguments(bundleOld);
                pagerAdapter.addFragment(classesFragmentOld, "OLD");

            }


            // These two ids get a year-wise page and a chapter-wise page instead of class grids.
            // The year-wise page carries a fixed host_type and the host's isContentArticle. The
            // chapter page gets only langids and tag_download.
            if (langId == 4682 || langId == 4707) {
                final Bundle bundle = new Bundle();
                final YearWiseFragment yearWiseFragment = new YearWiseFragment();
                bundle.putInt("langids", langId);
                bundle.putString("title", title);
                bundle.putString("tab_selected", "Year Wise");
                bundle.putString("host_type", "translater_host");
                bundle.putBoolean("IS_CONTENT_ARTICLE", isContentArticle);
                yearWiseFragment.setArguments(bundle);
                pagerAdapter.addFragment(yearWiseFragment, "Year Wise");


                final Bundle bundleHome = new Bundle();

                Fragment fragmentHome = HomeDashboard.createFragment();

                bundleHome.putInt("langids", langId);
                bundleHome.putString("tag_download", tagDownload);
                fragmentHome.setArguments(bundleHome);


                pagerAdapter.addFragment(fragmentHome, "Chapter Wise");


            }


        }


        // The adapter is set only after every page is added, so the pager sees the full list at
        // once. setupTabs relies on this before it calls setupWithViewPager.
        viewPager.setAdapter(pagerAdapter);
    }


    /**
     * If the intent has no extras, the activity is finished and every field keeps its default.
     */
    public void readIntentExtras() {
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            showTabs = extras.getBoolean("tabs_show", false);
            isContentArticle = extras.getBoolean("IS_CONTENT_ARTICLE", false);
            isMcqSubject = extras.getBoolean("is_mcq_subject", false);
            isMcqSubCat = extras.getBoolean("is_mcq_sub_cat", true);
            // getInt returns 0 when langids is absent.
            langId = extras.getInt("langids");

            sourceType = extras.getInt("type");
            title = extras.getString("title");
            hostType = extras.getString("host_type");

            // getString with a default returns "" both when the key is missing and when it maps to
            // null, so tagDownloads is never null here.
            String tagDownloads = extras.getString("tag_download", "");

            // The statistics entry is added before the tag check, so it is recorded even when the
            // activity then finishes.
            addNewStatistics(getStatisticsLevel(langId, title)).setEnableOnDestroyMethod();
            // An empty tag shows a toast and finishes the activity; the value is still stored
            // below.
            if (tagDownloads.equals("")) {
                Toast.makeText(this, "Please send Tag", Toast.LENGTH_SHORT).show();
                finish();
            }
            tagDownload = tagDownloads;

        } else {
            finish();
        }
    }



    /**
     * Keeps fragments and titles as parallel lists. addFragment appends to both, so index i of one
     * always matches index i of the other. getItem returns these prebuilt instances rather than
     * making new ones.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        /**
         * Public so the activity can check a position against its size before calling
         * getPageTitle.
         */
        public final List<String> titles = new ArrayList<>();

        TabPagerAdapter(FragmentManager fm) {
            // Only the page on screen is moved to RESUMED, and pages off screen stop at STARTED.
            // This is what lets ClassesFragment.onResume serve as a page-shown event.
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

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }


    /**
     * Adds its own statistics, using the id taken from its bundle arguments.
     */
    public static class ClassesFragment extends BaseStatsFragment implements ClassesAdapter.ItemClickListener {


        /**
         * Saved in onCreateView, then cast to ClassesActivity whenever a tap needs
         * isContentArticle or tagDownload.
         */
        private Activity hostActivity;

        /**
         * classIds and classTitles are parallel arrays. Index i of one belongs to index i of the
         * other.
         */
        int[] classIds;
        /**
         * Set to false when this page's langids is one of AppIdRegistry's primary ids. Taps then
         * skip SubjectsActivity and go to BooksActivity.
         */
        boolean useSubjectFlow = true;

        private ClassesAdapter listAdapter;
        private int langId;
        private String subjectTitle;
        /**
         * Used both as the statistics level name and in click analytics.
         */
        private String tabName;
        private String[] classTitles;
        private boolean isMcqSubject , isMcqSubCat;

        /**
         * Built in setupRecycler, and the same list is handed to the adapter, so a clicked
         * position indexes it directly.
         */
        ArrayList<Category2> items;


        /**
         * Makes statistics fire once per fragment instance, on the first resume while the page is
         * visible.
         */
        private boolean statsPending = true;


        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

            final View view = inflater.inflate(R.layout.fragment_classes, container, false);

            // An assert does not check anything at run time unless assertions are enabled. Every
            // ClassesFragment created in this file has its arguments set.
            assert getArguments() != null;
            hostActivity = getActivity();

            langId = getArguments().getInt("langids");
            subjectTitle = getArguments().getString("title");
            tabName = getArguments().getString("tab_selected");
            isMcqSubject = getArguments().getBoolean("is_mcq_subject" , false);
            isMcqSubCat = getArguments().getBoolean("is_mcq_sub_cat" , true);

            if (AppIdRegistry.getPrimaryIds().contains(getArguments().getInt("langids"))) {
                useSubjectFlow = false;
            }

            // LinkedHashMap keeps insertion order, so the grid shows classes in registry order.
            final LinkedHashMap<Integer, String> map = CourseRegistry.getClassLevels().get(getArguments().getInt("langids"));
            // When the registry has no entry, or an empty one, the arrays stay null and no grid is
            // set up, so the page is blank. For a map {5="A", 7="B"} the loop gives classIds [5,
            // 7] and classTitles ["A", "B"].
            if (map != null && !map.isEmpty()) {
                classIds = new int[map.size()];
                classTitles = new String[map.size()];
                int idx = 0;
                for (final Map.Entry<Integer, String> entry : map.entrySet()) {
                    classIds[idx] = entry.getKey();
                    classTitles[idx] = entry.getValue();
                    idx++;
                }
            }


            if (classTitles != null) {
                setupRecycler(view);
            }

            return view;
        }


        @Override
        public void onResume() {
            super.onResume();

            // onResume runs each time this page becomes current, and statsPending limits the work
            // to the first time. Swiping away and back does not add a second entry.
            if (statsPending && isVisible()) {
                addStatistics(getStatisticsLevel(langId, tabName));
                statsPending = false;
            }

        }

        private void setupRecycler(final View parentView) {

            final RecyclerView rv = parentView.findViewById(R.id.card_recycler_view);
            rv.setHasFixedSize(true);
            // The grid has three columns; getSpanSize below says how many columns each item takes.
            final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(final int position) {

                    // Type 1 fills one of the three cells, and type 2 takes all three, so it sits
                    // alone on its row. Before listAdapter exists, every item counts as one cell.
                    if (listAdapter != null) {
                        switch (listAdapter.getItemViewType(position)) {
                            case 1:
                                return 1;
                            case 2:
                                // full-width row
                                return 3;
                            default:
                                return -1;
                        }
                    }
                    return 1;
                }
            });
            rv.setLayoutManager(layoutManager);


            items = AppUtils.buildItems(classTitles, classIds);

            // The last constructor flag is false when the running package is in AppIdRegistry's
            // package names, and true otherwise.
            boolean exceptionFlavour = (AppIdRegistry.getPackageNames().contains(getActivity().getPackageName()));
            if (exceptionFlavour) {
                listAdapter = new ClassesAdapter(items, getActivity(), this, AppUtils.getGridSpan(hostActivity), false);
            } else {
                listAdapter = new ClassesAdapter(items, getActivity(), this, AppUtils.getGridSpan(hostActivity), true);
            }
            rv.setAdapter(listAdapter);
        }


        @Override
        public void onItemClick(final int position) {

            // Every tap is logged before navigating, with the page's subject title, the tab, and
            // the item's id and title.
            AnalyticsManager.getInstance().getEventTracker().trackItemClick(subjectTitle, tabName, "" + items.get(position).getId(), items.get(position).getTitle());

            // Branches are tried in order. Id 11946 wins over the MCQ flag, and the MCQ flag wins
            // over both the subject and book flows.
            if (langId == 11946) {
                final Intent intent = new Intent(getActivity(), NewSubjectsActivity.class);
                intent.putExtra("title", items.get(position).getTitle());
                intent.putExtra("classid", items.get(position).getId());
                intent.putExtra("IS_CONTENT_ARTICLE", ((ClassesActivity) hostActivity).isContentArticle);
                // Extends the host's tag: a tag "Home" and an item titled "A" give "Home->A".
                intent.putExtra("tag_download", ((ClassesActivity) hostActivity).tagDownload + "->" + items.get(position).getTitle());
                startActivity(intent);

            } else if (isMcqSubject) {

                // This branch sends no tag_download or IS_CONTENT_ARTICLE. It passes only the
                // title, the item id as cat_id, and isMcqSubCat.
                final Intent intent = new Intent(hostActivity, MCQSubjectActivity.class);
                intent.putExtra("title", items.get(position).getTitle());
                intent.putExtra("cat_id", items.get(position).getId());
                intent.putExtra("is_mcq_sub_cat", isMcqSubCat);

                hostActivity.startActivity(intent);
            } else if (useSubjectFlow && !AppIdRegistry.getPrimaryIds().contains(items.get(position).getId())) {
                final Intent intent = new Intent(getActivity(), SubjectsActivity.class);
                intent.putExtra("classid", items.get(position).getId());
                // Items in the secondary id set add isSubjectAgainOpen; for other items the extra
                // is left unset.
                if (AppIdRegistry.getSecondaryIds().contains(items.get(position).getId())) {
                    intent.putExtra("isSubjectAgainOpen", true);
                }
                intent.putExtra("IS_CONTENT_ARTICLE", ((ClassesActivity) hostActivity).isContentArticle);
                intent.putExtra("title", items.get(position).getTitle());
                intent.putExtra("tag_download", ((ClassesActivity) hostActivity).tagDownload + "->" + items.get(position).getTitle());
                startActivity(intent);

            } else {
                // Reached for primary-id pages and primary-id items. The two false flags are fixed
                // on this path.
                final Intent intent = new Intent(getActivity(), BooksActivity.class);
                intent.putExtra("subjectId", items.get(position).getId());
                intent.putExtra("subjectName", items.get(position).getTitle());
                intent.putExtra("miscellaneous", false);
                intent.putExtra("isShowRecentDownloaded", false);
                intent.putExtra("IS_CONTENT_ARTICLE", ((ClassesActivity) hostActivity).isContentArticle);
                intent.putExtra("tag_download", ((ClassesActivity) hostActivity).tagDownload + "->" + items.get(position).getTitle());

                startActivity(intent);

            }

        }
    }


}
