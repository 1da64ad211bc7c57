/*
 * Hosts the language section of the profile editor: three fragments (language list, add form and
 * level picker) share one placeholder, and screens are switched by hiding all of them and then
 * showing one. All three get this activity as controller or listener and share one
 * LanguageManager, which onCreate seeds from the locally stored user's job languages. The model's
 * getLanguageCount() acts as a mode: 1 routes to adding a language and 2 to updating the entry at
 * getRank(). Saving sends the model's list to the server; on success it writes the list to the
 * local user and finishes with RESULT_OK and a refresh extra.
 */
package vn.ca.hope.candidate.profile.views;

import contracts.LanguageCallbacks;
import app.profile.ImageTextDialog;
import fragments.LanguageAddFragment;
import app.profile.fragments.LanguageFragment;
import candidate.profile.LanguageManager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;

import vn.ca.hope.candidate.HopeApplication;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ViewUtils;
import vn.ca.hope.candidate.objects.JobLanguage;
import vn.ca.hope.candidate.objects.ListLanguage;
import vn.ca.hope.candidate.objects.User;

public class ProfileLanguageContentView extends BaseActivity implements LanguageCallbacks {
    /**
     * The same object as this activity, set in onCreate; used as the Context for dialogs, the hint
     * request and the local save.
     */
    private ProfileLanguageContentView context;
    /**
     * Locally stored user, read once in onCreate. Its job language list is the baseline that
     * onBackPressed compares against, and a successful save overwrites it.
     */
    private User user;
    /**
     * Local language catalogue; its data feeds the model in applyLanguageData and the deep link
     * preselection in onCreate.
     */
    private ListLanguage listLanguage;
    /**
     * Stays null if getInstance throws; each logEvent call then throws inside its own empty catch,
     * and nothing is logged.
     */
    private FirebaseAnalytics analytics;
    private LanguageAddFragment languageAddFragment;
    private ProfileLanguageLevelFragment languageLevelFragment;
    private LanguageFragment languageListFragment;
    /**
     * State shared by all three fragments; every screen switch reads getLanguageCount() or
     * getRank() from it.
     */
    private LanguageManager languageModel;

    /**
     * The id argument is ignored: every fragment goes into profile_language_placeholder. If the
     * first transaction throws IllegalStateException, a new transaction repeats the same step and
     * ends with commitAllowingStateLoss() instead of commit().
     */
    public final void addFragment(int id, Fragment fragment) {
        // A fragment restored on re-creation is already added.
        if (fragment.isAdded()) return;
        try {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.add(R.id.profile_language_placeholder, fragment);
            beginTransaction.commit();
        } catch (IllegalStateException unused) {
            FragmentTransaction beginTransaction2 = getSupportFragmentManager().beginTransaction();
            beginTransaction2.add(R.id.profile_language_placeholder, fragment);
            beginTransaction2.commitAllowingStateLoss();
        }
    }

    /**
     * Hides all three fragments without removing any, so each caller follows it with showFragment
     * to leave exactly one visible.
     */
    public final void hideAllFragments() {
        removeFragment(this.languageListFragment);
        removeFragment(this.languageAddFragment);
        removeFragment(this.languageLevelFragment);
    }

    /**
     * Only hides the fragment, which stays added with its state so that showFragment can bring it
     * back. Uses the same commit, then commitAllowingStateLoss retry as addFragment.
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

    /**
     * The form is reset on every entry to the add screen, here and also in showLanguageDetail and
     * onBackPressed.
     */
    public final void showLanguageAddFragment() {
        hideAllFragments();
        showFragment(this.languageAddFragment);
        this.languageAddFragment.resetForm();
    }

    public final void saveLanguages() {
        Bundle bundle;
        // Logging errors, including a null analytics field, are swallowed so that they never stop
        // the save below.
        try {
            bundle = new Bundle();
            bundle.putString("action", "CLICK");
            bundle.putString("category", "PROFILE");
            this.analytics.logEvent("Profile_Language_Add", bundle);
        } catch (Exception ignored) {
        }
        try {
            // An empty list is never sent: a dialog whose OK button only dismisses it is shown,
            // and the method returns.
            if (this.languageModel.getJobLanguages().size() == 0) {
                try {
                    new AlertDialog.Builder(this).setTitle(getString(R.string.app_name)).setMessage(getString(R.string.language_list_empty)).setPositiveButton(getString(R.string.dialog_ok), new ProfileLanguageDismissListener()).show();
                    return;
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                    return;
                }
            }
            // Sends the model's current list; nothing changes locally until onSuccess runs.
            this.languageModel.saveJobLanguages(this, this.languageModel.getJobLanguages(), new LanguageManager.LanguageListener() {
                @Override
                public final void onSuccess() {
                    // The local user is updated and persisted before the result is set and the
                    // activity finishes.
                    user.setJob_language(languageModel.getJobLanguages());
                    user.saveToLocal(context);
                    Activity activity = ProfileLanguageContentView.this;
                    Objects.requireNonNull(activity);
                    Intent intent = new Intent();
                    intent.putExtra("refresh", true);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }

                @Override
                public final void onFailure() {
                    try {
                        // On failure the screen stays open with the unsaved list, and the only
                        // feedback is a toast.
                        ViewUtils.showToast(ProfileLanguageContentView.this.getApplicationContext());
                    } catch (Exception e) {
                        ErrorLogger.logError(e);
                    }
                }
            });
        } catch (Exception e2) {
            ErrorLogger.logError(e2);
        }
    }

