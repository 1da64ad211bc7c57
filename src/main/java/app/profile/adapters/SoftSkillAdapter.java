/*
 * Shows the candidate's soft skills with a name, an icon and a circular level bar. A level of "0"
 * hides the level badge, and any other level is shown as a percentage. Tapping a row copies the
 * skill's id, icon, name and level into the SoftSkillManager and asks the ProfileKynangController
 * to show the skill list. The row whose name equals the literal in the click handler is the
 * exception and does nothing.
 */
package app.profile.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import contracts.KeySkillContentListener;
import app.profile.contracts.KeySkillDataSource;
import candidate.profile.SoftSkillManager;
import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.CandidateSoftSkill;
import vn.ca.hope.candidate.profile.controllers.ProfileKynangController;
import vn.ca.hope.candidate.profile.views.CircleProgressBar;

public final class SoftSkillAdapter extends RecyclerView.Adapter {
    private ArrayList<CandidateSoftSkill> skills;
    private KeySkillDataSource skillCallback;
    private BaseActivity activity;
    private KeySkillContentListener profileCallback;

    public SoftSkillAdapter(BaseActivity activity, ArrayList<CandidateSoftSkill> skills, KeySkillContentListener profileCallback, KeySkillDataSource skillCallback) {
        this.activity = activity;
        this.skills = skills;
        this.profileCallback = profileCallback;
        this.skillCallback = skillCallback;
    }

    @Override
    public final int getItemCount() {
        // The list must be non-null; it is read directly.
        return this.skills.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            final CandidateSoftSkill skill = this.skills.get(position);
            SoftSkillViewHolder viewHolder = (SoftSkillViewHolder) holder;
            viewHolder.skillName.setText(skill.getSoft_skill_name());
            this.activity.imageLoader.displayImage(skill.getSoft_skill_icon(), viewHolder.skillIcon, this.activity.imageOptions);
            // The level must be a numeric string. Anything else throws NumberFormatException,
            // which is logged, and the row is left without its badge update and tap listener.
            viewHolder.levelBar.setProgress(Integer.parseInt(skill.getLevel()));
            // A plain string compare: only "0" hides the badge. Any other value shows it with a
            // percent sign, e.g. "75" becomes "75%".
            if (skill.getLevel().equals("0")) {
                viewHolder.levelContainer.setVisibility(View.GONE);
            } else {
                viewHolder.levelContainer.setVisibility(View.VISIBLE);
                viewHolder.levelText.setText(skill.getLevel() + "%");
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                // The four values are stored first and showSkillList runs last. setPrimaryValue
                // takes the id, setSecondaryValue the icon, setTertiaryValue the name and
                // setQuaternaryValue the level.
                @Override
                public final void onClick(View v) {
                    // Reads the name again from the list at tap time, using the bind-time
                    // position. A row whose name matches the literal gets no action.
                    if (!SoftSkillAdapter.this.skills.get(position).getSoft_skill_name().equals("Khác")) {
                        ((SoftSkillManager) SoftSkillAdapter.this.skillCallback).setPrimaryValue(skill.getSoft_skill_id());
                        ((SoftSkillManager) SoftSkillAdapter.this.skillCallback).setTertiaryValue(skill.getSoft_skill_name());
                        ((SoftSkillManager) SoftSkillAdapter.this.skillCallback).setSecondaryValue(skill.getSoft_skill_icon());
                        ((SoftSkillManager) SoftSkillAdapter.this.skillCallback).setQuaternaryValue(skill.getLevel());
                        ((ProfileKynangController) SoftSkillAdapter.this.profileCallback).showSkillList();
                    }
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reset_key_skill_layout, null);
        return new SoftSkillViewHolder(view);
    }

    public final class SoftSkillViewHolder extends RecyclerView.ViewHolder {
        public TextView skillName;
        public ImageView skillIcon;
        public CircleProgressBar levelBar;
        public TextView levelText;
        public RelativeLayout levelContainer;

        public SoftSkillViewHolder(View view) {
            super(view);
            this.skillName = (TextView) view.findViewById(R.id.key_skill_title);
            this.skillIcon = (ImageView) view.findViewById(R.id.key_skill_icon);
            this.levelBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
            this.levelText = (TextView) view.findViewById(R.id.txt_level);
            this.levelContainer = (RelativeLayout) view.findViewById(R.id.key_skill_lv_content);
        }
    }
}
