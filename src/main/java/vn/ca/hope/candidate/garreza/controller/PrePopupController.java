/*
 * Hosts the place, skill and skill detail fragments in one container and swaps between them by
 * hiding and showing, never removing. onCreate reuses restored fragments or makes new ones, binds
 * each to this activity as presenter and to one shared JobSkillModel, hides them all, then shows
 * the one picked by the "key_popup" extra. The fragments call back through the presenter methods,
 * which fill the shared model from locally stored place and category lists, change the visible
 * fragment, or set a result Intent and finish. Most of those callbacks swallow any exception.
 */
package vn.ca.hope.candidate.garreza.controller;

import contract.PrePopupPresenter;

import job.JobSkillModel;

import app.garreza.screens.PlaceFragment;
import app.garreza.screens.PrePopupFragment;
import app.garreza.screens.SkillDetailFragment;
import app.garreza.screens.SkillFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.objects.ListPlace;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.objects.skill.Category2;
import vn.ca.hope.candidate.objects.skill.ParentCategoryObj;

public class PrePopupController extends BaseActivity implements PrePopupPresenter {

    /**
     * Holds this activity; used as the Context for local loads and for fetchSkills.
     */
    private PrePopupController activity;

    private Bundle bundle;
    private PlaceFragment placeFragment;
    private SkillFragment categoryFragment;
    private PrePopupFragment inputFragment;
    private SkillDetailFragment infoFragment;

    /**
     * Both lists are read once in onCreate and then only read by the presenter methods.
     */
    private ListPlace placeList;
    private Category2 categoryList;
    private JobSkillModel profileData;

