/*
 * Supplies the second onboarding slide by inflating its layout; it holds no state and handles no
 * input.
 */
package app.garreza.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import vn.ca.hope.candidate.R;

public class OnboardingSecondPageFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.onboarding_two, container, false);
    }
}
