/*
 * Shows a video in a WebView. onCreateView reads a URL from the fragment arguments, or else from
 * the host activity's intent, and fills one of two string-resource HTML templates with it. It then
 * loads that HTML half a second later. extractVideoId decides which template is used, and onPause
 * and onResume pass lifecycle calls on to the WebView once it exists.
 */
package vn.ca.hope.candidate.detail.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;

public class YoutubeFragment extends Fragment {
    private WebView webView;
    private String html = "";

    /**
     * Handles two URL shapes. For a watch URL whose first query parameter is v, it returns that
     * parameter's value: watch?v=abc&t=10 splits into [v=abc, t=10] and gives abc. For a short
     * link, it returns whatever follows the prefix, query included. Any other URL gives an empty
     * string, and null throws.
     */
    public static String extractVideoId(String url){
        if (url.contains("https://www.youtube.com/watch?")) {
            String inp = url.replace("https://www.youtube.com/watch?", "");
            String [] params = inp.split("&");
            if (params.length > 0 && params[0].startsWith("v=")) {
                return params[0].substring(2);
            }
        } else if (url.contains("https://youtu.be/")) {
            return url.replace("https://youtu.be/", "");
        }
        return "";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youtube, container, false);
        String url = null;
        try {
            // getArguments is null when no arguments were set. That exception is ignored, and the
            // intent fallback below takes over.
            url = this.getArguments().getString("data");
        } catch (Exception ignored) {}
        try {
            if (url == null || url.isEmpty()) {
                url = this.getActivity().getIntent().getStringExtra("data");
            }

            // A non-empty id picks the embed template; otherwise the raw URL goes into the generic
            // video template. Either value is HTML-escaped before it replaces the placeholder.
            if (!YoutubeFragment.extractVideoId(url).equals("")) {
                this.html = this.getString(R.string.youtube_embed_html).replace("__YOUTUBE_ID__", TextUtils.htmlEncode(YoutubeFragment.extractVideoId(url)));
            } else {
                this.html = this.getString(R.string.video_embed_html).replace("__VIDEO_URL__", TextUtils.htmlEncode(url));
            }

            this.webView = view.findViewById(R.id.youtube_web_view);
            this.webView.getSettings().setJavaScriptEnabled(true);
            // 0 is a fully transparent color, so whatever is behind the WebView shows through.
            this.webView.setBackgroundColor(0);
            this.webView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    YoutubeFragment.this.webView.loadData(YoutubeFragment.this.html, "text/html; charset=UTF-8", null);
                }
            }, 500L);
        } catch (Exception e) {
            // Any failure here, such as a null URL, is only logged. The inflated view is still
            // returned, and webView may never have been assigned.
            ErrorLogger.log(e);
        }
        return view;
    }

    @Override
    public final void onPause() {
        // webView stays null if onCreateView failed before finding it, hence the check in both
        // lifecycle methods.
        if (this.webView != null) {
            this.webView.onPause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.webView != null) {
            this.webView.onResume();
        }
    }
}
