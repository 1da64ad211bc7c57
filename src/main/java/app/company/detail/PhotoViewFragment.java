package app.company.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.detail.ui.photoview.PhotoView;

/**
 * Fragment for displaying a single photo in a zoomable view
 * Uses PhotoView for touch-based zooming and panning capabilities
 */
public class PhotoViewFragment extends Fragment {

    /**
     * Creates and initializes the fragment view
     * Loads the image from the URL passed in arguments
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_picture_view,
                container, false);
        try
        {
            // Initialize PhotoView for zoom capabilities
            PhotoView photoView = (PhotoView)rootView.findViewById(R.id.photo_view);
            BaseActivity baseActivity = (BaseActivity)getActivity();
            
            // Load image from URL passed in arguments
            String url = getArguments().getString("data");
            // The "data" argument is required. Missing arguments throw, the exception is logged,
            // and the inflated view is returned without a photo. "&w=600" asks for a 600-wide
            // image.
            baseActivity.imageLoader.displayImage(url + "&w=600", photoView, baseActivity.displayOptions);
        }
        catch(Exception ex)
        {
            ErrorLogger.log(ex);
        }
        return rootView;
    }
}
