/*
 * Shows the candidate's selected languages in a four-column grid and lets the user add, replace,
 * remove and save them. loadLanguages builds a JobLanguageAdapter2 over the model's selected
 * languages, or an empty list, and binds it; addLanguage, updateLanguage and removeLanguage then
 * change the adapter and bind it again. The save and confirm buttons both copy the fragment's list
 * into the model and ask the controller to save. The model and controller are cast to
 * LanguageManager and ProfileLanguageContentView, so setModel and setController must run before
 * the view exists, and onResume asks the controller to fetch languages.
 */
package app.profile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import java.util.ArrayList;

import app.profile.adapters.JobLanguageAdapter2;
import candidate.profile.LanguageManager;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.base.ViewUtils;
import vn.ca.hope.candidate.objects.JobLanguage;
import vn.ca.hope.candidate.profile.views.ProfileLanguageContentView;

public class LanguageFragment extends Fragment {
    private RecyclerView recyclerView;
    /**
     * The list handed to each new adapter and written into the model by the save and confirm
     * buttons; it stays null until loadLanguages runs.
     */
    private ArrayList<JobLanguage> languages;
    private CircleButton saveButton;
    private Button addButton;
    private app.profile.contracts.LanguageDataSource model;
    private contracts.LanguageCallbacks controller;
    private LinearLayout emptyView;
    private JobLanguageAdapter2 adapter;
    private CircleButton editButton;
    private CircleButton cancelButton;
    private View loadingView;
    private CircleButton confirmButton;

    /**
     * Builds a new adapter over the current list, then scans for an entry whose language_name
     * equals the new one. A match leaves the list and the bound adapter alone; otherwise the
     * language is added through the adapter and the adapter is bound. Example: with "English"
     * already present, adding another "English" does nothing. languages must be non-null, and a
     * stored null name throws.
     */
    public void addLanguage(JobLanguage language) {
        this.adapter = new JobLanguageAdapter2((BaseActivity) getActivity(), this.languages, this.controller, this.model);
        boolean flag = true;
        int i = 0;
        // The scan stops at the first equal name, so flag is false exactly when a duplicate
        // exists.
        while (true) {
            if (i >= this.languages.size()) {
                break;
            } else if (this.languages.get(i).getLanguage_name().equals(language.getLanguage_name())) {
                flag = false;
                break;
            } else {
                i++;
            }
        }
        if (flag) {
            this.adapter.addLanguage(language);
            this.recyclerView.setAdapter(this.adapter);
        }
    }

    /**
     * Replaces the entry at position through the current adapter and binds it again; the adapter
     * must exist and position must be in its range.
     */
    public void updateLanguage(int position, JobLanguage language) {
        this.adapter.replaceLanguage(position, language);
        this.recyclerView.setAdapter(this.adapter);
    }

    public void hideCancelButton() {
        this.cancelButton.setVisibility(View.GONE);
    }

    public void hideEmptyView() {
        this.emptyView.setVisibility(View.GONE);
    }

    /**
     * Shows a snackbar anchored on loadingView, then builds an adapter over the model's selected
     * languages if there are any, or over a new empty list, and binds it with a four-column grid.
     * Both branches differ only in the list source. Any failure, such as a detached fragment
     * making getActivity null, is logged and the old adapter stays.
     */
    public void loadLanguages() {
        RecyclerView recyclerView;
        try {
            ViewUtils.showSnackbar(getActivity(), this.loadingView, getString(R.string.ch_i_xong_n_p_ng_h_ng));
            int count = ((LanguageManager) this.model).getSelectedJobLanguages().size();
            if (count > 0) {
                this.languages = new ArrayList<>();
                this.languages = ((LanguageManager) this.model).getSelectedJobLanguages();
                this.adapter = new JobLanguageAdapter2((BaseActivity) getActivity(), this.languages, this.controller, this.model);
                this.adapter.notifyDataSetChanged();
                recyclerView = this.recyclerView;
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
            } else {
                this.languages = new ArrayList<>();
                this.adapter = new JobLanguageAdapter2((BaseActivity) getActivity(), this.languages, this.controller, this.model);
                this.adapter.notifyDataSetChanged();
                recyclerView = this.recyclerView;
                recyclerView.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 4));
            }
            recyclerView.setAdapter(this.adapter);
        } catch (Exception ex) {
            ErrorLogger.logException(ex);
        }
    }

    /**
     * Removes through the adapter and binds it again; the adapter must already exist.
     */
    public void removeLanguage(int position) {
        this.adapter.removeLanguage(position);
        this.recyclerView.setAdapter(this.adapter);
    }

    public void setModel(app.profile.contracts.LanguageDataSource profile) {
        this.model = profile;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_language, container, false);
        try {
            this.recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_language_profile);
            this.saveButton = (CircleButton) rootView.findViewById(R.id.btn_save_language_profile);
            this.emptyView = (LinearLayout) rootView.findViewById(R.id.ll_no_language_profile);
            this.addButton = (Button) rootView.findViewById(R.id.btn_add_language_profile);
            this.editButton = (CircleButton) rootView.findViewById(R.id.btn_edit_language_profile);
            this.cancelButton = (CircleButton) rootView.findViewById(R.id.btn_cancel_edit_language_profile);
            this.confirmButton = (CircleButton) rootView.findViewById(R.id.btn_confirm_delete_language_profile);
            this.loadingView = rootView.findViewById(R.id.iv_showProgress_language_profile);
            // Starting state: no empty view, and the save button hidden but still taking layout
            // space until showSaveButton runs.
            this.emptyView.setVisibility(View.GONE);
            this.saveButton.setVisibility(View.INVISIBLE);
            // Copies the fragment's list into the model before asking the controller to save, so
            // the save uses the on-screen selection.
            this.saveButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    ((LanguageManager) LanguageFragment.this.model).setJobLanguages(LanguageFragment.this.languages);
                    ((ProfileLanguageContentView) LanguageFragment.this.controller).saveLanguages();
                }
            });
            this.addButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    ((ProfileLanguageContentView) LanguageFragment.this.controller).fetchLanguages();
                }
            });
            this.editButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    ((ProfileLanguageContentView) LanguageFragment.this.controller).showInfoDialog();
                }
            });
            // The cancel button opens the delete dialog; hideCancelButton and showCancelButton
            // control its visibility.
            this.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    ((ProfileLanguageContentView) LanguageFragment.this.controller).showDeleteDialog();
                }
            });
            // Runs the same two steps as the save button.
            this.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    ((LanguageManager) LanguageFragment.this.model).setJobLanguages(LanguageFragment.this.languages);
                    ((ProfileLanguageContentView) LanguageFragment.this.controller).saveLanguages();
                }
            });
            // The same view used as the snackbar anchor in loadLanguages also opens the language
            // add fragment when clicked.
            this.loadingView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    ((ProfileLanguageContentView) LanguageFragment.this.controller).showLanguageAddFragment();
                }
            });
        } catch (Exception ex) {
            ErrorLogger.logException(ex);
        }
        return rootView;
    }

    /**
     * The fetch runs before the superclass resume.
     */
    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        ((ProfileLanguageContentView) this.controller).fetchLanguages();
        super.onResume();
    }

    public void setController(contracts.LanguageCallbacks controller) {
        this.controller = controller;
    }

    public void showCancelButton() {
        this.cancelButton.setVisibility(View.VISIBLE);
    }

    public void showSaveButton() {
        this.saveButton.setVisibility(View.VISIBLE);
    }
}
