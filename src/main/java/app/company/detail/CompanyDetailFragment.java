/*
 * Shows one employer's profile: cover and logo, text facts, gender ratio, a pager, horizontal
 * lists for HR, history, relax events, culture and interests, a six-slot picture library, contact
 * and social links, and follow/unfollow buttons. The employer comes from newInstance or, after
 * re-creation, from the JSON in the arguments. onCreateView then inflates the layout, bindViews
 * caches the views, and bindData fills them and wires listeners, in that order because each step
 * reads fields the one before sets. Click listeners read the shared employer and rootView fields
 * later. CompanyDetailScrollListener reads baseActivity to toggle the host's header.
 */
package app.company.detail;

import app.profile.fragments.EnumCodes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.pkmmte.view.CircularImageView;

import org.json.JSONObject;

import app.candidate.adapters.CultureAdapter;
import app.candidate.adapters.HrAdapter;
import app.candidate.adapters.InterestAdapter;
import app.candidate.adapters.JobEmployerPagerAdapter;
import app.candidate.adapters.KeyValueAdapter;
import app.candidate.adapters.MediaPagerAdapter;
import app.candidate.adapters.RelaxEventAdapter;

import vn.ca.hope.candidate.HopeApplication;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ApiRequest;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.CandidateApiClient;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ImageUrls;
import vn.ca.hope.candidate.detail.activities.PicturesLibraryActivity;
import vn.ca.hope.candidate.detail.activities.ReadMoreTextCardActivity;
import vn.ca.hope.candidate.detail.fragments.YoutubeFragment;
import vn.ca.hope.candidate.objects.JobEmployer;
import vn.ca.hope.candidate.ui.SyncScrollView;

/**
 * Fragment for displaying all information of a given employer, including cover photo, images and details
 */
public class CompanyDetailFragment extends Fragment
{
    /**
     * Set by newInstance or restored from the "employer" argument in onCreateView; every binder
     * and click listener reads it, so it must be non-null before bindViews runs.
     */
    JobEmployer employer;
    /**
     * Host activity cast in onCreateView; it supplies the image loader and display options, is the
     * context for the adapters, and is read by CompanyDetailScrollListener, which casts it
     * further.
     */
    BaseActivity baseActivity;
    /**
     * Kept because bindData and readMoreClickListener look up views in it after onCreateView
     * returns.
     */
    View rootView;
    /**
     * Obtained in onCreateView and used only by followClickListener to log a follow event.
     */
    private FirebaseAnalytics analytics;
    
    // UI elements
    private ImageView coverImage;
    private CircularImageView logoImage;
    private TextView fullNameText;
    private TextView descriptionText;
    private TextView employeeCountText;
    private TextView averageAgeText;
    private TextView manPercentText;
    private TextView womanPercentText;
    private ProgressBar progressBar;
    private TextView websiteText;
    private TextView emailText;
    private TextView addressText;
    private TextView businessSectorsText;
    private ViewPager pager;
    private RecyclerView hrList;
    private RecyclerView historyList;
    
    private RecyclerView relaxEventList;
    /**
     * Each container is hidden as a whole when its list is null or empty, so no empty card shows.
     */
    private View relaxEventContainer;
    private RecyclerView cultureList;
    private View cultureContainer;
    private RecyclerView interestList;
    private View interestContainer;
    private View facebookButton;
    private View googlePlusButton;
    private View linkedinButton;
    private TextView viewCountText;
    
    /**
     * After updateFollowState runs, exactly one of followButton and unfollowButton is visible.
     */
    private View followButton;
    private View unfollowButton;
    /**
     * Six slots matching img_library_1 to img_library_6; bindData fills at most this many from the
     * picture library, so the array length caps the gallery.
     */
    private ImageView[] libraryImages = new ImageView[6];
    View verifiedBadge;

