/*
 * Previews a generated CV in a WebView and offers menu actions on it. loadPdf runs an ApiRequest
 * with loadCallback, which asks the server for the CV in templateId and the chosen language. The
 * callback parses the reply into pdfInfo and loads its app view URL. The menu can download the
 * file, share it on Facebook or through a dialog, switch the language between Vietnamese and
 * English, or mark the template as the main one through setMainCallback. The loading flag, set in
 * onStart and cleared when a load ends, blocks language changes while a load is running.
 */
package vn.ca.hope.candidate.profile.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.facebook.share.model.ShareLinkContent;
import com.google.gson.Gson;

import org.json.JSONObject;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.PDFInfo;

public class PDFActivity extends BaseActivity {
    PDFInfo pdfInfo;
    WebView webView;
    ProgressBar progressBar;
    /**
     * Used when the launching intent carries no "template_id" extra; onCreate replaces it when
     * that extra is present.
     */
    String templateId = "1";
    private MenuItem mainTemplateMenuItem;
    private MenuItem languageMenuItem;
    // English is selected if true
    private boolean englishSelected = false;
    /**
     * Set by loadPdf just before each request, and read when the request body is built.
     */
    private String language = "";
    /**
     * True from onStart until failure or the end of handleResponse, on either the success or the
     * error path.
     */
    private boolean loading = false;

    ApiRequest.ApiCallback loadCallback = new ApiRequest.ApiCallback() {
        @Override
        public void onStart() {
            loading = true;
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            // Clears the previous preview so old content does not show while the new one is
            // loading.
            webView.loadUrl("about:blank");
        }

        @Override
        public void onFailure() {
            loading = false;
        }

        @Override
        public String buildRequestBody(CandidateApiClient client) {
            return client.createCvPdf(templateId, language);
        }

        @Override
        public void handleResponse(JSONObject jsonObject) {
            try {
                if (jsonObject.getInt("status") == 1) {
                    Gson gson = new Gson();
                    // Gson maps the "data" object's fields onto PDFInfo; the getters used below,
                    // such as getApp_view_url, are read from it.
                    pdfInfo = gson.fromJson(jsonObject.getJSONObject("data").toString(), PDFInfo.class);
                    pdfInfo.getView_file_url();
                    pdfInfo.getApp_view_url();
                    progressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl(pdfInfo.getApp_view_url());
                    // Mirrors the server's main-template flag in the checkable menu item, which
                    // needs onCreateOptionsMenu to have run.
                    mainTemplateMenuItem.setChecked(pdfInfo.is_main_template());
                    loading = false;
                    return;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            // Reached when the status is not 1 or parsing threw, so the language toggle is usable
            // again.
            loading = false;
        }
    };
    /**
     * Asks the server to make templateId the main CV template; it has no progress or failure
     * handling of its own.
     */
    ApiRequest.ApiCallback setMainCallback = new ApiRequest.ApiCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onFailure() {

        }

        @Override
        public String buildRequestBody(CandidateApiClient client) {
            return client.setMainCvTemplate(templateId);
        }

        @Override
        public void handleResponse(JSONObject jsonObject) {
            try {
                if (jsonObject.getInt("status") == 1) {
                    // Only a status-1 reply checks the item; otherwise it stays unchecked.
                    mainTemplateMenuItem.setChecked(true);
                    return;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.a_pdf);
            String stringExtra = getIntent().getStringExtra("template_id");
            if (stringExtra != null) {
                templateId = stringExtra;
            }
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("Xem tr\u01b0\u1edbc h\u1ed3 s\u01a1");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.arrow_back_white));
            progressBar = findViewById(R.id.pdf_progress_bar);
            webView = findViewById(R.id.pdf_webview);
            WebSettings webSettings = webView.getSettings();
            // The app view URL is shown as a web page in the WebView, with JavaScript turned on.
            webSettings.setJavaScriptEnabled(true);
            // Zoom
            webSettings.setBuiltInZoomControls(true);
            // Keeps pinch zoom working while hiding the on-screen zoom buttons.
            webSettings.setDisplayZoomControls(false);

            loadPdf();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pdf_menu, menu);
        mainTemplateMenuItem = menu.findItem(R.id.pdf_menu_main);
        languageMenuItem = menu.findItem(R.id.pdf_menu_language);
        // Needs languageMenuItem, so the title is first set here, once the menu exists.
        updateLanguageTitle();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Until a load has succeeded, every item, including the language toggle, is left to
            // the superclass.
            if (pdfInfo == null) {
                return super.onOptionsItemSelected(item);
            }
            int itemId = item.getItemId();
            if (itemId == R.id.pdf_menu_download) {
                // Hands the download URL to whatever app handles ACTION_VIEW for it.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(pdfInfo.getDownload_file_url()));
                startActivity(i);
                return true;
            } else if (itemId == R.id.pdf_menu_share_cv) {
                sharePdf();
                return true;
            } else if (itemId == R.id.pdf_menu_share_url) {
                View v = getLayoutInflater().inflate(R.layout.dialog_share_cv, null);
                androidx.appcompat.app.AlertDialog.Builder ab = new androidx.appcompat.app.AlertDialog.Builder(this);
                ab.setTitle(R.string.share_cv_info);
                ab.setView(v);
                ab.setPositiveButton(R.string.launch, new ShareCvClickListener(this, v));
                ab.create().show();
                return true;
            } else if (itemId == R.id.pdf_menu_language) {
                // Ignored while a load is running. Otherwise it flips the language, updates the
                // title and reloads, so "vi" becomes "en" and back.
                if (!loading) {
                    englishSelected = !englishSelected;
                    updateLanguageTitle();
                    loadPdf();
                }
                return true;
            } else if (itemId == R.id.pdf_menu_main) {
                // Sends the request only when the template is not yet marked main.
                if (!mainTemplateMenuItem.isChecked()) {
                    new ApiRequest(getApplicationContext(), setMainCallback).execute();
                }
                return true;
            }
        } catch (Exception e) {
            return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadPdf() {
        // Maps the toggle to the language code in the request: "vi" by default, "en" when English
        // is selected.
        language = "vi";
        if (englishSelected) {
            language = "en";
        }
        new ApiRequest(this, loadCallback).execute();
    }

    private void updateLanguageTitle() {
        // The title shows the language currently shown in the preview.
        if (!englishSelected) {
            languageMenuItem.setTitle(getString(R.string.language_vn));
        } else {
            languageMenuItem.setTitle(getString(R.string.language_en));
        }
    }

    private void sharePdf() {
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        pdfInfo.getShare_cv_title();
        pdfInfo.getShare_cv_description();
        Uri.parse(pdfInfo.getShare_cv_image());
        String shareCvUrl = pdfInfo.getShare_cv_url();
        // Only the share URL from pdfInfo goes into the Facebook link content.
        builder.setContentUrl(Uri.parse(shareCvUrl));
        ShareLinkContent shareLinkContent = builder.build();
        com.facebook.share.widget.ShareDialog dialog = new com.facebook.share.widget.ShareDialog(this);
        dialog.show(shareLinkContent);
    }
}
