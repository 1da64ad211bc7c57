/*
 * Shows one tip image chosen by the "num" argument: 0 picks the first tip, 1 the second.
 */
package app.candidate.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import vn.ca.hope.candidate.R;

public class IntroPageFragment extends Fragment {
    public IntroPageFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_intro_page, container, false);
        ImageView intro = rootView.findViewById(R.id.introImage);
        // The fragment must be created with an arguments Bundle; a missing "num" key reads as 0
        // and shows the first tip, and any value other than 0 or 1 leaves the ImageView untouched.
        Bundle args = this.getArguments();
        int index = args.getInt("num");
        switch(index) {
            case 0: {
                intro.setImageResource(R.drawable.home_tip_1);
                break;
            }
            case 1: {
                intro.setImageResource(R.drawable.home_tip_2);
                break;
            }
        }
        return rootView;
    }
}
