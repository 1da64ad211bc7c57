/*
 * Hosts the job category section of the profile editor: five fragments share one placeholder and
 * one CategoryManager, which onCreate seeds from the locally stored user's categories. The child
 * category list is the home screen; the search, list and add-skill fragments are shown and hidden
 * over it through callbacks from the fragments, which all get this activity as listener or
 * controller. The model's getItemCount() acts as a mode: 1 goes to updateCategory and 2 to
 * changeCategory at getCategoryLevel(). Saving sends the model's candidate categories; on success
 * it stores them on the local user and finishes with RESULT_OK and a refresh extra.
 */
package vn.ca.hope.candidate.profile.views;

import contracts.FieldCallbacks;
import app.profile.ImageTextDialog;
import app.profile.fragments.FieldFragment;
import app.profile.fragments.JobCategoryFragment;
import app.profile.fragments.ProfileJobCategoryFragment;
import app.profile.fragments.SkillHeaderFragment;
import candidate.profile.CategoryManager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Objects;

import vn.ca.hope.candidate.HopeApplication;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ViewUtils;
import vn.ca.hope.candidate.objects.JobCategory;
import vn.ca.hope.candidate.objects.User;
import vn.ca.hope.candidate.objects.skill.Category2;

public class ProfileLinhVucContaint extends BaseActivity implements FieldCallbacks {
    /**
     * The same object as this activity, set first in onCreate so that the later calls can use it
     * as their Context.
     */
    private ProfileLinhVucContaint context;
    private User user;
    /**
     * Locally stored category tree; it seeds the parent categories, the search parameters and the
     * deep link selection.
     */
    private Category2 localCategory;
    /**
     * State shared by all five fragments; the mode, level, query and fetched items are all read
     * from it.
     */
    private CategoryManager categoryModel;
    /**
     * Copy of the user's categories taken in onCreate and kept apart from the model, so that
     * onBackPressed can detect edits by equals().
     */
    private ArrayList<JobCategory> selectedCategories = new ArrayList<>();
    private JobCategoryFragment searchFragment;
    private ProfileJobCategoryFragment childCategoryFragment;
    private ProfileDescriptionFragment listFragment;
    private SkillHeaderFragment addSkillFragment;
    private FieldFragment parentCategoryFragment;
    /**
     * Stays null if getInstance throws; each logEvent call then throws inside its own empty catch.
     */
    private FirebaseAnalytics analytics;

    /**
     * The id argument is ignored: every fragment goes into profile_category_placeholder. It uses
     * the same IllegalStateException retry through commitAllowingStateLoss() as the other
     * transaction helpers.
     */
    public final void addFragment(int id, Fragment fragment) {
        // A fragment restored on re-creation is already added.
        if (fragment.isAdded()) return;
        try {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.add(R.id.profile_category_placeholder, fragment);
            beginTransaction.commit();
        } catch (IllegalStateException unused) {
            FragmentTransaction beginTransaction2 = getSupportFragmentManager().beginTransaction();
            beginTransaction2.add(R.id.profile_category_placeholder, fragment);
            beginTransaction2.commitAllowingStateLoss();
        }
    }

    /**
     * Hides only the child, list and search fragments. The parent and add-skill fragments are not
     * touched here, so they keep whatever visibility they had.
     */
    public final void hideAllFragments() {
        removeFragment(this.childCategoryFragment);
        removeFragment(this.listFragment);
        removeFragment(this.searchFragment);
    }

    /**
     * Only hides the fragment, which stays added so that showFragment can bring it back. Uses the
     * same commit, then commitAllowingStateLoss retry as addFragment.
     */
    public final void removeFragment(Fragment fragment) {
        try {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.hide(fragment);
            beginTransaction.commit();
        } catch (IllegalStateException unused) {
            FragmentTransaction beginTransaction2 = getSupportFragmentManager().beginTransaction();
            beginTransaction2.hide(fragment);
            beginTransaction2.commitAllowingStateLoss();
        }
    }

    public final void showSearchFragment() {
        showFragment(this.searchFragment);
    }

    /**
     * Same effect as hideSearchFragmentOnly; both only hide the search fragment.
     */
    public final void removeSearchFragment() {
        removeFragment(this.searchFragment);
    }

