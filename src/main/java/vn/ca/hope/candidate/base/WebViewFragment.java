/*
 * Builds a WebView in code and fills it from the fragment's arguments, which newInstance sets so
 * they are there again when the system recreates the fragment.
 */
package vn.ca.hope.candidate.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * A page in a WebView: mode 1 renders the given html, mode 0 loads the given url.
 */
public class WebViewFragment extends Fragment {

    public static WebViewFragment newInstance(String content, int mode) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps the links the page follows inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        String content = getArguments().getString("content");
        // Any mode other than 1, not just 0, treats content as an address to load.
        if (getArguments().getInt("mode") == 1) {
            webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
        } else {
            webView.loadUrl(content);
        }
        return webView;
    }
}
