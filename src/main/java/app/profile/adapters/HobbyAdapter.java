package app.profile.adapters;

import java.util.ArrayList;

import app.profile.fragments.HomeFragment;
import vn.ca.hope.candidate.objects.CandidateHobby;

/**
 * The candidate's hobbies on the profile tab, each with its icon and name.
 */
public final class HobbyAdapter extends IconNameAdapter<CandidateHobby> {

    public HobbyAdapter(HomeFragment fragment, ArrayList<CandidateHobby> hobbies) {
        super(fragment, hobbies);
    }

    @Override
    String nameOf(CandidateHobby hobby) {
        return hobby.getHobby_name();
    }

    @Override
    String iconOf(CandidateHobby hobby) {
        return hobby.getHobby_icon();
    }
}