    /**
     * Converts a video URL to its thumbnail image URL
     * Handles YouTube URLs and constructs the appropriate thumbnail URL
     * @param url Original media URL (either regular image URL or YouTube URL)
     * @return Thumbnail URL for YouTube URLs, otherwise the given URL
     */
    private String toYoutubeThumbnail(String url)
    {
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
     * Populates all UI elements with employer data
     * Loads images, sets text content, configures interactive elements
     * Sets up media gallery and adapters for various content sections
     */
    private void bindData()
    {
        // One outer try wraps all binding: an exception in a step without its own try is logged
        // and every later step is skipped, so views after it keep their layout defaults. The
        // nested tries around the gender ratio, the picture library and the follow state keep
        // their failures local.
        try
        {
            // Load employer images
            loadImage(ImageUrls.cover(employer.getCover_photo()), coverImage);
            loadImage(ImageUrls.logo(employer.getLogo()), logoImage);
            
            // Set basic employer information
            setTextSafely(employer.getFull_name(), fullNameText);
            setTextSafely(employer.getDescription(), descriptionText);
            setTextSafely(String.format(getString(R.string.company_extra_info), employer.getNo_of_employee()), employeeCountText);
            setTextSafely(employer.getAverage_age(), averageAgeText);
            setTextSafely(employer.getBusiness_sectors(), businessSectorsText);
            // Unlike the lines above, the address is set directly, so a failure here falls to the
            // outer catch and skips everything after it.
            addressText.setText(employer.getAddress());
            
            // Set gender ratio information
            try {
                // Progress is the woman percentage out of 100: "35" gives a bar at 35, the label
                // 35% and the man value followed by %. A value that does not parse as an integer
                // throws before either label is set; it is logged and binding goes on.
                progressBar.setMax(100);
                progressBar.setProgress(Integer.parseInt(employer.getPercent_woman()));
                womanPercentText.setText(employer.getPercent_woman() + "%");
                manPercentText.setText(employer.getPercent_man() + "%");
            } catch(Exception ex) {
                ErrorLogger.log(ex);
            }

            // Set up pager adapter
            pager.setAdapter(new JobEmployerPagerAdapter(getChildFragmentManager(), employer));

            // Bind adapters to RecyclerViews
            hrList.setAdapter(new HrAdapter(baseActivity, employer.getHr()));
            historyList.setAdapter(new KeyValueAdapter(baseActivity, employer.getCompany_history()));

            // Configure relaxation events section
            if(employer.getRelax_event() == null || employer.getRelax_event().isEmpty())
            {
                // A null or empty list hides the whole card; otherwise the adapter is attached and
                // the card keeps its layout visibility. The culture and interest sections below
                // follow the same rule.
                relaxEventContainer.setVisibility(View.GONE);
            } else {
                relaxEventList.setAdapter(new RelaxEventAdapter(baseActivity, employer.getRelax_event()));
            }

            // Configure company culture section
            if(employer.getEmployer_culture() == null || employer.getEmployer_culture().isEmpty())
            {
                cultureContainer.setVisibility(View.GONE);
            } else {
                cultureList.setAdapter(new CultureAdapter(baseActivity, employer.getEmployer_culture()));
            }
            
            // Configure work interests section
            if(employer.getEmployer_interest() == null || employer.getEmployer_interest().isEmpty())
            {
                interestContainer.setVisibility(View.GONE);
            } else {
                interestList.setAdapter(new InterestAdapter(baseActivity, employer.getEmployer_interest()));
            }

            // Process media library
            try
            {
                // The library is one comma-separated string; if reading or splitting it throws,
                // the empty catch below leaves all six slots as laid out.
                String str[] = employer.getPictures_library().split(",");
                // Display first 6 images
                int count = 6;
                // The count is the smaller of the entry count and 6: "a,b,c" fills three slots,
                // while eight entries fill the first six and the rest are only sent inside the
                // full data extra.
                if(str.length <= 6) count = str.length;
                
                for(int i = 0; i < count; i++)
                {
                    String imageUrl = "";
                    // First image is larger
                    if(i == 0)
                    {
                        // The first slot gets the larger size suffix, 380 by 280, and the others
                        // 190 by 140. The suffix is appended after the thumbnail conversion, so a
                        // YouTube thumbnail URL gets it too.
                        imageUrl = toYoutubeThumbnail(str[i]) + "&w=380&h=280";
                        loadImage(imageUrl, libraryImages[i]);
                    }
                    else
                    {
                        // Other images are smaller
                        imageUrl = toYoutubeThumbnail(str[i]) + "&w=190&h=140";
                        loadImage(imageUrl, libraryImages[i]);
                    }
                    // Copied to a final local so the anonymous listener captures this slot's own
                    // index rather than the changing loop variable.
                    final int fileIndex = i;
                    // Open the picture library at this item
                    libraryImages[i].setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), PicturesLibraryActivity.class);
                            // The whole picture string is passed, not just the six shown, with
                            // item giving the tapped slot; for example, tapping the third slot
                            // sends item 2.
                            intent.putExtra("data", employer.getPictures_library());
                            intent.putExtra("title", employer.getName());
                            intent.putExtra("item", fileIndex);
                            startActivity(intent);
                        }
                    });
                }
            }
            catch (Exception ex){}
            
            // Set up card click listeners
            rootView.findViewById(R.id.card1).setOnClickListener(readMoreClickListener);
            // These listener fields are already set, because field initializers run when the
            // fragment is constructed, before onCreateView.
            rootView.findViewById(R.id.btn_website).setOnClickListener(websiteClickListener);
            rootView.findViewById(R.id.btn_email).setOnClickListener(emailClickListener);
            followButton.setOnClickListener(followClickListener);
            unfollowButton.setOnClickListener(unfollowClickListener);
            try
            {
                // Set initial follow state
                updateFollowState(employer.getIs_follow());
            }
            catch (Exception ex)
            {
                ErrorLogger.log(ex);
            }
            
            // Add map location click listener
            rootView.findViewById(R.id.company_map).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // After the starting address, the appends add s?q=loc:, then the latitude, a
                    // comma and the longitude.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(EnumCodes.newBuilder("http://maps.google.com/map")
                            .append("s?q=loc:").append(employer.getGeo_latitude())
                            .append(",").append(employer.getGeo_longitude()).toString()));
                    startActivity(intent);
                }
            });

            // Configure social media buttons
            if(employer.getFacebook_url() != null && !employer.getFacebook_url().isEmpty())
            {
                // Each social button is shown only when its URL is non-null and non-empty. Its
                // click goes through openUrl, which logs rather than crashes when the link cannot
                // be opened.
                facebookButton.setVisibility(View.VISIBLE);
                facebookButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        openUrl(employer.getFacebook_url());
                    }
                });
            }
            else
            {
                facebookButton.setVisibility(View.GONE);
            }
            
            if(employer.getGoogleplus_url() != null && !employer.getGoogleplus_url().isEmpty())
            {
                googlePlusButton.setVisibility(View.VISIBLE);
                googlePlusButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        openUrl(employer.getGoogleplus_url());
                    }
                });
            }
            else
            {
                googlePlusButton.setVisibility(View.GONE);
            }
            
            if(employer.getLinkedin_url() != null && !employer.getLinkedin_url().isEmpty())
            {
                linkedinButton.setVisibility(View.VISIBLE);
                linkedinButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        openUrl(employer.getLinkedin_url());
                    }
                });
            }
            else
            {
                linkedinButton.setVisibility(View.GONE);
            }
            // Only the exact string "1" shows the badge; any other value hides it.
            if (employer.getVerified().equals("1")){
                verifiedBadge.setVisibility(View.VISIBLE);
            } else{
                verifiedBadge.setVisibility(View.GONE);
            }
            // This runs last, so any earlier uncaught failure in bindData leaves the view count
            // unset.
            viewCountText.setText(String.format(getString(R.string.view_count), employer.getCount_employer_view()));
        }
        catch(Exception ex)
        {
            ErrorLogger.log(ex);
        }

    }

    /**
     * Helper method to open URLs in external browser
     * @param url URL to open
     */
    private void openUrl(String url)
    {
        // An exception from starting the activity, such as ActivityNotFoundException when no
        // installed app handles the URI, is caught and logged.
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
        catch(Exception ex)
        {
            ErrorLogger.log(ex);
        }
    }

    /**
     * Creates and initializes the fragment view
     * Inflates layout, initializes views, and sets up listeners
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // newInstance sets the field directly. After the system re-creates the fragment through
        // the empty constructor the field is null, so it is read back from the JSON stored under
        // "employer". This sits outside the try, so missing arguments make requireArguments throw
        // out of onCreateView.
        if (employer == null) {
            employer = new Gson().fromJson(requireArguments().getString("employer"), JobEmployer.class);
        }
        try
        {
            HopeApplication app = (HopeApplication)getActivity().getApplication();
            try{
                analytics = FirebaseAnalytics.getInstance(container.getContext());
            }catch (Exception ignore){

            }
            rootView = inflater.inflate(R.layout.fragment_company_detail, container, false);
            // baseActivity must be set before bindData, since loadImage and the adapters read it.
            // bindViews runs first because bindData writes into the view fields it fills.
            baseActivity = (BaseActivity)getActivity();
            bindViews();
            bindData();
            
            // Forward scroll events to the host activity
            try{
                // A missing scroll view or one of the wrong type is logged here, without losing
                // the content already bound.
                SyncScrollView scrollView = rootView.findViewById(R.id.scroll_view);
                scrollView.setScrollListener(new CompanyDetailScrollListener(CompanyDetailFragment.this));
            } catch (Exception ex){
                ErrorLogger.log(ex);
            }
        }
        catch(Exception ex)
        {
            ErrorLogger.log(ex);
        }

        // If the outer try failed, this is null when inflate itself threw, or a partly bound view
        // otherwise.
        return rootView;
    }

    /**
     * Initializes all view references
     * Configures RecyclerViews with appropriate layout managers
     */
    private void bindViews()
    {
        // Each lookup expects fragment_company_detail to contain the id; a missing one leaves its
        // field null, and the later use throws inside bindData's try.
        coverImage = (ImageView)rootView.findViewById(R.id.cover_image);
        logoImage = (CircularImageView)rootView.findViewById(R.id.logo_image);
        fullNameText = (TextView)rootView.findViewById(R.id.full_name_text);
        descriptionText = (TextView)rootView.findViewById(R.id.company_info_text);
        employeeCountText = (TextView)rootView.findViewById(R.id.employee_count_text);
        averageAgeText = (TextView)rootView.findViewById(R.id.average_age_text);
        manPercentText = (TextView)rootView.findViewById(R.id.man_percent_text);
        womanPercentText = (TextView)rootView.findViewById(R.id.woman_percent_text);
        websiteText = (TextView)rootView.findViewById(R.id.text_website);
        emailText = (TextView)rootView.findViewById(R.id.text_email);
        progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar);
        followButton = rootView.findViewById(R.id.follow_btn);
        unfollowButton = rootView.findViewById(R.id.unfollow_btn);
        addressText = (TextView)rootView.findViewById(R.id.company_map_text);
        verifiedBadge = rootView.findViewById(R.id.verify_label_fl);
        businessSectorsText = rootView.findViewById(R.id.company_field_text);

        pager = (ViewPager)rootView.findViewById(R.id.pager);
        hrList = (RecyclerView)rootView.findViewById(R.id.hr_list);
        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to two RecyclerViews; all five scroll horizontally.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        
        hrList.setLayoutManager(layoutManager);
        
        historyList = (RecyclerView)rootView.findViewById(R.id.company_history_list);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        
        historyList.setLayoutManager(layoutManager2);
        
        relaxEventList = rootView.findViewById(R.id.relax_event_list);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        
        relaxEventList.setLayoutManager(layoutManager3);
        relaxEventContainer = rootView.findViewById(R.id.card_mp);
        
        cultureList = rootView.findViewById(R.id.culture_list);
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        
        cultureList.setLayoutManager(layoutManager4);
        cultureContainer = rootView.findViewById(R.id.card_culture);
        
        interestList = rootView.findViewById(R.id.interest_list);
        LinearLayoutManager layoutManager5 = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        
        interestList.setLayoutManager(layoutManager5);
        interestContainer = rootView.findViewById(R.id.card_interest);
        viewCountText = rootView.findViewById(R.id.view_count);
        // Website and email are set here, outside any try, so a failure here throws out of
        // bindViews into onCreateView's catch and bindData never runs.
        websiteText.setText(employer.getWebsite());
        emailText.setText(employer.getEmail());

        // Slot order matters: index 0 gets the larger first image, and the index is sent as item
        // when a slot is tapped.
        libraryImages[0] = (ImageView)rootView.findViewById(R.id.img_library_1);
        libraryImages[1] = (ImageView)rootView.findViewById(R.id.img_library_2);
        libraryImages[2] = (ImageView)rootView.findViewById(R.id.img_library_3);
        libraryImages[3] = (ImageView)rootView.findViewById(R.id.img_library_4);
        libraryImages[4] = (ImageView)rootView.findViewById(R.id.img_library_5);
        libraryImages[5] = (ImageView)rootView.findViewById(R.id.img_library_6);
        
        facebookButton = rootView.findViewById(R.id.facebook_btn);
        linkedinButton = rootView.findViewById(R.id.linkedin_btn);
        googlePlusButton = rootView.findViewById(R.id.google_plus_btn);
    }

    /**
     * The employer is also kept in the arguments Bundle, from which onCreateView reads it back when
     * the system re-creates this fragment through the empty constructor.
     */
    public static CompanyDetailFragment newInstance(JobEmployer employer)
    {
        // The field gives the new fragment its employer at once. The Gson copy in the arguments
        // survives re-creation, so JobEmployer must round-trip through Gson.
        CompanyDetailFragment fragment = new CompanyDetailFragment();
        fragment.employer = employer;
        Bundle arguments = new Bundle();
        arguments.putString("employer", new Gson().toJson(employer));
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Loads an image from URL into an ImageView
     * Uses the activity's image loader and display options
     * @param url Image URL to load
     * @param imageView Target ImageView
     */
    private void loadImage(String url, ImageView imageView)
    {
        try
        {
            // imageLoader and displayOptions come from the host activity; any failure, including a
            // null baseActivity, is logged and the view keeps its current image.
            baseActivity.imageLoader.displayImage(url, imageView, baseActivity.displayOptions);
        }
        catch(Exception ex)
        {
            ErrorLogger.log(ex);
        }
    }

    /**
     * Sets text on a TextView safely, catching any exceptions
     * @param text Text to set
     * @param textView Target TextView
     */
    private void setTextSafely(String text, TextView textView)
    {
        try
        {
            // The catch covers a null TextView from a missing id, so one absent view does not stop
            // the other fields from being filled.
            textView.setText(text);
        }
        catch(Exception ex)
        {
            ErrorLogger.log(ex);
        }
    }

    // Click listener for read more button
    View.OnClickListener readMoreClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(final View v)
        {
            // card_description is the shared element named "readmore", so the opened activity can
            // animate from it; the title and content come from the employer's name and
            // description.
            try
            {
                // Create transition animation
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                        rootView.findViewById(R.id.card_description), "readmore");
                
                Intent intent = new Intent(getActivity(), ReadMoreTextCardActivity.class);
                intent.putExtra("title", employer.getName());
                intent.putExtra("content", employer.getDescription());
                
                // Start activity with transition
                ContextCompat.startActivity(getActivity(), intent, options.toBundle());
            }
            catch(Exception ex)
            {
                ErrorLogger.log(ex);
            }
        }
    };

    // Click listener for website button
    View.OnClickListener websiteClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(final View v)
        {
            try
            {
                // The website string is parsed as it is into the VIEW intent; a failure to start,
                // such as no handling app, is logged.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(employer.getWebsite()));
                startActivity(intent);
            }
            catch(Exception ex)
            {
                ErrorLogger.log(ex);
            }
        }
    };

    // Click listener for email button
    View.OnClickListener emailClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(final View v)
        {
            try
            {
                FragmentActivity activity = getActivity();
                // The chooser offers apps for the message/rfc822 type, with the employer's email
                // as recipient; startChooser launches it from the builder's settings.
                ShareCompat.IntentBuilder share = new ShareCompat.IntentBuilder(activity);
                share.getIntent();
                share.setType("message/rfc822");
                share.addEmailTo(employer.getEmail());
                share.createChooserIntent();
                share.startChooser();
            }
            catch(Exception ex)
            {
                ErrorLogger.log(ex);
            }
        }
    };

    /**
     * Click listener for follow button
     * Makes API request to follow this employer
     * Tracks the action with Firebase Analytics
     */
    View.OnClickListener followClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(final View v)
        {
            // Track follow action with analytics
            Bundle b = new Bundle();
            // The event is logged on the click itself, before and regardless of the server's
            // answer.
            b.putString("action", "SAVE");
            b.putString("category", "COMPANY");
            analytics.logEvent("Company_follow", b);
            new ApiRequest(getActivity(), new ApiRequest.ApiCallback()
            {
                @Override
                public void onStart()
                {

                }

                @Override
                public String buildRequestBody(CandidateApiClient apiClient)
                {
                    return apiClient.followEmployer(employer.getEmployer_id());
                }

                @Override
                public void handleResponse(JSONObject response)
                {
                    try
                    {
                        // Only status 1 swaps the buttons and shows the toast. Another status or a
                        // missing key changes nothing, and onFailure does nothing either.
                        if(response.getInt("status") == 1)
                        {
                            updateFollowState(true);
                            Toast.makeText(getContext(), R.string.followed_company, Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch(Exception ex){}
                }

                @Override
                public void onFailure()
                {

                }
            }).execute();
        }
    };

    /**
     * Mirrors followClickListener without the analytics event: it calls removeFollowedEmployer and
     * shows the follow button again on status 1.
     */
    View.OnClickListener unfollowClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(final View v)
        {
            new ApiRequest(getActivity(), new ApiRequest.ApiCallback()
            {
                @Override
                public void onStart()
                {

                }

                @Override
                public String buildRequestBody(CandidateApiClient apiClient)
                {
                    return apiClient.removeFollowedEmployer(employer.getEmployer_id());
                }

                @Override
                public void handleResponse(JSONObject response)
                {
                    try
                    {
                        if(response.getInt("status") == 1)
                        {
                            updateFollowState(false);
                            Toast.makeText(getContext(), R.string.unfollowed_company, Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch(Exception ex){}
                }

                @Override
                public void onFailure()
                {

                }
            }).execute();
        }
    };

    /**
     * Updates follow button UI based on current follow status
     * Shows appropriate button (follow/unfollow) based on status
     * @param isFollowed Current follow status
     */
    private void updateFollowState(boolean isFollowed)
    {
        // Called with the employer's initial flag in bindData and again after each successful
        // follow or unfollow response.
        if(isFollowed)
        {
            followButton.setVisibility(View.GONE);
            unfollowButton.setVisibility(View.VISIBLE);
        }
        else
        {
            followButton.setVisibility(View.VISIBLE);
            unfollowButton.setVisibility(View.GONE);
        }
    }
}
