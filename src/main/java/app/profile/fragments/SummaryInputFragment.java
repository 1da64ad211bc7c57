/*
 * Summary input with the same structure as the description input. Saving writes the trimmed text
 * into the shared profile object through setFirstName and asks the controller to validate it with
 * validateQTHoc, at the profile's current list index. Cancel, or a tap on the overlay, calls
 * hideQTHocFragment. The presenter and controller must be set through the setters before the first
 * click, since each listener casts and calls them directly.
 */
package app.profile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.profile.contracts.EducationPresenter;
import app.profile.contracts.ProfileEditCallback;
import candidate.profile.CandidateProfile;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.profile.controllers.ProfileEditController;

public class SummaryInputFragment extends Fragment {
    private ProfileEditCallback educationController;
    private EducationPresenter educationPresenter;
    private EditText inputField;
    private Button cancelButton, saveButton;
    private RelativeLayout overlayLayout;

    public final void setPresenter(EducationPresenter educationPresenter) {
        this.educationPresenter = educationPresenter;
    }

    public final void setController(ProfileEditCallback profileEditCallback) {
        this.educationController = profileEditCallback;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View layoutView = layoutInflater.inflate(R.layout.frag_summary_input, viewGroup, false);
        // If a view is missing, the exception is logged and the view is still returned, with the
        // listeners after the failing step left unset.
        try {
            inputField = layoutView.findViewById(R.id.edit_summary);
            cancelButton = layoutView.findViewById(R.id.cancelButton_summary);
            saveButton = layoutView.findViewById(R.id.saveButton_summary);
            overlayLayout = layoutView.findViewById(R.id.summary_overlay);

            // Trimming drops surrounding whitespace, so "  text " is stored as "text". The list
            // index is read at click time.
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ((CandidateProfile) educationPresenter).setFirstName(inputField.getText().toString().trim());
                    ((ProfileEditController) educationController).validateQTHoc(((CandidateProfile) educationPresenter).getListIndex());
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ((ProfileEditController) educationController).hideQTHocFragment();
                }
            });
            overlayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ((ProfileEditController) educationController).hideQTHocFragment();
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return layoutView;
    }
}
