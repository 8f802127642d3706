/*
 * Shows one stored update, picked by the "id" intent extra. It reads the item from the local data
 * source and renders its HTML description in a WebView, using day or night colours and the saved
 * text zoom, with a header image loaded by Picasso. If the item is not stored, it asks
 * ContentRepository for it, either at once or when the network monitor reports a fast connection,
 * and onResult reads the data source again. isDataLoaded allows only one such attempt. Floating
 * buttons open share and font-size controls, links in the page go to the browser or the PDF
 * viewer, and native ads come from the cache or after an ads callback.
 */
package letest.ncertbooks;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.adssdk.AdsSDK;
import com.adssdk.nativead.NativeAdManager;
import com.adssdk.util.AdsCallBack;
import com.config.network.ConnectivityListener;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.previousyearpaper.R;
import com.squareup.picasso.Picasso;

import java.util.concurrent.Callable;

import letest.ncertbooks.database.BookDataSource;
import letest.ncertbooks.model.Chapter;
import letest.ncertbooks.utils.AppUtils;
import letest.ncertbooks.utils.ContentRepository;
import letest.ncertbooks.utils.NetworkChecker;
import letest.ncertbooks.utils.pref.AppPreferences;

public class DailyUpdateFullDesActivity extends BaseActivity implements View.OnClickListener, AdsCallBack, ContentRepository.ContentCallback {
    private String tag = "DailyUpdateFullDesActivity";
    /**
     * Set by readIntentExtras; Bundle.getInt gives 0 when the "id" extra is absent.
     */
    private int newsId = 0;
    /**
     * fetchChapter fills this same instance in place, and the toolbar, share, link and download
     * code all read it afterwards.
     */
    private Chapter dailyUpdate = new Chapter();
    /**
     * Set by onResult so that a second miss in loadContent ends the activity instead of fetching
     * again.
     */
    private Boolean isDataLoaded = false;

    private WebView webView;
    private ImageView expandedImage;
    private FloatingActionButton fabMain, fabShare, fabFont;
    private View contentView;
    /**
     * Read once in initViews; loadHtml uses it to pick both the page colours and the container
     * background.
     */
    private boolean isDayMode;
    private String description = "";

