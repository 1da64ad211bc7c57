/*
 * Shows one referral detail page in a WebView, either inline HTML or a remote URL. Callers use
 * start(), which puts html, url, title and type into Intent extras. onCreate reads them back, sets
 * the toolbar title and up button, configures the WebView and loads the content chosen by type. A
 * ProgressBar shows while a page loads and hides when it finishes. A main-frame load error makes
 * the WebView invisible.
 */
package vn.ca.hope.candidate.referral;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;

public class DetailReferralActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;

    /**
     * These defaults are overwritten in onCreate; getStringExtra returns null for a missing extra,
     * so all four can end up null.
     */
    private String url = "";
    private String html = "";
    private String title = "";
    private String type = "";
    /**
     * The extras are keyed "url_detail", "html_detail", "title_detail" and "type_detail"; onCreate
     * must read the same keys.
     */
    public static void start(Context context, String html, String url, String title, String type) {
        Intent starter = new Intent();
        starter.setClass(context, DetailReferralActivity.class);
        starter.putExtra("url_detail", url);
        starter.putExtra("html_detail", html);
        starter.putExtra("title_detail", title);
        starter.putExtra("type_detail", type);
        context.startActivity(starter);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            // A missing extra yields null rather than an exception, so the fallback below (empty
            // strings, type "html") runs only if reading the Intent itself throws.
            this.url = getIntent().getStringExtra("url_detail");
            this.title = getIntent().getStringExtra("title_detail");
            this.html = getIntent().getStringExtra("html_detail");
            this.type = getIntent().getStringExtra("type_detail");
        } catch (Exception e) {
            this.url = "";
            this.title = "";
            this.html = "";
            this.type = "html";
        }

        setContentView(R.layout.activity_detail_referral);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(this.title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled for the loaded page; pinch zoom works while the on-screen zoom
        // buttons stay hidden.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 and is copied straight into the bar.
                progressBar.setProgress(newProgress);

            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hidden once the page finishes and shown again on the next page start, so
                // navigating inside the page shows the bar again.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload also fires for subresource failures; only a main-frame failure
                // hides the page.
                if (!request.isForMainFrame()) {
                    return;
                }
                error.toString();
                // INVISIBLE keeps the WebView's layout space; nothing here shows it again.
                webView.setVisibility(View.INVISIBLE);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }

        });

        // type picks the source. A null or empty type loads nothing. "html" renders the html
        // string directly. Any other value, for example "url", loads url.
        if(!TextUtils.isEmpty(type)){
            if(type.equals("html")){
                // The html string is rendered as text/html in UTF-8 with an empty base and history
                // URL.
                webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
            } else {
                webView.loadUrl(url);
            }
        }
    }

}
