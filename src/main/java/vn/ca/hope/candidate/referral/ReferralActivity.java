/*
 * Referral program screen: the user's referral level and points, a guide page in a WebView, a
 * share card, and a button that opens DetailReferralActivity. onCreate wires the views and
 * listeners and starts one ApiRequest with loadCallback. On a reply status of 1, the callback
 * fills the labels, keeps shareUrl and the detail fields, and loads the guide as HTML or as a URL.
 * The share card and detail button read those fields only when tapped. Before the reply, the card
 * does nothing and the detail button opens a page with null values, which loads nothing. All of
 * onCreate sits in one try with an empty catch, so a failure stops setup silently at that point.
 */
package vn.ca.hope.candidate.referral;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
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
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;

public class ReferralActivity extends BaseActivity{

    private WebView webView;
    private TextView levelView, pointsView;
    private ProgressBar progressBar;
    private CardView shareCard;
    private Toolbar toolbar;
    private TextView detailButton;
    /**
     * guideUrl and shareUrl start empty and the detail fields start null; loadCallback fills all
     * of them.
     */
    private String guideUrl = "";
    private String detailUrl;
    private String shareUrl = "";
    private String detailHtml;
    private String detailType;
    private String detailTitle;
    /**
     * Cached from the reply and only written into the two labels.
     */
    private int level, points;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_referral);

            webView = findViewById(R.id.referral_web_view);
            levelView = findViewById(R.id.text_level);
            pointsView = findViewById(R.id.text_referral_point);
            progressBar = findViewById(R.id.referral_progress_bar);
            shareCard = findViewById(R.id.share_card);
            toolbar = findViewById(R.id.referral_toolbar);
            detailButton = findViewById(R.id.detail);

            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // Same WebView setup as DetailReferralActivity: JavaScript on, pinch zoom on, zoom
            // buttons hidden.
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);

            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onReceivedTitle(WebView view, String title) {
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    progressBar.setProgress(newProgress);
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
                    if (!request.isForMainFrame()) {
                        return;
                    }
                    error.toString();
                    // Becomes invisible on a main-frame error and stays so; subresource failures
                    // are ignored above.
                    webView.setVisibility(View.INVISIBLE);

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // Any URL starting with "http", https included, stays in this WebView. Other
                    // schemes such as mailto: or tel: go to an ACTION_VIEW Intent; if no app
                    // handles it, the ActivityNotFoundException is logged and the tap does
                    // nothing.
                    if (url.startsWith("http")) {
                        view.loadUrl(url);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            ErrorLogger.log(e);
                        }
                    }

                    // True tells the WebView this method handled the URL, so it does not load it
                    // again on its own.
                    return true;
                }

            });

            toolbar.setTitle("Chương trình giới thiệu");
            toolbar.setTitleTextColor(Color.WHITE);

            // loadCallback is a field initializer, so it already exists when onCreate runs. The
            // reply handler updates the labels and the WebView directly.
            new ApiRequest(getBaseContext(), loadCallback).execute();

            shareCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // An empty shareUrl, the initial value or one cleared after a failed load,
                        // makes the tap do nothing.
                        if (!TextUtils.isEmpty(shareUrl)) {
                            ReferralShareHelper.showShareDialog(ReferralActivity.this, shareUrl);
                        }
                    } catch (Exception e) {
                    }

                }
            });

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReferralActivity.this.finish();
                }
            });

            detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Passes whatever the detail fields hold at tap time; null type makes the
                        // detail screen load nothing.
                        DetailReferralActivity.start(ReferralActivity.this, detailHtml, detailUrl, detailTitle, detailType);
                    } catch (Exception e) {
                    }

                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Anonymous callback that writes this activity's fields and views from the referral-info
     * reply.
     */
    ApiRequest.ApiCallback loadCallback = new ApiRequest.ApiCallback() {
        @Override
        public final void handleResponse(JSONObject response) {
            try {
                // Only a status of 1 changes anything; other statuses leave the screen as it was.
                if (response.getInt("status") == 1) {
                    JSONObject data = response.getJSONObject("data");
                    // Each getInt and getString throws on a missing key. For example, without
                    // "guide_content" the level and points labels are already set and shareUrl
                    // assigned, then the catch clears shareUrl again.
                    points = data.getInt("referral_point");
                    level = data.getInt("referral_level");
                    shareUrl = data.getString("share_app_url");

                    levelView.setText(String.valueOf(level));
                    pointsView.setText(String.valueOf(points));

                    JSONObject guideObject = data.getJSONObject("guide_content");
                    guideUrl = guideObject.getString("url");
                    String html = guideObject.getString("html");
                    String type = guideObject.getString("display_type");

                    JSONObject detailObject = data.getJSONObject("detail_content");
                    detailUrl = detailObject.getString("url");
                    detailHtml = detailObject.getString("html");
                    detailType = detailObject.getString("display_type");
                    detailTitle = detailObject.getString("title");

                    // A guide display_type of "html" renders the html inline; any other value
                    // loads guideUrl.
                    if (type.equals("html")) {
                        webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
                    } else {
                        webView.loadUrl(guideUrl);
                    }
                }
            } catch (Exception e) {
                // Clearing shareUrl disables the share card after any parse failure, even one
                // after it was set.
                shareUrl = "";
            }
        }

        @Override
        public final void onStart() {
        }

        @Override
        public final String buildRequestBody(CandidateApiClient hopeClient) {
            return hopeClient.getReferralInfo();
        }

        @Override
        public final void onFailure() {
            try {
                // A failed request also leaves the share card inactive.
                shareUrl = "";
            } catch (Exception e) {
            }

        }
    };
}
