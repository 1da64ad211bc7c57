/*
 * Turns a comma-separated string of media URLs into pages. YouTube links get a YoutubeFragment and
 * every other entry a PhotoViewFragment, and both receive their URL under the argument key "data".
 */
package app.candidate.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.company.detail.PhotoViewFragment;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.detail.fragments.YoutubeFragment;

public final class MediaPagerAdapter extends FragmentStatePagerAdapter {

    String[] urls;

    @Override
    public final Fragment getItem(int position) {
        // If indexing throws, the error is logged and a photo page is built with url still at its
        // initial value.
        String url = "";
        try {
            url = urls[position];
            if (isYoutubeUrl(url)) {
                Fragment videoFrag = new YoutubeFragment();
                Bundle args = new Bundle();
                args.putString("data", url);
                videoFrag.setArguments(args);
                return videoFrag;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        Fragment photoFrag = new PhotoViewFragment();
        Bundle args = new Bundle();
        args.putString("data", url);
        photoFrag.setArguments(args);
        return photoFrag;
    }

    public MediaPagerAdapter(FragmentManager fragmentManager, String urls) {
        super(fragmentManager);
        try {
            // Entries are not trimmed, so " b" in "a, b" never matches a YouTube prefix; a null
            // string leaves urls null and the pager empty.
            this.urls = urls.split(",");
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Only these two exact https prefixes match; a null URL is logged and returns false.
     */
    public static boolean isYoutubeUrl(String videoUrl) {
        try {
            return (videoUrl.startsWith("https://www.youtube.com/") || videoUrl
                    .startsWith("https://youtu.be/"));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return false;
    }

    @Override
    public final int getCount() {
        return this.urls == null ? 0 : this.urls.length;
    }
}
