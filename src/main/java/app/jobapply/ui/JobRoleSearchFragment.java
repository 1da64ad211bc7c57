/*
 * Runs the job-role search screen. Each change to the search text is stored through setSalaryRange
 * and followed by the controller's loadJobRoles. searchRoles filters a list by accent-free
 * substring, and showResults pushes matches into the adapter on the UI thread. The roles field is
 * the chosen-role list the JobRoleAdapter is built around; resetSearch, resetRoles and
 * confirmRoles reload, clear or commit it into the store's desired roles. Every use of store
 * except passing it to the adapter casts it to CandidateProfile, so setStore must receive one.
 */
package app.jobapply.ui;

import app.profile.adapters.JobRoleAdapter;
import app.jobapply.ApplyActions;
import app.profile.contracts.EducationPresenter;
import candidate.profile.CandidateProfile;
import app.util.EditTextUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.objects.JobRoleObj;
import vn.ca.hope.candidate.profile.controllers.ApplyController;

public class JobRoleSearchFragment extends Fragment {

    private android.widget.ImageView backIcon;
    private android.widget.EditText searchEdit;
    private android.widget.ImageView clearIcon;
    private vn.ca.hope.candidate.base.BaseActivity activity;
    private at.markushi.ui.CircleButton confirmButton;
    /**
     * Replaced rather than edited by resetSearch, resetRoles and the confirm button, and written
     * to the store by confirmRoles.
     */
    private java.util.ArrayList<vn.ca.hope.candidate.objects.JobRoleObj> roles;
    private androidx.recyclerview.widget.RecyclerView roleList;
    private ApplyActions controller;
    private JobRoleAdapter roleAdapter;
    private EducationPresenter store;


    /**
     * Clears the query, focuses the box, shows the keyboard, and rebuilds the adapter from the
     * store's current roles.
     */
    public final void resetSearch() {
        try {
            searchEdit.setText("");
            searchEdit.requestFocus();
            android.view.inputmethod.InputMethodManager keyboard = (android.view.inputmethod.InputMethodManager) getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
            keyboard.showSoftInput(searchEdit, 1);
            if (((CandidateProfile) store).getDesiredRoles().size() > 0) {

                // The adapter gets the store's own list object here, not a new one; the other
                // branch starts from an empty list.
                roles =
                        ((CandidateProfile) store).getDesiredRoles();
                roleAdapter = new JobRoleAdapter(new java.util.ArrayList<JobRoleObj>(),
                        roles, controller, store);
            } else {
                roles =
                        new java.util.ArrayList<>();
                roleAdapter = new JobRoleAdapter(new java.util.ArrayList<JobRoleObj>(),
                        roles, controller, store);
            }

            roleList.setAdapter(roleAdapter);
        } catch (Exception e) { /* no-op */ }
    }

    /**
     * NFD splits accented letters into a base letter plus combining marks, and the regex removes
     * the marks. "đ" does not decompose, so it is replaced by hand. For example, "bán hàng"
     * becomes "ban hang". Callers lowercase first, so "Đ" reaches this as "đ".
     */
    private static String removeAccents(String s) {
        s = java.text.Normalizer.normalize(s, java.text.Normalizer.Form.NFD);
        return
          java.util.regex.Pattern.compile("\\p{InCombiningDiacriticalMarks}+").matcher(s)
            .replaceAll("")
            .replaceAll("đ", "d");
    }

    /**
     * Matches a trimmed, lowercased, accent-free query as a substring of each role name processed
     * the same way.
     */
    public final java.util.ArrayList<vn.ca.hope.candidate.objects.JobRoleObj>
    searchRoles(java.util.ArrayList<vn.ca.hope.candidate.objects.JobRoleObj>
            list,
                String
                roleName) {
        roleName = removeAccents(roleName.trim().toLowerCase());
        final int maxResults = 20;
        // count starts at 1 and the loop stops when it reaches 20, so at most 19 matches are
        // returned.
        int count = 1;
        java.util.ArrayList<vn.ca.hope.candidate.objects.JobRoleObj>
                searchRes =
                new java.util.ArrayList<>();
        // An empty or blank query returns no matches, not the whole list.
        if (TextUtils.isEmpty(roleName)) {
            return searchRes;
        }
        for (vn.ca.hope.candidate.objects.JobRoleObj role : list) {
            if (removeAccents(role.getJob_role_name().toLowerCase()).contains(roleName)) {
                searchRes.add(role);
                count++;
                if (count == maxResults) {
                    break;
                }
            }
        }
        return searchRes;
    }

