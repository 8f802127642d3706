/*
 * Builds a WebView in code as the whole screen and loads the requested page.
 */
package letest.ncertbooks;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.previousyearpaper.R;

/**
 * A web page inside the app: extras "url" and "name" (the title); with no url, the privacy policy.
 */
public class BrowserActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        String name = getIntent().getStringExtra("name");
        // An empty or missing url replaces both url and title, so a name passed without a url is
        // dropped.
        if (TextUtils.isEmpty(url)) {
            url = getString(R.string.privacy_policy_url);
            name = getString(R.string.privacy_policy);
        }
        setTitle(name);
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(url);
    }
}