    public final void showLanguageListFragment() {
        // Drops the entry at the model's rank from the list, then hides only the level fragment
        // before showing the list.
        this.languageListFragment.removeLanguage(this.languageModel.getRank());
        removeFragment(this.languageLevelFragment);
        showFragment(this.languageListFragment);
    }

    public final void addOrUpdateLanguage() {
        // Builds a JobLanguage from the model's codes: the fourth is the id, the second the name,
        // the third the image and the first the level. With count 1 it is appended to the list;
        // with count 2 it replaces the entry at getRank(). Any other count does nothing, not even
        // a screen switch.
        if (this.languageModel.getLanguageCount() == 1) {
            hideAllFragments();
            showFragment(this.languageListFragment);
            JobLanguage jobLanguage = new JobLanguage();
            jobLanguage.setLanguage_id(this.languageModel.getFourthCode());
            jobLanguage.setLanguage_name(this.languageModel.getSecondCode());
            jobLanguage.setLanguage_image(this.languageModel.getThirdCode());
            jobLanguage.setLevel(this.languageModel.getFirstCode());
            this.languageListFragment.addLanguage(jobLanguage);
        } else if (this.languageModel.getLanguageCount() == 2) {
            hideAllFragments();
            showFragment(this.languageListFragment);
            JobLanguage jobLanguage2 = new JobLanguage();
            jobLanguage2.setLanguage_id(this.languageModel.getFourthCode());
            jobLanguage2.setLanguage_name(this.languageModel.getSecondCode());
            jobLanguage2.setLanguage_image(this.languageModel.getThirdCode());
            jobLanguage2.setLevel(this.languageModel.getFirstCode());
            this.languageListFragment.updateLanguage(this.languageModel.getRank(), jobLanguage2);
        }
    }

    public final void showLanguageList() {
        hideAllFragments();
        showFragment(this.languageListFragment);
    }

    public final void showLanguageDetail() {
        // Same branches as pressing back on the level screen: count 1 reopens a reset add form,
        // count 2 returns to the list, and other counts leave the screens unchanged.
        if (this.languageModel.getLanguageCount() == 1) {
            hideAllFragments();
            showFragment(this.languageAddFragment);
            this.languageAddFragment.resetForm();
        } else if (this.languageModel.getLanguageCount() == 2) {
            hideAllFragments();
            showFragment(this.languageListFragment);
        }
    }

