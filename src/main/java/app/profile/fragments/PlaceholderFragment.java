/*
 * Fragment that only inflates the placeholder layout without attaching it to the parent; it has no
 * state, listeners or setters.
 */
package app.profile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import vn.ca.hope.candidate.R;

public class PlaceholderFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.placeholder, viewGroup, false);
    }
}
