/*
 * Displays one result category: a title, an HTML body in a WebView and up to five link buttons,
 * all taken from a CategoryResult fetched by the category id in the launching intent. When that id
 * is missing or 0, the views are never bound and nothing is fetched. Otherwise bindViews runs
 * before refreshContent, because the fetch callback stores the result in the content field and
 * showContent writes into the bound views. A button's visibility follows its text, and a click
 * opens the matching link or shows a toast when that link is empty.
 */
package letest.ncertbooks.result;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.helper.callback.Response;
import com.helper.util.BaseUtil;
import com.previousyearpaper.R;

import letest.ncertbooks.BaseActivity;
import letest.ncertbooks.result.model.CategoryResult;
import letest.ncertbooks.result.util.GeneralUtils;
import letest.ncertbooks.result.util.ShareUtils;
import letest.ncertbooks.utils.AppUtils;
import letest.ncertbooks.utils.ContentRepository;
import letest.ncertbooks.utils.Logger2;
import letest.ncertbooks.utils.WebViewUtils;
import letest.ncertbooks.utils.pref.AppPreferences;

public class ContentActivity extends BaseActivity implements View.OnClickListener {

    String logTag = "ContentActivity";
    private WebView webView;
    private ImageView mainImage;
    private TextView titleView;

    /**
     * Last successfully fetched result; it is null until the first fetch succeeds, which is why
     * showContent and onClick both check it before calling any getter.
     */
    CategoryResult content;
    int categoryId;
    CardView cardButton1;
    CardView cardButton2;
    CardView cardButton3;
    CardView cardButton4;
    CardView cardButton5;

    TextView buttonText1;
    TextView buttonText2;
    TextView buttonText3;
    TextView buttonText4;
    TextView buttonText5;

