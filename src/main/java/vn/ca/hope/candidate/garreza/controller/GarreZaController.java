/*
 * Drives a multi-step pre-profile wizard: a welcome menu fragment over a ViewPager whose pages
 * grow one step at a time, from places to degree, then categories, then job positions. Each "next"
 * handler checks the shared ProfileRepository and asks it to save. On success the handler either
 * appends the next step's fragment to the current page's list and rebuilds the pager, or moves one
 * page on if that step is already there. onCreate wires the repository into each fragment before
 * initPages builds the adapter, so the next handlers need initPages to have run first. Popup
 * activities return picks through onActivityResult under request code 10.
 */
package vn.ca.hope.candidate.garreza.controller;

import adapters.FragmentListPagerAdapter;

import contracts.PreProfileNavigation;

import app.garreza.screens.CategoryChooseFragment;
import app.garreza.screens.DegreeListFragment;
import app.garreza.screens.JobSelectionFragment;
import app.garreza.screens.MessageDialog;
import app.garreza.screens.PlacePickerFragment;
import app.garreza.screens.GarreZaMenuFragment;
import app.garreza.screens.SkillSuggestFragment;

import app.job.ProfileRepository;
import app.profile.ImageTextDialog;


import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.firebase.analytics.FirebaseAnalytics;

import vn.ca.hope.candidate.HopeApplication;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.CategoryChoseObj;
import vn.ca.hope.candidate.objects.ListChucvu;
import vn.ca.hope.candidate.objects.ListDegree;
import vn.ca.hope.candidate.objects.ListJobType;
import vn.ca.hope.candidate.objects.ListPlace;
import vn.ca.hope.candidate.objects.PlaceObject;
import vn.ca.hope.candidate.objects.SuggestSkill;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.objects.skill.Category2;

public class GarreZaController extends BaseActivity implements PreProfileNavigation {
    /**
     * Static so StepCompleteCallback and setStep can reach the category step; onCreate resets it
     * on every creation, so it belongs to the latest instance.
     */
    static CategoryChooseFragment profileSteps;
    /**
     * Set by the first back press and cleared 2000 ms later by a posted Runnable.
     */
    boolean backPressedOnce = false;
    private FirebaseAnalytics analytics;
    private GarreZaController activity;
    private SuggestSkill suggestSkills;
    /**
     * Read from preferences in onCreate before initPages; as a Boolean it is unboxed in initPages,
     * so it must be set by then.
     */
    private Boolean firstRun;
    private ListPlace places;
    private DegreeListFragment degreeFragment;
    private PlacePickerFragment locationFragment;
    private SkillSuggestFragment skillFragment;
    private JobSelectionFragment jobFragment;
    private ViewPager viewPager;
    private GarreZaMenuFragment welcomeFragment;
    /**
     * Created only in initPages; every next handler calls it, so none may run before initPages.
     */
    private FragmentListPagerAdapter pagerAdapter;
    private User user;
    /**
     * Shared state for every step fragment: search text, places, categories, selected tab and the
     * per-page fragment lists that back the pager.
     */
    private ProfileRepository profileData;

    /**
     * Logs an analytics event with a bundle carrying a fixed version value; analytics is set in
     * onCreate.
     */
    private void logEvent(String event) {
        Bundle loginBundle = BundleKt.bundleOf(new kotlin.Pair<>("version", "4.7"));
        this.analytics.logEvent(event, loginBundle);
    }

    /**
     * True when the fragment is already in the current page's fragment list; the next handlers use
     * it to choose between appending a step and moving one page on.
     */
    static boolean isFragmentOnCurrentTab(GarreZaController controller, Fragment fragment) {
        return controller.profileData.getFragmentsForTab(controller.profileData.getPage()).contains(fragment);
    }