    public final void saveJobCategories() {
        Bundle bundle;
        // Logging errors, including a null analytics field, are swallowed so that they never stop
        // the save below.
        try {
            bundle = new Bundle();
            bundle.putString("action", "CLICK");
            bundle.putString("category", "PROFILE");
            this.analytics.logEvent("Profile_Adv_skill_Add", bundle);
        } catch (Exception ignored) {
        }
        try {
            // An empty list is never sent. This dialog is built outside any inner try, so a
            // failure here reaches the outer catch and is logged.
            if (this.categoryModel.getCandidateCategories().size() == 0) {
                new AlertDialog.Builder(this).setTitle(getString(R.string.app_name)).setMessage(getString(R.string.category_list_empty)).setPositiveButton(getString(R.string.dialog_ok), new ProfileLinhVucDismissListener()).show();
                return;
            }
            this.categoryModel.saveCategories(this.context, this.categoryModel.getCandidateCategories(), new CategoryManager.CategoryListener() {
                @Override
                public final void onSuccess() {
                    // The local user is updated and persisted before the result is set and the
                    // activity finishes.
                    user.setJob_category(categoryModel.getCandidateCategories());
                    user.saveToLocal(context);
                    Intent intent = new Intent();
                    intent.putExtra("refresh", true);
                    ProfileLinhVucContaint.this.setResult(Activity.RESULT_OK, intent);
                    // hideForm runs on both outcomes: before finish on success, and before the
                    // error dialog on failure.
                    ProfileLinhVucContaint.this.childCategoryFragment.hideForm();
                    ProfileLinhVucContaint.this.finish();
                }

                @Override
                public final void onFailure() {
                    try {
                        ProfileLinhVucContaint.this.childCategoryFragment.hideForm();
                        // On failure the activity stays open, shows a server-error alert, and
                        // keeps the unsaved selection.
                        new AlertDialog.Builder(ProfileLinhVucContaint.this).setTitle(ProfileLinhVucContaint.this.getString(R.string.app_name)).setMessage(ProfileLinhVucContaint.this.getString(R.string.err_server_error)).setPositiveButton(ProfileLinhVucContaint.this.getString(R.string.dialog_ok), new ProfileLinhVucConfirmDismissListener()).show();
                    } catch (Exception e) {
                        ErrorLogger.logError(e);
                    }
                }
            });
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    public final void refreshCategoryList() {
        // Removes the entry at getCategoryLevel() from the child list and hides the list fragment;
        // nothing new is shown.
        this.childCategoryFragment.removeCategory(this.categoryModel.getCategoryLevel());
        removeFragment(this.listFragment);
    }

    public final void addOrUpdateCategory() {
        // Builds a JobCategory from the model: getHint gives the id, getCode the name,
        // getSuggestValue the image, getCategoryName the parent id and getLabel the duration.
        // Count 1 passes it to updateCategory and count 2 to changeCategory at getCategoryLevel().
        // Any other count does nothing, not even a screen switch.
        if (this.categoryModel.getItemCount() == 1) {
            JobCategory jobCategory = new JobCategory();
            jobCategory.setJob_category_id(this.categoryModel.getHint());
            jobCategory.setJob_category_name(this.categoryModel.getCode());
            jobCategory.setJob_category_image(this.categoryModel.getSuggestValue());
            jobCategory.setJob_category_parent_id(this.categoryModel.getCategoryName());
            jobCategory.setExperiment_duration(this.categoryModel.getLabel());
            hideAllFragments();
            showFragment(this.childCategoryFragment);
            this.childCategoryFragment.updateCategory(jobCategory);
        } else if (this.categoryModel.getItemCount() == 2) {
            JobCategory jobCategory2 = new JobCategory();
            jobCategory2.setJob_category_id(this.categoryModel.getHint());
            jobCategory2.setJob_category_name(this.categoryModel.getCode());
            jobCategory2.setJob_category_image(this.categoryModel.getSuggestValue());
            jobCategory2.setJob_category_parent_id(this.categoryModel.getCategoryName());
            jobCategory2.setExperiment_duration(this.categoryModel.getLabel());
            hideAllFragments();
            showFragment(this.childCategoryFragment);
            this.childCategoryFragment.changeCategory(this.categoryModel.getCategoryLevel(), jobCategory2);
        }
    }

    public final void showCategoryByLevel(int level) {
        // Matches back on the list screen: level 1 hides the list and shows add-skill, level 2
        // only hides the list, and other values do nothing.
        if (level == 1) {
            removeFragment(this.listFragment);
            showFragment(this.addSkillFragment);
        } else if (level == 2) {
            removeFragment(this.listFragment);
        }
    }

    public final void hideSearchFragmentOnly() {
        removeFragment(this.searchFragment);
    }

    public final void applySearchParams() {
        try {
            // Passes the full tree, the chosen parent name and the level, then the children. Any
            // exception is swallowed, and the search fragment may be left partly updated.
            this.searchFragment.updateSelectedParent(this.localCategory.getData(), this.categoryModel.getCategoryName(), this.categoryModel.getCategoryLevel());
            this.searchFragment.showChildCategories(this.categoryModel.getChildren());
        } catch (Exception ignored) {
        }
    }

    public final void showListFragment() {
        showFragment(this.listFragment);
        this.listFragment.bindData();
    }

    public final void saveSearchAndHideKeyboard() {
        // Closes the search results and the soft keyboard before showing the list. The keyboard is
        // hidden through the window token of the view that has focus.
        this.searchFragment.hideItemList();
        View currentFocus = getCurrentFocus();
        ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        showFragment(this.listFragment);
        this.listFragment.bindData();
    }

    public final void showListWithReset() {
        showFragment(this.listFragment);
        this.listFragment.bindData();
        this.listFragment.showRetryButton();
    }

    public final void showDeleteCategoryDialog() {
        Objects.requireNonNull(this.categoryModel);
        // Shows a titled hint dialog that has no message text. OK runs checkCategoryStatus, and
        // either outcome dismisses the dialog and hides the parent fragment's confirm button.
        // There is no try here, so a builder failure reaches the caller.
        new AlertDialog.Builder(this.context).setTitle(getResources().getString(R.string.profile_hint_title)).setMessage(null).setPositiveButton(this.context.getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(final DialogInterface dialog, int i) {
                categoryModel.checkCategoryStatus(context, new CategoryManager.CategoryListener() {
                    @Override
                    public final void onSuccess() {
                        dialog.dismiss();
                        parentCategoryFragment.hideConfirmButton();
                    }

                    @Override
                    public final void onFailure() {
                        dialog.dismiss();
                        parentCategoryFragment.hideConfirmButton();
                    }
                });
            }
        }).setIcon(getResources().getDrawable(R.drawable.ic_profile_hint)).show();
    }

    public final void showCategoryInfoDialog() {
        Bundle bundle;
        try {
            bundle = new Bundle();
            bundle.putString("action", "CLICK");
            bundle.putString("category", "PROFILE");
            this.analytics.logEvent("Profile_Adv_skill_Info", bundle);
        } catch (Exception ignored) {
        }
        // Unlike the logging above, this dialog is not guarded, so it shows whether or not logging
        // succeeded.
        new ImageTextDialog(ProfileLinhVucContaint.this.context, ProfileLinhVucContaint.this.getResources().getString(R.string.category_info), R.drawable.category_info_image).show();
    }

    public final void loadParentCategories() {
        try {
            // Seeds the model with the first parent preselected: its name becomes the category
            // name and its children the child list. An empty tree throws on get(0); the exception
            // is logged, and the search fragment is not loaded.
            this.categoryModel.setParentCategories(this.localCategory.getData());
            this.categoryModel.setCategoryName(this.localCategory.getData().get(0).getJob_category_name());
            this.categoryModel.setChildren(this.localCategory.getData().get(0).getChild());
            this.searchFragment.loadParentCategories();
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    public final void resetChildCategories() {
        try {
            // Reloads the child list and shows its save button; errors are logged only.
            this.childCategoryFragment.loadCategories();
            this.childCategoryFragment.showSaveButton();
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    public final void showListFragmentOnly() {
        showFragment(this.listFragment);
    }

    public final void searchCategories() {
        try {
            // The result list is opened first. An empty query is handled locally: the list is
            // reinitialised and hidden, and no request is sent.
            this.searchFragment.showItemList();
            if (this.categoryModel.getExtraValue().equals("")) {
                this.searchFragment.initItemList();
                this.searchFragment.hideItemList();
                return;
            }
            // Fetches items for the query. When results come back they load into the list; with
            // zero results the list is reinitialised. A failed fetch leaves the list as it was.
            this.categoryModel.fetchItems(this.context, this.categoryModel.getExtraValue(), new CategoryManager.CategoryListener() {
                @Override
                public final void onSuccess() {
                    if (categoryModel.getItems().size() > 0) {
                        searchFragment.loadItems();
                    } else {
                        searchFragment.initItemList();
                    }
                }

                @Override
                public final void onFailure() {
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Uses the same commit, then commitAllowingStateLoss retry as addFragment.
     */
    public final void showFragment(Fragment fragment) {
        try {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.show(fragment);
            beginTransaction.commit();
        } catch (IllegalStateException unused) {
            FragmentTransaction beginTransaction2 = getSupportFragmentManager().beginTransaction();
            beginTransaction2.show(fragment);
            beginTransaction2.commitAllowingStateLoss();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_category);
        this.context = this;
        HopeApplication application = (HopeApplication) getApplication();
        try {
            this.analytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception ignored) {
        }
        this.user = User.getLocalUser(this.context);
        this.localCategory = Category2.getLocalCategory(this.context);
        this.categoryModel = new CategoryManager();
        // The model's selection and the back-press baseline both start from the stored user
        // categories; the baseline is a separate list filled by addAll.
        this.categoryModel.setSelectedCategories(this.user.getJob_category());
        this.selectedCategories.addAll(this.user.getJob_category());
        // On re-creation the fragments the manager restored are wired below instead of new ones.
        if (savedInstanceState != null) {
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored.getClass() == FieldFragment.class) this.parentCategoryFragment = (FieldFragment) restored;
                if (restored.getClass() == SkillHeaderFragment.class) this.addSkillFragment = (SkillHeaderFragment) restored;
                if (restored.getClass() == ProfileDescriptionFragment.class) this.listFragment = (ProfileDescriptionFragment) restored;
                if (restored.getClass() == ProfileJobCategoryFragment.class) this.childCategoryFragment = (ProfileJobCategoryFragment) restored;
                if (restored.getClass() == JobCategoryFragment.class) this.searchFragment = (JobCategoryFragment) restored;
            }
        }
        // Listener, controller and model are set on every create, whether the fragment is restored
        // or new, so restored fragments point at this activity and this new model.
        if (this.parentCategoryFragment == null) this.parentCategoryFragment = new FieldFragment();
        this.parentCategoryFragment.setModel(this.categoryModel);
        this.parentCategoryFragment.setController(this);
        if (this.addSkillFragment == null) this.addSkillFragment = new SkillHeaderFragment();
        this.addSkillFragment.setListener(this);
        Objects.requireNonNull(this.addSkillFragment);
        if (this.listFragment == null) this.listFragment = new ProfileDescriptionFragment();
        this.listFragment.setContentListener(this);
        this.listFragment.setDataModel(this.categoryModel);
        if (this.childCategoryFragment == null) this.childCategoryFragment = new ProfileJobCategoryFragment();
        this.childCategoryFragment.setListener(this);
        this.childCategoryFragment.setPresenter(this.categoryModel);
        if (this.searchFragment == null) this.searchFragment = new JobCategoryFragment();
        this.searchFragment.setListener(this);
        this.searchFragment.setRepository(this.categoryModel);

        // All five fragments are added. On a fresh start hideAllFragments then hides three of
        // them, so the parent and add-skill fragments stay shown alongside the child list.
        addFragment(R.id.profile_category_placeholder, this.parentCategoryFragment);
        addFragment(R.id.profile_category_placeholder, this.addSkillFragment);
        addFragment(R.id.profile_category_placeholder, this.childCategoryFragment);
        addFragment(R.id.profile_category_placeholder, this.searchFragment);
        addFragment(R.id.profile_category_placeholder, this.listFragment);

        hideAllFragments();
        showFragment(this.childCategoryFragment);
        if (getIntent() != null) {
            Uri data = getIntent().getData();
            if (data != null) {
                try {
                    // Preselect the category named in the deep link path
                    String[] path = data.toString().split("/");
                    this.searchFragment.selectItem(path[4], this.localCategory.getData());
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // On the list screen, back follows the mode: count 1 hides the list and shows add-skill,
        // count 2 only hides the list, and any other count does nothing. With search visible, back
        // only hides the search fragment.
        if (this.listFragment.isVisible()) {
            int itemCount = this.categoryModel.getItemCount();
            if (itemCount != 1) {
                if (itemCount != 2) return;
                removeFragment(this.listFragment);
                return;
            } else {
                removeFragment(this.listFragment);
                showFragment(this.addSkillFragment);
                return;
            }
        } else if (this.searchFragment.isVisible()) {
            removeFragment(this.searchFragment);
            return;
        } else if (this.childCategoryFragment.isVisible() && !this.categoryModel.getSelectedCategories().equals(this.selectedCategories)) {
            ViewUtils.showExitDialog(this);
            return;
        } else if (!this.childCategoryFragment.isVisible()) return;
        super.onBackPressed();
    }
}