    /**
     * Posts to the UI thread, so it can be called from a background thread.
     */
    public final void showResults(final java.util.ArrayList<vn.ca.hope.candidate.objects.JobRoleObj>
                                    results) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                roleAdapter.replaceJobRoles(results);
            }
        });
    }


    public final void hideKeyboard() {
        android.view.inputmethod.InputMethodManager inputMethodManager = (android.view.inputmethod.InputMethodManager) getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    @Override
    public final android.view.View onCreateView(android.view.LayoutInflater inflater,
            android.view.ViewGroup container, Bundle savedInstanceState) {
        final android.view.View view =
                inflater.inflate(R.layout.apply_form_job_roles, container, false);
        // Assumes the host activity is a BaseActivity; showResults depends on it.
        activity = (vn.ca.hope.candidate.base.BaseActivity) getActivity();
        roleList = view.findViewById(
                R.id.role_list);
        backIcon = view.findViewById(
                R.id.back_icon);
        searchEdit = view.findViewById(
                R.id.search_edit);
        confirmButton = view.findViewById(
                R.id.confirm_btn);
        clearIcon = view.findViewById(
                R.id.clear_search);
        androidx.recyclerview.widget.LinearLayoutManager layoutManager = new
                androidx.recyclerview.widget.LinearLayoutManager(getContext(), android.widget.LinearLayout.VERTICAL, false);
        roleList.setLayoutManager(layoutManager);

        clearIcon.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEdit.setText("");
            }
        });

        backIcon.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ApplyController) controller).restoreProfile();
            }
        });

        confirmButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Typed text marks the store active, and an earlier setActive(true) elsewhere has
                // the same effect.
                if (!EditTextUtils.isEmpty(searchEdit)) {
                    ((CandidateProfile) store).setActive(true);
                }

                // When active, the typed text replaces any chosen roles with a single role whose
                // status is true. The flag is then cleared and the form restored. Otherwise the
                // screen closes without changing the roles.
                if (((CandidateProfile) store).isActive()) {
                    // update local selected roles from input
                    roles =
                            new java.util.ArrayList<>();
                    vn.ca.hope.candidate.objects.JobRoleObj r =
                            new vn.ca.hope.candidate.objects.JobRoleObj();
                    r.setStatus(true);
                    r.setJob_role_name(searchEdit.getText().toString());
                    roles.add(r);
                    ((CandidateProfile) store).setDesiredRoles(roles);
                    ((CandidateProfile) store).setActive(false);
                    hideKeyboard();
                    ((ApplyController) controller).resetToProfile();
                } else {
                    ((ApplyController) controller).restoreProfile();
                }

            }
        });


        searchEdit.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Every keystroke stores the current text and triggers a new role load through the
            // controller.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                ((CandidateProfile) store).setSalaryRange(charSequence.toString());
                ((ApplyController) controller).loadJobRoles();
            }

            @Override
            public void afterTextChanged(android.text.Editable editable) {

            }
        });

        return view;
    }

    @Override
    public final void onResume() {
        // Each time the screen resumes, the controller's selectAllJobRoles runs.
        super.onResume();
        ((ApplyController) controller).selectAllJobRoles();
    }

    /**
     * Commits the current roles list, whichever adapter built it, as the store's desired roles
     * before returning to the form.
     */
    public final void confirmRoles() {
        hideKeyboard();
        ((CandidateProfile) store).setDesiredRoles(roles);
        ((CandidateProfile) store).setActive(false);
        ((ApplyController) controller).resetToProfile();
    }

    public final void setStore(EducationPresenter store) {
        this.store = store;
    }

    /**
     * Starts a fresh empty selection; the store is not touched until confirmRoles.
     */
    public final void resetRoles() {
        roles = new java.util.ArrayList<>();
        roleAdapter = new JobRoleAdapter(new java.util.ArrayList<JobRoleObj>(),
                roles, controller, store);
        roleList.setAdapter(roleAdapter);
    }

    public final void setController(ApplyActions controller) {
        this.controller = controller;
    }
}