    /**
     * Becomes true the first time onNativeAdsCache runs, so loadAds never registers the ads
     * callback a second time.
     */
    private boolean isAdLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_update_full_des);
        // Fills the top ad slot; the card slot in rl_native_ads is handled by loadAds.
        AppUtils.loadNativeAd(findViewById(R.id.adViewtop), this);
        loadAds();

        // The order matters: newsId must be read, and webView, contentView and expandedImage
        // found, before loadContent uses them. finish() inside readIntentExtras does not stop this
        // method, so with no extras loadContent still runs with newsId 0.
        readIntentExtras();
        initViews();
        loadContent();
    }

    /**
     * If a native ad is already cached it is shown in rl_native_ads. Otherwise this activity
     * registers under its class name, and onNativeAdsCache calls back here once an ad is cached.
     */
    private void loadAds() {
        if (NativeAdManager.getInstance() != null && NativeAdManager.getInstance().isNativeAdCache()) {
            AppUtils.showNativeAd(this, findViewById(R.id.rl_native_ads), true, R.layout.ads_native_unified_card);
        } else if (AdsSDK.getInstance() != null && !isAdLoaded) {
            AdsSDK.getInstance().addAdsCallBack(this.getClass().getName(), this);
        }
    }

    /**
     * The title goes on the collapsing toolbar, with a transparent expanded title, so it is only
     * visible once the header image collapses.
     */
    private void setupToolbar(String title) {
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(title);
        collapsingToolbar.setExpandedTitleColor(Color.TRANSPARENT);
    }

    private void initViews() {
        webView = findViewById(R.id.tv_full_des);
        expandedImage = findViewById(R.id.expandedImage);
        fabMain = findViewById(R.id.fb_main);
        fabShare = findViewById(R.id.fb_share);
        fabFont = findViewById(R.id.fb_font);
        fabMain.setOnClickListener(this);
        fabShare.setOnClickListener(this);
        fabFont.setOnClickListener(this);
        contentView = findViewById(R.id.content_main);
        isDayMode = AppPreferences.isDayMode(this);
    }

    public void readIntentExtras() {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            newsId = extras.getInt("id");
        } else {
            this.finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResult(boolean isSuccess, String msgStatus) {
        // Marks the single allowed network attempt as used before reading the data source again.
        // The result may come on the database thread, so the views are touched on the UI thread.
        isDataLoaded = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadContent();
            }
        });
    }

    /**
     * Has three outcomes. A stored item is rendered. A missing item, while online on the first
     * try, is fetched now or when the network is ready, and onResult then calls back here. A
     * missing item when offline, or after one fetch, shows a message and closes the activity.
     */
    private void loadContent() {
        BookDataSource dataSource = App.getInstance().getDataSource();
        // Query the local data source for the stored update
        dataSource.execute(new Callable<Void>() {
            @Override
            public Void call() {
                return loadChapter();
            }

            public Void loadChapter() {
                // Fills dailyUpdate in place for newsId; the branch below reads that same object.
                dataSource.fetchChapter(dailyUpdate, newsId);
                return null;
            }
        });
        // A null id means the data source had no row for newsId.
        if (dailyUpdate != null && dailyUpdate.getId() != null) {
            String title = dailyUpdate.getTitle();
            setupToolbar(title);
            description = dailyUpdate.getDescription();
            loadHtml(description);
            // The image host is the API base URL with "api/v7/" removed, so a base of "X/api/v7/"
            // gives "X/uploads/images/" plus the image name.
            String imgUrl = AppPreferences.getBaseUrl(App.getAppContext()).replace("api/v7/", "");
            imgUrl = imgUrl + "uploads/images/" + dailyUpdate.getImage();
            // test_img is shown while the image loads and also if it fails.
            Picasso.get().load(imgUrl).placeholder(R.drawable.test_img).error(R.drawable.test_img).into(expandedImage);
        } else {
            if (NetworkChecker.getInstance(this).checkConnectivity()) {
                // onResult sets isDataLoaded before calling back here, so this branch runs at most
                // once per activity.
                if (!isDataLoaded) {
                    // If the network is not ready yet, the fetch waits for a connectivity listener
                    // keyed by this activity's hashCode; onDestroy removes it under the same key.
                    if (McqApplication.isNetworkReady())
                        ContentRepository.fetchContent(newsId, this);
                    else
                        McqApplication.getInstance().getNetworkHelper().getNetworkMonitor().setConnectivityListener(
                                this.hashCode(), new ConnectivityListener() {
                                    @Override
                                    public void onNetworkStateChanged(boolean isConnected, boolean isFast) {
                                        // Fetches only when the network is connected and fast and
                                        // the content view is visible. The listener removes itself
                                        // first, so it triggers at most one fetch.
                                        if (isConnected && isFast) {
                                            if (contentView != null && contentView.getVisibility() == View.VISIBLE) {
                                                McqApplication.getInstance().getNetworkHelper().getNetworkMonitor().removeConnectivityListener(DailyUpdateFullDesActivity.this.hashCode());
                                                ContentRepository.fetchContent(newsId, DailyUpdateFullDesActivity.this);
                                            }
                                        }
                                    }
                                }
                        );
                } else {
                    // A fetch was already made and the item is still missing, so the screen gives
                    // up rather than looping.
                    AppUtils.showMessage(this, "Check Internet connection to Download Files");
                    finish();
                }
            } else {
                AppUtils.showMessage(this, "Check Internet connection to Download Files");
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The two dialog buttons share this listener and change the zoom in steps of 10 from the
        // saved value, so 100 becomes 90 or 110.
        switch (view.getId()) {
            case R.id.fb_main:
                toggleFabMenu();
                break;
            case R.id.fb_share:
                shareContent();
                break;
            case R.id.fb_font:
                showFontDialog();
                break;
            case R.id.dlg_minus_font:
                setFontSize(AppPreferences.getWebFontSize(this) - 10);
                break;
            case R.id.dlg_plus_font:
                setFontSize(AppPreferences.getWebFontSize(this) + 10);
                break;
        }
    }

    /**
     * Whether fabShare is visible serves as the menu state: closed shows the plus icon, open shows
     * the cross icon together with the share and font buttons.
     */
    private void toggleFabMenu() {
        if (fabShare.getVisibility() == View.VISIBLE) {
            fabMain.setImageResource(R.drawable.plus_white);
            setFabVisibility(View.GONE);
        } else {
            fabMain.setImageResource(R.drawable.cross);
            setFabVisibility(View.VISIBLE);
        }
    }

    private void setFabVisibility(int visibility) {
        fabShare.setVisibility(visibility);
        fabFont.setVisibility(visibility);
    }

    /**
     * Html.fromHtml turns the stored HTML into plain text for sharing; an empty or null
     * description shares nothing.
     */
    private void shareContent() {
        if (dailyUpdate != null) {
            String des = dailyUpdate.getDescription();
            if (!TextUtils.isEmpty(des))
                AppUtils.shareApp(Html.fromHtml(des).toString(), this);
        }
    }

    /**
     * Size changes take effect at once through onClick, so the OK button only dismisses the
     * dialog.
     */
    private void showFontDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTheme);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_font, null);
        dialogView.findViewById(R.id.dlg_minus_font).setOnClickListener(this);
        dialogView.findViewById(R.id.dlg_plus_font).setOnClickListener(this);

        builder.setView(dialogView);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * The size is saved first so that later loadHtml calls reuse it; setTextZoom takes a
     * percentage.
     */
    private void setFontSize(int size) {
        AppPreferences.setWebFontSize(this, size);
        webView.getSettings().setTextZoom(size);
    }

    /**
     * Wraps the description in a page whose CSS text and background colours match the container
     * colour set here. The saved zoom is applied before loading.
     */
    private void loadHtml(String description) {
        contentView.setBackgroundColor(isDayMode ? Color.WHITE : Color.BLACK);
        webView.getSettings().setTextZoom(AppPreferences.getWebFontSize(this));

        String foreGround = isDayMode ? "#000" : "#FFF";
        String background = isDayMode ? "#FFF" : "#000";
        String htmlContent = "<html><head><style type=\"text/css\">body{color: " + foreGround + "; " + "background-color: " + background + "}</style></head><body>"
                + description + "</body></html>";
        webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);

        // Both overloads are overridden. The SDK checks mean a link is handled by exactly one of
        // them on any API level. Returning true stops the WebView from navigating itself, so every
        // link is routed to the browser screen or the PDF viewer.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                super.shouldOverrideUrlLoading(view, request);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (isHtmlLink(request.getUrl().toString()))
                        openBrowser(request.getUrl().toString(), dailyUpdate.getTitle());
                    else
                        downloadFile(request.getUrl().toString());
                }
                return true;
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    if (isHtmlLink(url))
                        openBrowser(url, dailyUpdate.getTitle());
                    else
                        downloadFile(url);
                }
                return true;
            }
        });
    }

    private boolean isHtmlLink(String url) {
        // Case-insensitive: "a.PDF" counts as a PDF, and any other ending, including no extension,
        // counts as a page.
        return !url.toLowerCase().endsWith(".pdf");
    }

    /**
     * Opens the link in the PDF viewer under the current item's id and title; any exception is
     * only printed, so the tap does nothing.
     */
    private void downloadFile(String url) {
        try {
            if (dailyUpdate != null) {
                AppUtils.openPdfViewer(this, newsId, dailyUpdate.getTitle(), getFileName(url),
                        url, dailyUpdate.getTitle(), true, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Takes the text between the last '/' and the last '.', so ".../files/notes.pdf" gives
     * "notes". Non-PDF, empty or slash-less URLs get "error.pdf".
     */
    private String getFileName(String url) {
        if (!TextUtils.isEmpty(url) && !isHtmlLink(url) && url.contains("/"))
            return url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.'));
        else
            return "error.pdf";
    }

    /**
     * The item title is sent both as the page name and as the "_Click_Article" extra.
     */
    private void openBrowser(String url, String title) {
        Intent intent = new Intent(this, BrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", title);
        intent.putExtra("type", true);
        intent.putExtra("_Click_Article", title);
        startActivity(intent);
    }

    /**
     * Runs once: it unregisters this activity and calls loadAds again, which now finds the cached
     * ad. If no ad is cached, isAdLoaded keeps loadAds from registering again.
     */
    @Override
    public void onNativeAdsCache() {
        if (!isAdLoaded) {
            isAdLoaded = true;
            if (AdsSDK.getInstance() != null)
                AdsSDK.getInstance().removeAdsCallBack(this.getClass().getName());
            loadAds();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases what loadAds and loadContent registered and that no ad or fast network came for.
        if (AdsSDK.getInstance() != null)
            AdsSDK.getInstance().removeAdsCallBack(this.getClass().getName());
        // Uses the same hashCode key as the registration in loadContent; this also covers the case
        // where no fast network ever came.
        McqApplication.getInstance().getNetworkHelper().getNetworkMonitor().removeConnectivityListener(this.hashCode());
        super.onDestroy();
    }

}