    public final void showDeleteDialog() {
        try {
            // Shows the model's hint with an OK button. OK runs checkLanguageStatus, and whichever
            // callback fires hides the list's cancel button and dismisses the dialog. A failure
            // while building the dialog is logged, and no dialog appears.
            new AlertDialog.Builder(this.context).setTitle(getResources().getString(R.string.profile_hint_title)).setMessage(this.languageModel.getHint()).setPositiveButton(this.context.getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(final DialogInterface dialog, int i) {
                    languageModel.checkLanguageStatus(context, new LanguageManager.LanguageListener() {
                        @Override
                        public final void onSuccess() {
                            languageListFragment.hideCancelButton();
                            dialog.dismiss();
                        }

                        @Override
                        public final void onFailure() {
                            languageListFragment.hideCancelButton();
                            dialog.dismiss();
                        }
                    });
                }
            }).setIcon(getResources().getDrawable(R.drawable.ic_profile_hint)).show();
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * bindData runs on every entry to the level screen. showLevelFragmentWithReset also shows the
     * cancel button, and showLevelOnly skips both steps.
     */
    public final void showLevelFragment() {
        hideAllFragments();
        showFragment(this.languageLevelFragment);
        this.languageLevelFragment.bindData();
    }

    public final void showLevelFragmentWithReset() {
        hideAllFragments();
        showFragment(this.languageLevelFragment);
        this.languageLevelFragment.bindData();
        this.languageLevelFragment.showCancelButton();
    }

    public final void fetchLanguages() {
        try {
            // The hint callbacks only toggle the list's cancel button: it is shown on success and
            // hidden on failure.
            this.languageModel.fetchLanguageHint(this.context, new LanguageManager.LanguageListener() {
                @Override
                public final void onSuccess() {
                    languageListFragment.showCancelButton();
                }

                @Override
                public final void onFailure() {
                    languageListFragment.hideCancelButton();
                }
            });
            // These calls run right after the hint request starts, not from its callbacks.
            this.languageListFragment.loadLanguages();
            this.languageListFragment.showSaveButton();
            this.languageListFragment.hideEmptyView();
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    public final void applyLanguageData() {
        // Hands the whole local catalogue to the model, then resets the add form.
        this.languageModel.setLanguages(this.listLanguage.getData());
        this.languageAddFragment.resetForm();
    }

    public final void showLevelOnly() {
        hideAllFragments();
        showFragment(this.languageLevelFragment);
    }

    public final void showInfoDialog() {
        Bundle bundle;
        try {
            bundle = new Bundle();
            bundle.putString("action", "CLICK");
            bundle.putString("category", "PROFILE");
            this.analytics.logEvent("Profile_Language_Info", bundle);
        } catch (Exception ignored) {
        }
        // The info dialog still appears when the logging step above fails.
        new ImageTextDialog(this.context, getResources().getString(R.string.language_info), R.drawable.language_info_image).show();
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
    public final void onBackPressed() {
        // Back moves one step up. From the level screen it goes to the add form (count 1) or the
        // list (count 2); from the add form it goes to the list; from the list it leaves. If none
        // of the three is visible, back does nothing.
        if (this.languageLevelFragment.isVisible()) {
            if (this.languageModel.getLanguageCount() == 1) {
                hideAllFragments();
                showFragment(this.languageAddFragment);
                this.languageAddFragment.resetForm();
            } else if (this.languageModel.getLanguageCount() == 2) {
                hideAllFragments();
                showFragment(this.languageListFragment);
            }
        } else if (this.languageAddFragment.isVisible()) {
            hideAllFragments();
            showFragment(this.languageListFragment);
        } else if (this.languageListFragment.isVisible()) {
            // Leaves without asking only when the edited list equals the stored user list by
            // equals(); any difference opens the exit dialog instead.
            if (this.languageModel.getJobLanguages().equals(this.user.getJob_language())) {
                super.onBackPressed();
            } else {
                ViewUtils.showExitDialog(this);
            }
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_language);
        overridePendingTransition(R.anim.profile_language_enter, R.anim.profile_language_exit);
        HopeApplication application = (HopeApplication) getApplication();
        try {
            this.analytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception ignored) {
        }
        this.user = User.getLocalUser(this);
        this.listLanguage = ListLanguage.getLocalListLanguage(this);
        this.context = this;
        this.languageModel = new LanguageManager();
        // The selected list and the working list both start from the stored user list;
        // onBackPressed later compares the working list against that stored list.
        this.languageModel.setSelectedJobLanguages(this.user.getJob_language());
        this.languageModel.setJobLanguages(this.user.getJob_language());
        // On re-creation the fragments the manager restored are wired below instead of new ones.
        if (savedInstanceState != null) {
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored.getClass() == LanguageFragment.class) this.languageListFragment = (LanguageFragment) restored;
                if (restored.getClass() == LanguageAddFragment.class) this.languageAddFragment = (LanguageAddFragment) restored;
                if (restored.getClass() == ProfileLanguageLevelFragment.class) this.languageLevelFragment = (ProfileLanguageLevelFragment) restored;
            }
        }
        if (this.languageListFragment == null) this.languageListFragment = new LanguageFragment();
        // Controller and model are set on every create, whether the fragment is restored or new,
        // so restored fragments point at this activity and this new model.
        this.languageListFragment.setController(this);
        this.languageListFragment.setModel(this.languageModel);
        if (this.languageAddFragment == null) this.languageAddFragment = new LanguageAddFragment();
        this.languageAddFragment.setController(this);
        this.languageAddFragment.setModel(this.languageModel);
        if (this.languageLevelFragment == null) this.languageLevelFragment = new ProfileLanguageLevelFragment();
        this.languageLevelFragment.setContentListener(this);
        this.languageLevelFragment.setDataModel(this.languageModel);
        addFragment(R.id.profile_language_placeholder, this.languageListFragment);
        addFragment(R.id.profile_language_placeholder, this.languageAddFragment);
        addFragment(R.id.profile_language_placeholder, this.languageLevelFragment);
        // Added fragments start visible, so all are hidden and only the list is shown as the first
        // screen.
        hideAllFragments();
        showFragment(this.languageListFragment);
        if (getIntent() != null) {
            try {
                Uri data = getIntent().getData();
                if (data != null) {
                    // Preselect the language named in the deep link path
                    String[] path = data.toString().split("/");
                    this.languageAddFragment.loadLanguage(path[4], this.listLanguage.getData());
                }
            } catch (Exception ignored) {
            }
        }
    }
}