    /**
     * Copied from the intent extras. Only case 3 uses the first four; statusCategory is returned
     * by confirmSelection.
     */
    private int yearCategory;
    private String imageCategory;
    private String nameCategory;
    private int posCategory;
    private String statusCategory;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepopup);
        activity = this;
        User.getLocalUser(activity);

        placeList = ListPlace.getLocalListPlace(activity);
        categoryList = Category2.getLocalCategory(activity);
        // One JobSkillModel is shared by the place, skill and detail fragments, so fields set in case 3
        // are visible to infoFragment.
        profileData = new JobSkillModel();
        // After re-creation the fragment manager already holds the fragments, so they are taken
        // back instead of adding second copies to the container. The match uses getClass() ==, so
        // a subclass instance is not picked up.
        if (savedInstanceState != null) {
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored.getClass() == PlaceFragment.class) {
                    placeFragment = (PlaceFragment) restored;
                } else if (restored.getClass() == SkillFragment.class) {
                    categoryFragment = (SkillFragment) restored;
                } else if (restored.getClass() == SkillDetailFragment.class) {
                    infoFragment = (SkillDetailFragment) restored;
                }
            }
        }
        // Presenter and model are set on restored and new instances alike, so each points at this
        // activity and at the new profileData.
        if (placeFragment == null) {
            placeFragment = new PlaceFragment();
        }
        placeFragment.setPresenter(this);
        placeFragment.setModel(profileData);
        inputFragment = new PrePopupFragment();
        inputFragment.setPresenter(this);
        if (infoFragment == null) {
            infoFragment = new SkillDetailFragment();
        }
        infoFragment.setModel(profileData);
        infoFragment.setPresenter(this);
        if (categoryFragment == null) {
            categoryFragment = new SkillFragment();
        }
        categoryFragment.setPresenter(this);
        categoryFragment.setModel(profileData);
        // addFragment skips a fragment that is already added, so restored fragments are not added
        // twice.
        addFragment(placeFragment);
        addFragment(categoryFragment);
        addFragment(infoFragment);

        bundle = getIntent().getExtras();

        // A missing int extra reads as 0 and a missing String as null, so an absent yearCategory
        // becomes "0" in case 3.
        yearCategory = bundle.getInt("yearCategory");
        imageCategory = bundle.getString("imageCategory");
        nameCategory = bundle.getString("nameCategory");
        posCategory = bundle.getInt("posCategory");
        statusCategory = bundle.getString("status");
        // All three are hidden first. A key other than 1, 2 or 3, including 0 when "key_popup" is
        // absent, leaves nothing visible.
        removeAllFragments();
        int key = bundle.getInt("key_popup");
        switch (key) {
            case 1:
                removeAllFragments();
                showFragment(placeFragment);
                break;
            case 2:
                removeAllFragments();
                showFragment(categoryFragment);
                break;
            case 3:
                // The detail fragment shares profileData, so it sees these values. For example,
                // yearCategory 5 is stored as "5" by the string concatenation.
                profileData.setJobCategoryName(nameCategory);
                profileData.setJobCategoryImage(imageCategory);
                profileData.setCategoryYear(yearCategory + "");
                profileData.setPosition(posCategory);
                removeAllFragments();
                showFragment(infoFragment);
                infoFragment.onResume();
                infoFragment.showSkipButton();
                break;
        }
    }

    /**
     * Back never sets a result, so the caller gets the default cancelled result from finish().
     */
    @Override
    public final void onBackPressed() {
        closeWithoutResult();
    }

    /**
     * Same retry shape in addFragment, removeFragment and showFragment: on IllegalStateException
     * the steps repeat once, ending with commitAllowingStateLoss() instead of commit().
     */
    private void addFragment(Fragment fragment) {
        // A fragment restored on re-creation is already added.
        if (fragment.isAdded()) return;
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.layout_container, fragment);
            fragmentTransaction.commit();
        } catch (IllegalStateException e) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.layout_container, fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Runs three separate hide transactions, one per fragment.
     */
    private void removeAllFragments() {
        removeFragment(placeFragment);
        removeFragment(categoryFragment);
        removeFragment(infoFragment);
    }

    /**
     * Hides without removing, so the fragment stays added and showFragment can bring it back
     * later.
     */
    private void removeFragment(Fragment fragment) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(fragment);
            fragmentTransaction.commit();
        } catch (IllegalStateException e) {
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
        } catch (IllegalStateException e) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.show(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Returns result code 10 with every extra set to an empty string.
     */
    @Override
    public final void cancelWithResult() {
        try {
            Intent intent = new Intent();
            intent.putExtra("place_id", "");
            intent.putExtra("place_name", "");
            intent.putExtra("place_image", "");
            intent.putExtra("job_category_id", "");
            intent.putExtra("job_category_name", "");
            intent.putExtra("job_category_parent_id", "");
            intent.putExtra("job_category_image", "");
            intent.putExtra("job_category_year", "");
            intent.putExtra("job_category_status", "");

            // 10 is a custom code, distinct from RESULT_OK (-1) and RESULT_CANCELED (0), so the
            // caller can tell this exit apart.
            setResult(10, intent);
            removeAllFragments();
            finish();
            // finish() does not return early, so the model's step is still copied to
            // GarreZaController.
            GarreZaController.setStep(profileData.getStep());
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets no result. Any exception from hiding or finishing is swallowed.
     */
    @Override
    public final void closeWithoutResult() {
        try {
            removeAllFragments();
            finish();
        } catch (Exception ignored) {
        }
    }

    /**
     * Hides infoFragment, then closeWithoutResult hides all three again before finishing.
     */
    @Override
    public final void closeInfoPopup() {
        removeFragment(infoFragment);
        closeWithoutResult();
    }

    /**
     * Returns the chosen category with RESULT_OK. The place extras stay empty, and numeric ids are
     * sent as strings through + "".
     */
    @Override
    public final void confirmSelection() {
        try {
            Intent intent = new Intent();
            intent.putExtra("place_id", "");
            intent.putExtra("place_name", "");
            intent.putExtra("place_image", "");
            intent.putExtra("job_category_id", profileData.getCategoryId() + "");
            intent.putExtra("job_category_name", profileData.getCategoryName());
            intent.putExtra("job_category_parent_id", profileData.getParentId() + "");
            intent.putExtra("job_category_image", profileData.getCategoryImage());
            // The model's experience value goes out under the year key.
            intent.putExtra("job_category_year", profileData.getExperience());
            // Taken from the launching intent, not from the model, so it is null when "status" was
            // not passed.
            intent.putExtra("job_category_status", statusCategory);

            setResult(RESULT_OK, intent);
            removeAllFragments();
            finish();
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends the same empty payload and code 10 as cancelWithResult, but leaves
     * GarreZaController's step unchanged.
     */
    @Override
    public final void resetAndExit() {
        try {
            Intent intent = new Intent();
            intent.putExtra("place_id", "");
            intent.putExtra("place_name", "");
            intent.putExtra("place_image", "");
            intent.putExtra("job_category_id", "");
            intent.putExtra("job_category_name", "");
            intent.putExtra("job_category_parent_id", "");
            intent.putExtra("job_category_image", "");
            intent.putExtra("job_category_year", "");
            intent.putExtra("job_category_status", "");

            setResult(10, intent);
            removeAllFragments();
            finish();
        } catch (Exception ignored) {
        }
    }

    /**
     * Gives the skill fragment the full category list, the parent name and the step from the
     * model, then that parent's children.
     */
    @Override
    public final void loadCategories() {
        try {
            categoryFragment.selectCategory(categoryList.getData(),
                    profileData.getParentCategoryName(),
                    profileData.getStep());

            categoryFragment.showChildren(profileData.getChildren());
        } catch (Exception ignored) {
        }
    }

    /**
     * Hides the place fragment, clears the skill items, closes the soft keyboard, then shows and
     * refreshes the detail fragment.
     */
    @Override
    public final void switchToInfoWithKeyboardHide() {
        try {
            removeFragment(placeFragment);
            categoryFragment.resetItems();
            // With no focused view, view is null and the keyboard hide is skipped, so infoFragment
            // is still shown and refreshed.
            View view = this.getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            showFragment(infoFragment);
            infoFragment.refresh();
        } catch (Exception ignored) {
        }
    }

    /**
     * Same switch as switchToInfoWithKeyboardHide, without resetting the skill items or touching
     * the keyboard.
     */
    @Override
    public final void showInfoFragment() {
        try {
            removeFragment(placeFragment);
            showFragment(infoFragment);
            infoFragment.refresh();
        } catch (Exception e) {
        }
    }

    /**
     * Returns the picked place with RESULT_OK and leaves the category extras unset. If the model
     * has no place, the exception is swallowed and the activity stays open with no result.
     */
    @Override
    public final void confirmWithData() {
        try {
            Intent i = new Intent();
            // the picked place, under the names GarreZaController reads
            i.putExtra("place_id", profileData.getPlace().getPlace_id());
            i.putExtra("place_name", profileData.getPlace().getPlace_name());
            i.putExtra("place_image", profileData.getPlace().getPlace_image());
            setResult(RESULT_OK, i);
            removeAllFragments();
            finish();
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void selectParentCategory() {
        try {
            // The index comes from a static field on SkillFragment. An index out of range throws
            // after setCategories has already run, so the model holds the categories but no new
            // parent name or children.
            int pos = SkillFragment.selectedPosition;
            profileData.setCategories(categoryList.getData());
            profileData.setParentName(categoryList.getData().get(pos).getJob_category_name());
            profileData.setChildren(categoryList.getData().get(pos).getChild());
            categoryFragment.loadCategories();
        } catch (Exception ignored) {
        }
    }

    /**
     * Copies the stored place list into the shared model before the place fragment reads it.
     */
    @Override
    public final void applyPlaceList() {
        try {
            profileData.setPlaces(placeList.getData());
            placeFragment.loadPlaces();
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the skill list, then either clears it when the search text is empty or fetches skills
     * matching the text.
     */
    @Override
    public final void checkCategoryAndProceed() {
        try {
            categoryFragment.showSkillList();
            // A null search text throws here; the exception is swallowed after showSkillList has
            // already run.
            if (profileData.getSearchText().equals("")) {
                categoryFragment.hideSkillList();
                categoryFragment.resetItems();
            } else {
                profileData.fetchSkills(activity, profileData.getSearchText(), new JobSkillModel.LoadCallback() {
                    @Override
                    public final void onLoaded() {

                        // After the fetch, a non-empty item list is loaded into the skill
                        // fragment, and an empty one hides the list.
                        if (profileData.getItems().size() > 0) {
                            categoryFragment.loadItems();
                        } else {
                            categoryFragment.hideSkillList();
                        }
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }


}
