/*
 * Opens a document in a WebView by loading it inside the Google Docs viewer page, with the
 * document address and the toolbar title taken from the url and title extras. The progress bar
 * follows page loads through the chrome and view clients, links that don't start with http go to
 * other apps through ACTION_VIEW, and back steps through WebView history before leaving. Any
 * exception in onCreate is logged and the rest of setup is skipped.
 */
package vn.ca.hope.candidate.profile.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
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
import vn.ca.hope.candidate.base.ErrorLogger;

public class DocumentViewActivity extends BaseActivity {


    /**
     * getStringExtra replaces these with null when an extra is absent; the empty values remain
     * only if reading the extras throws.
     */
    private String url = "";
    private String title = "";
    private ProgressBar progressBar;
    private WebView webView;
    public final static int DEFAULT_FLAG = 0;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            try {
                this.url = getIntent().getStringExtra("url");
                this.title = getIntent().getStringExtra("title");
            } catch (Exception e) {
                ErrorLogger.log(e);
                this.url = "";
                this.title = "";
            }
            setContentView(R.layout.activity_webview);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);


            progressBar = findViewById(R.id.progressBar);
            webView = findViewById(R.id.webView);
            WebSettings webSettings = webView.getSettings();
            // JavaScript is enabled for every page this WebView loads; zooming works by pinch,
            // with the on-screen zoom buttons hidden.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);

            webView.setWebChromeClient(new WebChromeClient() {
                public void onProgressChanged(WebView view, int progress) {
                    // progress runs from 0 to 100 and is copied straight to the bar.
                    progressBar.setProgress(progress);
                }

                public void onReceivedTitle(WebView view, String title) {

                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The bar is hidden when a page finishes and shown again when the next one
                    // starts, including links followed inside the view.
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    progressBar.setVisibility(View.VISIBLE);
                }

                // A main-frame load error hides the WebView. INVISIBLE keeps its space in the layout.
                @Override
                public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
                    if (!request.isForMainFrame()) {
                        return;
                    }
                    String format = error.toString();
                    webView.setVisibility(View.INVISIBLE);
                }

                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                    // startsWith("http") also matches https, so both stay in the WebView; other
                    // schemes such as mailto or tel are handed to an external app.
                    if (url.startsWith("http")) { // check if url startwith http
                        view.loadUrl(url); // load the url to webview
                    } else { // otherwise get data and start activity to handle it
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    // Returning true in both branches tells the WebView not to load the URL
                    // itself, since each branch has already dealt with it.
                    return true;
                }
            });


            // The document address is appended encoded after url=, so its own query stays in it.
            webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(url));

        } catch (final Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back first steps through pages visited inside the WebView; the activity closes only from
        // the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