    /**
     * Copied from content on each showContent call; htmlContent is what the WebView renders.
     */
    String title, subtitle, htmlContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_content_advance);
        RelativeLayout rlBannerAds = findViewById(R.id.rlBannerAds);
        AppUtils.loadNativeAd(rlBannerAds, this);
        RelativeLayout rlNativeAd = findViewById(R.id.rlNativeAd);
        AppUtils.showNativeAd(this, rlNativeAd, true, R.layout.ads_native_unified_card);
        loadCategory();
    }

    private void loadCategory() {
        // 0 is both the default for a missing extra and the value that skips binding and fetching.
        categoryId = getIntent().getIntExtra("board_category_id", 0);

        Logger2.logWithTag(logTag, "categoryId " + categoryId);

        if (categoryId != 0) {
            bindViews();
            refreshContent();
        } else {
            Logger2.logWithTag(logTag, "JobCategory Id in NULL or 0");
        }
        // The up arrow is enabled whether or not a category id was given, and
        // onOptionsItemSelected maps it to back navigation.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void showHtml(String html) {
        // The page built by GeneralUtils is only logged; the WebView receives the raw html
        // together with the colours chosen below.
        Log.i("htmlGeneralUtils", GeneralUtils.buildHtmlPage(this, html));
        // Day mode gives black text on a white background and night mode the reverse, so the body
        // follows the current theme preference.
        boolean dayMode = AppPreferences.isDayMode(this);
        String textColor = dayMode ? "#000000" : "#FFFFFF";
        String bgColor = dayMode ? "#FFFFFF" : "#000000";

        WebViewUtils.loadHtml(webView, html, textColor, bgColor);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.refresh_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_share:
                ShareUtils.shareContent(this);
                return true;

            case R.id.action_refresh:
                refreshContent();
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }

    public void refreshContent() {

        // The dialog is hidden in both callbacks, so every fetch that reports back clears it,
        // whether it succeeds or fails.
        BaseUtil.showDialog(this, "Please Wait....", true);

        ContentRepository.fetchResultByCategory(categoryId, new Response.Callback<CategoryResult>() {
            @Override
            public void onSuccess(CategoryResult content) {
                onContentLoaded(content);
            }

            // Hides the dialog before storing the result, so a null result still dismisses it and
            // then reaches the not-found toast in showContent.
            public void onContentLoaded(CategoryResult content) {
                BaseUtil.hideDialog();
                ContentActivity.this.content = content;
                showContent();
            }

            // On failure the previous content and views stay as they were and only the dialog goes
            // away, so the refresh menu item can be used to try again.
            @Override
            public void onFailure(Exception e) {
                BaseUtil.hideDialog();
            }
        });
    }

    protected void bindViews() {
        mainImage = findViewById(R.id.ivContentMain);
        titleView = findViewById(R.id.tvTitle);
        webView = findViewById(R.id.tvDesc);

        cardButton1 = findViewById(R.id.cvButton1);
        cardButton2 = findViewById(R.id.cvButton2);
        cardButton3 = findViewById(R.id.cvButton3);
        cardButton4 = findViewById(R.id.cvButton4);
        cardButton5 = findViewById(R.id.cvButton5);

        buttonText1 = findViewById(R.id.tvButton1);
        buttonText2 = findViewById(R.id.tvButton2);
        buttonText3 = findViewById(R.id.tvButton3);
        buttonText4 = findViewById(R.id.tvButton4);
        buttonText5 = findViewById(R.id.tvButton5);

        cardButton1.setOnClickListener(this);
        cardButton2.setOnClickListener(this);
        cardButton3.setOnClickListener(this);
        cardButton4.setOnClickListener(this);
        cardButton5.setOnClickListener(this);
    }

    protected void showContent() {
        if (content != null) {
            title = content.getTitle();
            subtitle = content.getSubtitle();
            htmlContent = content.getHtmlContent();

            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }

            titleView.setText(title);
            showHtml(htmlContent);

            // All five buttons follow the same rule: non-empty text shows the card and sets its
            // label, and empty text hides the card. A refreshed result with fewer buttons
            // therefore hides the ones it no longer has.
            if (!AppUtils.isEmptyValue(content.getButton1Text())) {
                cardButton1.setVisibility(View.VISIBLE);
                buttonText1.setText(content.getButton1Text());
            } else {
                cardButton1.setVisibility(View.GONE);
            }
            if (!AppUtils.isEmptyValue(content.getButton2Text())) {
                cardButton2.setVisibility(View.VISIBLE);
                buttonText2.setText(content.getButton2Text());
            } else {
                cardButton2.setVisibility(View.GONE);
            }
            if (!AppUtils.isEmptyValue(content.getButton3Text())) {
                cardButton3.setVisibility(View.VISIBLE);
                buttonText3.setText(content.getButton3Text());
            } else {
                cardButton3.setVisibility(View.GONE);
            }
            if (!AppUtils.isEmptyValue(content.getButton4Text())) {
                cardButton4.setVisibility(View.VISIBLE);
                buttonText4.setText(content.getButton4Text());
            } else {
                cardButton4.setVisibility(View.GONE);
            }
            if (!AppUtils.isEmptyValue(content.getButton5Text())) {
                cardButton5.setVisibility(View.VISIBLE);
                buttonText5.setText(content.getButton5Text());
            } else {
                cardButton5.setVisibility(View.GONE);
            }
        } else {
            GeneralUtils.showToast("Content not found, Please refresh.");
        }
    }

    /**
     * Reads links from content rather than from the cached fields, so they come from the latest
     * result; the subtitle is passed along with every link.
     */
    @Override
    public void onClick(View v) {
        if (content != null) {
            switch (v.getId()) {
                case R.id.cvButton1:
                    // A visible button can still have an empty link, since visibility depends on
                    // the text only; such a click shows a toast instead of opening anything.
                    if (!AppUtils.isEmptyValue(content.getButton1Link())) {
                        ShareUtils.openLink(this, content.getButton1Link(), content.getSubtitle());
                    } else {
                        GeneralUtils.showToast("This Link will be active when Result Declare.");
                    }
                    break;

                case R.id.cvButton2:
                    if (!AppUtils.isEmptyValue(content.getButton2Link())) {
                        ShareUtils.openLink(this, content.getButton2Link(), content.getSubtitle());
                    } else {
                        GeneralUtils.showToast("This Link will be active when Result Declare.");
                    }
                    break;
                case R.id.cvButton3:
                    if (!AppUtils.isEmptyValue(content.getButton3Link())) {
                        ShareUtils.openLink(this, content.getButton3Link(), content.getSubtitle());
                    } else {
                        GeneralUtils.showToast("This Link will be active when Result Declare.");
                    }
                    break;
                case R.id.cvButton4:
                    if (!AppUtils.isEmptyValue(content.getButton4Link())) {
                        ShareUtils.openLink(this, content.getButton4Link(), content.getSubtitle());
                    } else {
                        GeneralUtils.showToast("This Link will be active when Result Declare.");
                    }
                    break;
                case R.id.cvButton5:
                    if (!AppUtils.isEmptyValue(content.getButton5Link())) {
                        ShareUtils.openLink(this, content.getButton5Link(), content.getSubtitle());
                    } else {
                        GeneralUtils.showToast("This Link will be active when Result Declare.");
                    }
                    break;
            }
        } else {
            GeneralUtils.showToast("Content not found, Please refresh.");
        }
    }
}
