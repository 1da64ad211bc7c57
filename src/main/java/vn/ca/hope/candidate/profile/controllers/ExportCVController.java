/*
 * Hosts a single ExportFragment in export_container and shares a TemplateStore with it. onCreate
 * reuses the fragment the FragmentManager already holds for that container or creates one, wires
 * the store and controller into it, adds it if needed and makes it visible. The fragment calls
 * back through ExportCVView. generateCv loads the templates and hands their count back to the
 * fragment. openCvPdf checks for a network connection before starting PDFActivity with a value
 * read from the store.
 */
package vn.ca.hope.candidate.profile.controllers;

import app.profile.fragments.ExportFragment;
import views.ExportCVView;
import candidate.profile.TemplateStore;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.profile.activities.PDFActivity;

public class ExportCVController extends BaseActivity implements ExportCVView{
	
    /**
     * Created anew in each onCreate and shared with the fragment, which works on the same instance
     * that generateCv and openCvPdf read.
     */
    private TemplateStore exportModel;
    private ExportFragment exportFragment;
    private ExportCVController activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cv_export);
        //Init toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here because the toolbar was just installed as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //Init data
        activity = this;
        exportModel = new TemplateStore();
        // After a recreation this finds the restored fragment. The setters below still run,
        // because a restored instance does not carry over references set on the old one.
        exportFragment = (ExportFragment) getSupportFragmentManager().findFragmentById(R.id.export_container);
        if (exportFragment == null) {
            exportFragment = new ExportFragment();
        }
        exportFragment.setStore(exportModel);
        exportFragment.setController(this);
        if (!exportFragment.isAdded()) {
            addFragment(R.id.export_container, exportFragment);
        }
        // The hide is followed at once by a show, each in its own transaction, so the net result
        // is a visible fragment.
        hideFragment(exportFragment);
        showFragment(exportFragment);

        // Called directly, in addition to the call the framework makes when the fragment resumes.
        // It may run before the asynchronously committed add has been executed.
        exportFragment.onResume();
    }

    /**
     * On IllegalStateException the steps are repeated on a new transaction, ending with
     * commitAllowingStateLoss() instead of commit(). hideFragment and showFragment below follow the
     * same pattern.
     */
    private void addFragment(int containerId, Fragment fragment) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(containerId, fragment);
            fragmentTransaction.commit();
        }catch (IllegalStateException exception){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(containerId, fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void hideFragment(Fragment fragment) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(fragment);
            fragmentTransaction.commit();
        }catch (IllegalStateException exception){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void showFragment(Fragment fragment) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.show(fragment);
            fragmentTransaction.commit();
        }catch (IllegalStateException exception){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.show(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Mobile data is checked first, and Wi-Fi only when mobile is missing or not CONNECTED. For
     * example, mobile DISCONNECTED with Wi-Fi CONNECTED gives true, while both missing gives
     * false. Any exception is logged and leaves connected false, so the no-connection dialog is
     * shown.
     */
    @Override
    public void openCvPdf() {
        //Either mobile data or Wi-Fi has to be connected
        boolean connected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileInfo == null || mobileInfo.getState() != NetworkInfo.State.CONNECTED) {
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED) {
                    connected = true;
                }
            } else {
                connected = true;
            }
        } catch (Exception exception) {
            ErrorLogger.logError(exception);
        }
        if(!connected){
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle(getString(R.string.title_signup_dialog));
            dialog.setMessage(getString(R.string.text_msg_no_connection));
            dialog.setPositiveButton(getString(R.string.btn_ok), new ExportCvDismissListener());
            dialog.show();
        }else {
            Context context = activity;
            // The store's getTitle() value is what PDFActivity receives under the template_id
            // extra.
            String cvFeedArticleUrl = exportModel.getTitle();

            String title = cvFeedArticleUrl;
            Intent intent = new Intent();
            intent.putExtra("template_id", title);
            intent.setClass(context, PDFActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Only a success callback is given, so this method shows nothing when loading the templates
     * fails.
     */
    @Override
    public void generateCv() {
        exportModel.loadTemplates(this, new TemplateStore.TemplateListener() {
            @Override
            public void onSuccess() {
                // The fragment gets this activity as its context and the number of templates the
                // store now reports.
                exportFragment.exportCv(activity, exportModel.getCount());
            }
        });
    }
}
