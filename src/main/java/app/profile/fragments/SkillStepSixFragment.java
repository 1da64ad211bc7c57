/*
 * Shows step six. It inflates fragment_skill_step_six with attachToRoot false, so the fragment
 * manager attaches the view, and keeps no state or logic of its own.
 */
package app.profile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import vn.ca.hope.candidate.R;

public class SkillStepSixFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_skill_step_six, container, false);
    }
}
