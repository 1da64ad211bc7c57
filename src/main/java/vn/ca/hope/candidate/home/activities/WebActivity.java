/*
 * Hosts a WebView for the url passed as an intent extra, with a progress bar and a toolbar titled
 * from the page. Links are routed three ways: http(s) links load in the view, a close url finishes
 * the screen, and other schemes go to external apps. readIntentExtras runs before the view loads,
 * because it sets url and may start a LoadUrlTask thread for a notification id. Back steps through
 * web history before leaving. The toolbar home button opens HomeActivity when the screen was
 * opened with the notification flag, and otherwise finishes.
 */
package vn.ca.hope.candidate.home.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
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
import vn.ca.hope.candidate.home.HomeActivity;
import vn.ca.hope.candidate.news.NewsActivity;

public class WebActivity extends BaseActivity {

    // Constant
    public static final int DEFAULT_MODE = 0;

    // Layout
    private WebView webView;
    private ProgressBar progressBar;

    // UI variables
    MenuItem homeMenuItem;

    // Variables
    private boolean fromNotification = false;
    /**
     * Starting url for the view, reused by onReceivedError. It is null when the extra is absent
     * and reset to empty if reading extras throws.
     */
    private String url = "";

    // Support methods
    private void readIntentExtras() {
        try {
            // Url
            Intent intent = getIntent();
            url = intent.getStringExtra("url");

            // notification_id
            try {
                Intent intent2 = getIntent();
                String notificationId = intent2.getStringExtra("notification_id");
                // A non-empty notification_id goes to LoadUrlTask on its own thread, so onCreate
                // does not wait for it. Errors from that step are ignored.
                if ((notificationId != null) && (!notificationId.isEmpty())) {
                    new Thread(new LoadUrlTask(this, notificationId)) .start();
                }
            } catch (Exception e) {
                // Do nothing
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            url = "";

        }

        // Mode
        getIntent().getIntExtra("mode", 0);
    }

    // Static open methods
    public static void open(Activity activity, String url) {
        // Starts this screen with only a url, so the mode extra falls back to its default.
        // Failures are logged.
        try {
            Intent i = new Intent();
            i.setClass(activity, WebActivity.class);
            i.putExtra("url", url);
            activity.startActivity(i);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Same as open, with the mode extra added.
     */
    public static void openWithMode(Activity activity, String url, int mode) {
        try {
            Intent i = new Intent();
            i.setClass(activity, WebActivity.class);
            i.putExtra("url", url);
            i.putExtra("mode", mode);
            activity.startActivity(i);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    // Override
    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public void onBackPressed() {
        // Back does nothing when the view was never bound, for example if onCreate failed before
        // finding it.
        if (webView == null) {
            return;
        }

        // Page history is walked first. The screen closes only when there is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // Handle extras
            readIntentExtras();

            // Layout
            setContentView(R.layout.activity_web);
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // A close icon replaces the up arrow.
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_close));

            progressBar = (ProgressBar)findViewById(R.id.progress);
            webView = (WebView)findViewById(R.id.webview);
            webView.loadUrl(url);
            WebSettings webSettings = webView.getSettings();
            // JavaScript, DOM storage and database storage are enabled for the loaded pages. Pinch
            // zoom works without the on-screen zoom buttons.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    // Progress is reported from 0 to 100, and the bar is hidden by onPageFinished.
                    progressBar.setProgress(progress);
                }
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // The toolbar title follows each page's title.
                    getSupportActionBar().setTitle(title);
                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressBar.setVisibility(View.GONE);
                }
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    progressBar.setVisibility(View.VISIBLE);
                }
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // Errors from images, scripts and other subresources are ignored. Only a
                    // failure of the page itself leaves the screen.
                    if (!request.isForMainFrame()) {
                        return;
                    }
                    // A main-frame error opens the activity's starting url, not the failing
                    // request's, in an external viewer and finishes this screen.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                    finish();
                    String description = error.toString();
                    webView.setVisibility(View.INVISIBLE);
                    getSupportActionBar().setTitle("");
                }
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Có hai loại link, trong webview và ngoài webview. Nếu link ngoài thì mở action view
                    if (url.equals("hope://close-webview")) {
                        // The close url finishes the screen without loading anything.
                        finish();
                    } else if (url.startsWith("http")) {
                        view.loadUrl(url);
                    } else {
                        // Any other scheme is offered to the system. When no app handles it, the
                        // error is logged and the page stays.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    // Always true, so the WebView never loads a url on its own without going
                    // through the branches above.
                    return true;
                }
            });

            fromNotification = getIntent().getBooleanExtra("notification", false);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_web, menu);

        // Update ui
        homeMenuItem = menu.getItem(0);
        homeMenuItem.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // back button when opened from a notification
        if(item.getItemId() == android.R.id.home && fromNotification == true){
            Intent i = new Intent();
            i.setClass(this, HomeActivity.class);
            startActivity(i);
            return true;
        }

        if(item.getItemId() == android.R.id.home && fromNotification == false){
            finish();
            return true;
        }

        //click on new post
        if(item.getItemId() == R.id.news){
            Intent i = new Intent();
            i.setClass(this, NewsActivity.class);
            startActivity(i);
            return true;
        }

        // Any other item is left unhandled.
        return false;
    }
}