    /**
     * Validates the degree search text, saves it, and on success advances to the category step.
     */
    public final void onDegreeNext() {
        String degreeText;
        degreeFragment.showContent();
        degreeText = profileData.getSearchText();
        // The flag stays true only for non-empty search text: empty text clears it, and null text
        // makes equalsIgnoreCase throw, which the catch also turns into false.
        boolean flag = true;
        try {
            if (!degreeText.equalsIgnoreCase("")) {
                if (degreeText.equals("")) {
                    flag = false;
                }
            } else
                flag = false;
        } catch (Exception e) {
            flag = false;
            ErrorLogger.log(e);
        }
        if (flag) {
            // The address and search text are passed as the degree id and name; onSuccess copies
            // the same pair into the local user.
            profileData.saveDegree(GarreZaController.this, profileData.getAddress(), profileData.getSearchText(),
                    new ProfileRepository.ResultListener() {
                        @Override
                        public void onSuccess() {
                            // On the first pass this stores the degree locally, starts loading
                            // category choices, appends the category step and jumps to it. Later
                            // passes find the step already on the page and move forward one page.
                            if (!isFragmentOnCurrentTab(GarreZaController.this, profileSteps)) {
                                user.setDegree(profileData.getSearchText());
                                user.setDegree_id(profileData.getAddress());
                                user.saveToLocal(activity);
                                logEvent("Chọn_NN_KN_Sc");
                                loadCategoryStep();
                                profileData.getFragmentsForTab(profileData.getPage()).add(profileSteps);
                                pagerAdapter.notifyDataSetChanged();
                                // Setting the adapter again makes the pager rebuild its pages from
                                // the grown list before jumping to the last one; for example, a
                                // count of 3 lands on item 2.
                                viewPager.setAdapter(pagerAdapter);
                                viewPager.setCurrentItem(pagerAdapter.getCount() - 1);
                            } else {
                                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                            }
                            degreeFragment.showProgress();
                            degreeFragment.hideEmptyView();
                        }

                        @Override
                        public void onFailure() {
                            degreeFragment.showEmptyView();
                        }
                    });
        } else {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(getString(R.string.title));
                builder.setMessage("Vui lòng chọn trình độ học vấn ! ");
                builder.setPositiveButton(getString(R.string.alert_dialog_ok), new EducationAlertDismissListener());
                builder.show();
                degreeFragment.showProgress();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_profile);
        try {
            analytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
            // analytics stays unset on failure
        }
        activity = GarreZaController.this;
        user = User.getLocalUser(this);
        Category2.getLocalCategory(activity);
        suggestSkills = SuggestSkill.getLocalSuggestSkill(activity);
        places = ListPlace.getLocalListPlace(activity);
        HopeApplication appState = (HopeApplication) this.getApplication();
        ListDegree.getLocalListDegree(this);
        // A fresh repository per creation; every fragment below is pointed at this instance,
        // restored or not.
        profileData = new ProfileRepository();
        // profileSteps is static: an earlier instance's fragment is dropped before the restored
        // ones (the menu and the pager's steps) are taken up.
        profileSteps = null;
        if (savedInstanceState != null) {
            // Restored fragments are matched by exact class, so a subclass instance is not picked
            // up; each match is reused instead of building a new one.
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored.getClass() == GarreZaMenuFragment.class) {
                    welcomeFragment = (GarreZaMenuFragment) restored;
                } else if (restored.getClass() == PlacePickerFragment.class) {
                    locationFragment = (PlacePickerFragment) restored;
                } else if (restored.getClass() == DegreeListFragment.class) {
                    degreeFragment = (DegreeListFragment) restored;
                } else if (restored.getClass() == CategoryChooseFragment.class) {
                    profileSteps = (CategoryChooseFragment) restored;
                } else if (restored.getClass() == JobSelectionFragment.class) {
                    jobFragment = (JobSelectionFragment) restored;
                }
            }
        }
        // Any fragment not restored is created here, and every one, restored or new, then gets its
        // controller and data set.
        if (welcomeFragment == null) {
            welcomeFragment = new GarreZaMenuFragment();
        }
        welcomeFragment.setController(this);
        if (locationFragment == null) {
            locationFragment = new PlacePickerFragment();
        }
        locationFragment.setDataManager(profileData);
        locationFragment.setController(this);
        locationFragment.setPlaceList(places);
        if (degreeFragment == null) {
            degreeFragment = new DegreeListFragment();
        }
        degreeFragment.setModel(profileData);
        degreeFragment.setController(this);
        if (profileSteps == null) {
            profileSteps = new CategoryChooseFragment();
        }
        profileSteps.setController(this);
        profileSteps.setModel(profileData);
        // The skill fragment is always built new and is not put on a pager page here; it only
        // receives the repository.
        skillFragment = new SkillSuggestFragment();
        profileData.setSkills(GarreZaController.this.suggestSkills.getGroupSuggestSkills());
        skillFragment.setModel(profileData);
        if (jobFragment == null) {
            jobFragment = new JobSelectionFragment();
        }
        ListChucvu listChucvu = ListChucvu.getLocalListChucvu(getApplicationContext());
        profileData.setPositions(listChucvu.getData());
        // Needs at least two positions: the profile name takes the second entry's id, and a
        // shorter list throws out of onCreate.
        profileData.setProfileName(listChucvu.getData().get(1).getJob_position_id());
        ListJobType listJobType = ListJobType.getLocalListJobType(getApplicationContext());
        profileData.setJobTypes(listJobType.getData());
        profileData.setLocation(user.getJob_type());
        jobFragment.setDataManager(profileData);
        jobFragment.setController(this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Adds the welcome menu only if it was not restored. commit throws IllegalStateException
        // once state has been saved, so each transaction here retries with
        // commitAllowingStateLoss.
        if (!welcomeFragment.isAdded()) {
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.recommendFullScreenFragment, welcomeFragment);
                transaction.commit();
            } catch (IllegalStateException ex) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.recommendFullScreenFragment, welcomeFragment);
                transaction.commitAllowingStateLoss();
            }
        }
        // showFragment commits a hide; the show transaction below and the hide in initPages are
        // queued after it, and pending transactions run in commit order.
        showFragment(welcomeFragment);
        SharedPreferences prefs = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        // Defaults to true when the key has never been written; initPages writes false.
        firstRun = prefs.getBoolean("isfirstrun", true);
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(welcomeFragment);
            transaction.commit();
        } catch (IllegalStateException ex) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(welcomeFragment);
            transaction.commitAllowingStateLoss();
        }
        // Must come last: it reads firstRun and needs viewPager and the wired fragments.
        initPages();
    }

    /**
     * Hides the given fragment in a transaction of its own, falling back to a state-loss commit
     * when state is already saved.
     */
    private void showFragment(Fragment fragment) {
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(fragment);
            ft.commit();
        } catch (IllegalStateException ex) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Acts on the static category fragment, so onCreate must have run first.
     */
    public static void setStep(int step) {
        profileSteps.removeCategory(step);
    }

    /**
     * Closes the welcome menu, leaving the pages of the wizard.
     */
    public final void onNextSlideClicked() {
        showFragment(welcomeFragment);
    }

    public final void showDegreeHint() {
        new MessageDialog(activity, getResources().getString(R.string.pre_profile_degree_explain), R.drawable.b5).show();
    }

    /**
     * Results come back under request code 10: onActivityResult adds a category when the returned
     * job_category_status is "0" and updates the selected one when it is "1".
     */
    public final void openCategoryPopup() {
        try {
            Intent i = new Intent(GarreZaController.this.activity, PrePopupController.class);
            i.putExtra("key_popup", 2);
            i.putExtra("status", "0");
            startActivityForResult(i, 10);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Also returns under request code 10; a returned place whose id, name and image are all
     * non-empty is appended to the repository's places.
     */
    public final void openPlacePopup() {
        try {
            Intent i = new Intent(activity, PrePopupController.class);
            i.putExtra("key_popup", 1);
            startActivityForResult(i, 10);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Saves the chosen places and on success moves to the degree step; with no places it shows a
     * dismiss-only alert instead.
     */
    public final void onPlaceNext() {
        try {
            locationFragment.loadCityInfo();
            locationFragment.showLocationPrompt();
            if (profileData.getPlaces().size() > 0) {
                profileData.savePlaces(GarreZaController.this, profileData.getPlaces(),
                        new ProfileRepository.ResultListener() {
                            @Override
                            public void onSuccess() {
                                // On the first pass this loads the user's places, appends the
                                // degree step and jumps to it; later passes move forward one page.
                                if (!isFragmentOnCurrentTab(GarreZaController.this, degreeFragment)) {
                                    // The page change below does not depend on this result; only
                                    // success updates and saves the local user.
                                    profileData.loadUserPlaces(GarreZaController.this.activity,
                                            new ProfileRepository.ResultListener() {
                                                @Override
                                                public void onSuccess() {
                                                    user.setJob_place(profileData.getUserPlaces());
                                                    user.saveToLocal(activity);
                                                }

                                                @Override
                                                public void onFailure() {
                                                }
                                            });
                                    profileData.getFragmentsForTab(profileData.getPage()).add(degreeFragment);
                                    pagerAdapter.notifyDataSetChanged();
                                    viewPager.setAdapter(pagerAdapter);
                                    viewPager.setCurrentItem(pagerAdapter.getCount() - 1);
                                    degreeFragment.onResume();
                                    locationFragment.hideLocationPrompt();
                                    locationFragment.hideLoading();
                                    logEvent("Bằng_Cấp_Sc");
                                } else {
                                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                                    locationFragment.hideLocationPrompt();
                                    locationFragment.hideLoading();
                                }
                            }

                            @Override
                            public void onFailure() {
                                locationFragment.showLoading();
                                locationFragment.hideLocationPrompt();
                            }
                        });
            } else {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(getString(R.string.title));
                    builder.setMessage("Vui lòng chọn địa điểm bạn muốn làm việc ! ");
                    builder.setPositiveButton(getString(R.string.alert_dialog_ok), new PlaceAlertDismissListener());
                    builder.show();
                    locationFragment.hideLocationPrompt();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        } catch (Exception ex) {
        }
    }

    public final void onCategoryNext() {
        boolean flag = false;
        // At least one selected category is required before anything is saved.
        if (profileData.getSelectedCategories().size() > 0)
            flag = true;
        if (flag) {
            profileSteps.showLoadingState();
            profileData.saveCategories(GarreZaController.this, profileData.getSelectedCategories(),
                    new ProfileRepository.ResultListener() {
                        @Override
                        public void onSuccess() {
                            // Follows the same append-or-advance pattern as the other steps,
                            // appending the job step here.
                            if (!isFragmentOnCurrentTab(GarreZaController.this, jobFragment)) {
                                profileData.loadJobCategories(GarreZaController.this.activity,
                                        new ProfileRepository.ResultListener() {
                                            @Override
                                            public void onSuccess() {
                                                user.setJob_category(profileData.getJobCategories());
                                                user.saveToLocal(activity);
                                            }

                                            @Override
                                            public void onFailure() {
                                            }
                                        });
                                profileData.getFragmentsForTab(profileData.getPage()).add(jobFragment);
                                jobFragment.onResume();
                                // The selected tab is read later as an index into positions by
                                // onFinishProfile and into the category step by
                                // selectCurrentPosition.
                                profileData.setSelectedTab(2);
                                logEvent("Chức_Vụ_Sc");
                                pagerAdapter.notifyDataSetChanged();
                                viewPager.setAdapter(pagerAdapter);
                                viewPager.setCurrentItem(pagerAdapter.getCount() - 1);
                            } else {
                                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                            }
                            profileSteps.showSubmitState();
                            profileSteps.hideErrorView();
                        }

                        @Override
                        public void onFailure() {
                            profileSteps.showErrorView();
                        }
                    });
        } else {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(getString(R.string.title));
                builder.setMessage("Vui lòng chọn lĩnh vực mà bạn muốn làm việc ! ");
                builder.setPositiveButton(getString(R.string.alert_dialog_ok), new FieldAlertDismissListener());
                builder.show();
                profileSteps.showSubmitState();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    public final void onFinishProfile() {
        try {
            // The listener ignores the outcome, so the local user below is updated whatever
            // confirmStatus reports.
            profileData.confirmStatus(GarreZaController.this, new NoOpCallback());
            user.setComplete_pre_profile("1");
            // The selected tab must index into positions; if it does not, the exception is logged
            // before saveToLocal runs, so nothing is persisted.
            user.setJob_position(profileData.getPositions().get(profileData.getSelectedTab()).getJob_position_name());
            user.setJob_type(profileData.getRegion());
            user.saveToLocal(activity);
            jobFragment.loadJobTypes();
            logEvent("Home_Sc");
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        }
    }

    public final void selectCurrentPosition() {
        // Removes the category at the selected tab index from the category step.
        profileSteps.removeCategory(profileData.getSelectedTab());
    }

    public final void showPlaceHint() {
        new MessageDialog(activity, getResources().getString(R.string.pre_profile_places_explain), R.drawable.b4d).show();
    }

    public final void showCategoryHint() {
        new MessageDialog(activity, getResources().getString(R.string.pre_profile_category_explain), R.drawable.b4f).show();
    }

    public final void showSkillHint() {
        try {
            new ImageTextDialog(activity, getResources().getString(R.string.custom_dialog_lang_info), R.drawable.imagecoins).show();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public final void showLevelPicker() {
        degreeFragment.selectDegree(activity, profileData.getDegrees(), profileData.getSelectedTab());
    }

    public final void openEditCategoryPopup() {
        try {
            Intent i = new Intent(GarreZaController.this.activity, PrePopupController.class);
            i.putExtra("key_popup", 3);
            i.putExtra("status", "1");
            // A year that is not an integer, or no selected category, throws here; the catch logs
            // it and no popup is opened.
            i.putExtra("yearCategory", Integer.parseInt(profileData.getSelectedCategory().getYear()));
            i.putExtra("imageCategory", profileData.getSelectedCategory().getImage());
            i.putExtra("nameCategory", profileData.getSelectedCategory().getName());
            i.putExtra("posCategory", profileData.getSelectedTab());
            startActivityForResult(i, 10);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Chains three loads, each started only after the previous one succeeds; any failure shows the
     * degree step's empty view, and only full success refreshes its list.
     */
    public final void confirmProfileData() {
        profileData.loadDegreeId(activity, new ProfileRepository.ResultListener() {
            @Override
            public void onSuccess() {
                profileData.loadDegree(activity, new ProfileRepository.ResultListener() {
                    @Override
                    public void onSuccess() {
                        profileData.loadDegrees(activity, new ProfileRepository.ResultListener() {
                            @Override
                            public void onSuccess() {
                                degreeFragment.loadDegrees();
                                degreeFragment.showProgress();
                                degreeFragment.hideEmptyView();
                            }

                            @Override
                            public void onFailure() {
                                degreeFragment.showEmptyView();
                            }
                        });
                    }

                    @Override
                    public void onFailure() {
                        degreeFragment.showEmptyView();
                    }
                });
            }

            @Override
            public void onFailure() {
                degreeFragment.showEmptyView();
            }
        });
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Request 8 returns salary bounds, and "Fail" marks a bound that was not set, so min
            // goes to keyword and max to title only when present. A null data throws at
            // getStringExtra and is logged below.
            if (requestCode == 8) {
                String salaryMin = data.getStringExtra("pre_luong_min");
                String salaryMax = data.getStringExtra("pre_luong_max");
                if (!salaryMin.equals("Fail")) {
                    profileData.setKeyword(salaryMin);
                }
                if (!salaryMax.equals("Fail")) {
                    profileData.setTitle(salaryMax);
                }
            } else if (requestCode == 10 && data != null) {
                // Every extra must be present: equals on a missing one throws, and the catch drops
                // the rest of this result, so a missing place extra also stops the category part.
                String place_id = data.getStringExtra("place_id");
                String place_name = data.getStringExtra("place_name");
                String place_image = data.getStringExtra("place_image");
                String category_id = data.getStringExtra("job_category_id");
                String category_name = data.getStringExtra("job_category_name");
                String category_parent_id = data.getStringExtra("job_category_parent_id");
                String category_image = data.getStringExtra("job_category_image");
                String category_year = data.getStringExtra("job_category_year");
                String category_status = data.getStringExtra("job_category_status");
                if (!place_id.equals("") && !place_name.equals("") && !place_image.equals("")) {
                    PlaceObject placeObject = new PlaceObject();
                    placeObject.setId(place_id);
                    placeObject.setName(place_name);
                    placeObject.setImage(place_image);
                    profileData.getPlaces().add(placeObject);
                    locationFragment.refreshIfNew(placeObject);
                }
                if (!category_id.equals("") && !category_parent_id.equals("") && !category_name.equals("")
                        && !category_year.equals("") && !category_image.equals("")) {
                    // Status "0" adds a new category built from the returned id. Status "1" keeps
                    // the selected category's id, replaces its other fields and updates it at the
                    // selected tab.
                    if (category_status.equals("0")) {
                        CategoryChoseObj categoryChoseObj = new CategoryChoseObj();
                        categoryChoseObj.setId(Integer.parseInt(category_id));
                        categoryChoseObj.setParent_id(Integer.parseInt(category_parent_id));
                        categoryChoseObj.setName(category_name);
                        categoryChoseObj.setImage(category_image);
                        categoryChoseObj.setYear(category_year);
                        profileData.setSelectedCategory(categoryChoseObj);
                        profileSteps.addCategory(categoryChoseObj);
                    } else if (category_status.equals("1")) {
                        CategoryChoseObj categoryChoseObj = new CategoryChoseObj();
                        categoryChoseObj.setId(profileData.getSelectedCategory().getId());
                        categoryChoseObj.setParent_id(Integer.parseInt(category_parent_id));
                        categoryChoseObj.setName(category_name);
                        categoryChoseObj.setImage(category_image);
                        categoryChoseObj.setYear(category_year);
                        profileData.setSelectedCategory(categoryChoseObj);
                        profileSteps.updateCategory(profileData.getSelectedTab(), categoryChoseObj);
                    }
                }
            } else if (requestCode == 2103) {
                // Request 2103 carries an Autocomplete pick; a null place leaves the repository
                // unchanged.
                Place place = Autocomplete.getPlaceFromIntent(data);
                if (place == null) {
                    return;
                }
                profileData.setPlace(place);
                locationFragment.showSelectedPlaceAddress();
            } else {
                // A last location is fetched only after the 773 request succeeds.
                if (resultCode != 2 && resultCode == Activity.RESULT_OK && requestCode == 773) {
                    locationFragment.fetchLastLocation();
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void onBackPressed() {
        // Exit needs two presses within 2000 ms. The first sets the flag and shows a toast, and a
        // second inside that window reaches super. After the window the Runnable clears the flag
        // and counting starts over.
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }
        backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 3000:
                // Only a first grant for request 3000 goes on to the location settings check; an
                // empty result, as on a cancelled request, does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationFragment.checkLocationSettings2();
                } else {
                    break;
                }
        }
    }

    public final void loadSkillFragments() {
        try {
            // Loads job places for the location step: success sets up its list and hides its
            // prompt and loading view, failure shows loading.
            profileData.loadJobPlaces(activity, new ProfileRepository.ResultListener() {
                @Override
                public void onSuccess() {
                    locationFragment.setupPlaceList();
                    locationFragment.hideLocationPrompt();
                    locationFragment.hideLoading();
                }

                @Override
                public void onFailure() {
                    locationFragment.showLoading();
                }
            });
        } catch (Exception ex) {
        }
    }

    public final void loadCategoryStep() {
        // Results land in StepCompleteCallback, which works on the static profileSteps.
        profileData.loadCategoryChoices(activity, new StepCompleteCallback());
    }

    public final void initPages() {
        try {
            // Resets the page before the adapter is built from getPage below; the submit result
            // only updates the user's status on success.
            profileData.resetPage();
            profileData.submitProfile(GarreZaController.this, new ProfileRepository.ResultListener() {
                @Override
                public void onSuccess() {
                    user.setStatus("0");
                    user.saveToLocal(activity);
                }

                @Override
                public void onFailure() {
                }
            });
            // The first run writes false with a synchronous commit so later creations take the
            // else branch; both branches build the same pager, and only the first also logs
            // location events.
            if (firstRun) {
                SharedPreferences prefs = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
                prefs.edit().putBoolean("isfirstrun", false).commit();
                showFragment(welcomeFragment);
                // Seeds tab 1 with the location step; the next handlers append later steps to the
                // current page's list.
                profileData.getFragmentsForTab(1).add(locationFragment);
                loadSkillFragments();
                pagerAdapter = profileData.createPagerAdapter(getSupportFragmentManager(), profileData.getPage());
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(0);
                // The event name is chosen by whether PlacePickerFragment.locationStatus equals
                // "yes".
                logEvent(PlacePickerFragment.locationStatus.equals("yes") ? "Địa_Điểm_Mới_Sc" : "Địa_Điểm_Cũ_Sc");
                logEvent("Địa_Điểm_Sc");
            } else {
                showFragment(welcomeFragment);
                profileData.getFragmentsForTab(1).add(locationFragment);
                loadSkillFragments();
                pagerAdapter = profileData.createPagerAdapter(getSupportFragmentManager(), profileData.getPage());
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(0);
            }
        } catch (Exception ignored) {
        }
    }
}
