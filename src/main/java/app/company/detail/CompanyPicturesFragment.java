package app.company.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import app.candidate.adapters.HrAdapter;
import app.candidate.adapters.MediaPagerAdapter;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.detail.fragments.YoutubeFragment;
import vn.ca.hope.candidate.objects.JobEmployer;

/**
 * Fragment showing an employer's HR list and picture library
 */
public class CompanyPicturesFragment extends Fragment
{
    JobEmployer employer;
    private BaseActivity activity;
    private RecyclerView hrList;
    private ImageView[] imageViews = new ImageView[6];  // Maximum of 6 gallery images

    /**
     * Converts a video URL to its thumbnail image URL
     * Handles YouTube URLs and constructs appropriate thumbnail URL
     * @param url Original media URL (either regular image URL or YouTube URL)
     * @return Thumbnail URL for YouTube URLs, otherwise the given URL
     */
    private String toYoutubeThumbnail(String url)
    {
        // Non-YouTube URLs are returned unchanged. A YouTube link is turned into its mqdefault.jpg
        // still under img.youtube.com/vi/<video id>/.
        if (MediaPagerAdapter.isYoutubeUrl(url))
        {
            String videoId = YoutubeFragment.extractVideoId(url);
            StringBuilder thumbnailUrl = new StringBuilder("http://img.youtube.com/vi/");
            thumbnailUrl.append(videoId);
            thumbnailUrl.append("/mqdefault.jpg");
            url = thumbnailUrl.toString();
        }

        return url;
    }

    /**
     * Creates and initializes the fragment view
     * Sets up the HR adapter and loads the gallery images
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (employer == null) {
            employer = new Gson().fromJson(requireArguments().getString("employer"), JobEmployer.class);
        }
        // employer must be set through newInstance before this runs. The HR adapter and the
        // gallery both read it.
        View rootView = inflater.inflate(R.layout.fragment_company_pics, container, false);
        activity = (BaseActivity)getActivity();

        hrList = (RecyclerView)rootView.findViewById(R.id.hr_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        hrList.setLayoutManager(layoutManager);
        // Nested scrolling is off, so the list scrolls together with the enclosing page instead of
        // on its own.
        hrList.setNestedScrollingEnabled(false);


        imageViews[0] = (ImageView) rootView.findViewById(R.id.img_library_1);
        imageViews[1] = (ImageView) rootView.findViewById(R.id.img_library_2);
        imageViews[2] = (ImageView) rootView.findViewById(R.id.img_library_3);
        imageViews[3] = (ImageView) rootView.findViewById(R.id.img_library_4);
        imageViews[4] = (ImageView) rootView.findViewById(R.id.img_library_5);
        imageViews[5] = (ImageView) rootView.findViewById(R.id.img_library_6);

        // Set up HR adapter
        hrList.setAdapter(new HrAdapter(activity, employer.getHr()));

        // Load and display gallery images
        try
        {
            employer.getPictures_library();
            String str[] = employer.getPictures_library().split(",");
            // Limit to 6 images maximum
            int count = 6;
            // At most 6 items are shown, matching imageViews. Entries after the sixth are only
            // reachable inside the picture library.
            if (str.length <= 6) count = str.length;
            for (int i = 0; i < count; i++)
            {
                String imageUrl = "";
                // First image is larger
                if (i == 0)
                {
                    imageUrl = toYoutubeThumbnail(str[i]) + "&w=380&h=280";
                    // Each image load has its own try, so one failing slot still lets the later
                    // slots load and get their click listeners.
                    try
                    {
                        activity.imageLoader.displayImage(imageUrl, imageViews[i], activity.displayOptions);
                    }
                    catch (Exception ex)
                    {
                        ErrorLogger.log(ex);
                    }
                }
                else
                {
                    imageUrl = toYoutubeThumbnail(str[i]) + "&w=190&h=140";
                    try
                    {
                        activity.imageLoader.displayImage(imageUrl, imageViews[i], activity.displayOptions);
                    }
                    catch (Exception ex)
                    {
                        ErrorLogger.log(ex);
                    }
                }
                // Open the picture library at this item
                imageViews[i].setOnClickListener(new PictureClickListener(this, i));
            }
        }
        catch (Exception ex)
        {
            ErrorLogger.log(ex);
        }
        return rootView;
    }

    /**
     * The employer is also kept in the arguments, from which onCreateView reads it back when the
     * system re-creates this fragment through the empty constructor.
     */
    public static CompanyPicturesFragment newInstance(JobEmployer employer)
    {
        CompanyPicturesFragment fragment = new CompanyPicturesFragment();
        fragment.employer = employer;
        Bundle arguments = new Bundle();
        arguments.putString("employer", new Gson().toJson(employer));
        fragment.setArguments(arguments);
        return fragment;
    }
}
