package app.profile.adapters;

import java.util.ArrayList;

import app.profile.fragments.HomeFragment;
import vn.ca.hope.candidate.objects.CandidateSoftSkill;

/**
 * The soft skills the candidate rated on the profile tab, each with its icon and name.
 */
public final class SoftSkillAdapter2 extends IconNameAdapter<CandidateSoftSkill> {

    public SoftSkillAdapter2(HomeFragment fragment, ArrayList<CandidateSoftSkill> skills) {
        super(fragment, skills);
    }

    @Override
    String nameOf(CandidateSoftSkill skill) {
        return skill.getSoft_skill_name();
    }

    @Override
    String iconOf(CandidateSoftSkill skill) {
        return skill.getSoft_skill_icon();
    }
}
