package app.profile.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.profile.fragments.AppEventUtils;
import app.profile.fragments.HomeFragment;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.CandidateSoftSkill;

/**
 * The soft skills the candidate rated on the profile tab, each with its icon and name.
 */
public final class SoftSkillAdapter2 extends RecyclerView.Adapter {
    private HomeFragment fragment;
    private ArrayList<CandidateSoftSkill> skills;

    public SoftSkillAdapter2(HomeFragment fragment, ArrayList<CandidateSoftSkill> skills) {
        this.fragment = fragment;
        this.skills = skills;
    }

    @Override
    public final int getItemCount() {
        return skills.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            CandidateSoftSkill skill = skills.get(position);
            ItemHolder holder = (ItemHolder) viewHolder;
            holder.nameView.setText(skill.getSoft_skill_name());
            BaseActivity activity = (BaseActivity) fragment.getActivity();
            activity.imageLoader.displayImage(skill.getSoft_skill_icon(), holder.iconView, activity.imageOptions);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(AppEventUtils.inflateView(parent, R.layout.profile_icon_item, parent, false));
    }

    static final class ItemHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;

        ItemHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.profile_item_icon);
            nameView = view.findViewById(R.id.profile_item_name);
        }
    }
}
