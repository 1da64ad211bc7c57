/*
 * Shows every available hobby with its name and icon, checking those the candidate already has. A
 * hobby counts as selected when its id equals the id of any entry in the selected list. A match
 * sets the checkbox, shows the check icon and marks the hobby's status as 1. Taps on the checkbox
 * go to HobbyClickListener, which keeps the status and icon in step with the box.
 */
package app.profile.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.ca.hope.candidate.R;
import vn.ca.hope.candidate.base.BaseActivity;
import vn.ca.hope.candidate.base.ErrorLogger;
import de.hdodenhof.circleimageview.CircleImageView;
import vn.ca.hope.candidate.objects.CandidateHobby;
import vn.ca.hope.candidate.objects.HobbyObj;
import app.profile.fragments.AppEventUtils;

public final class HobbyAdapter2 extends RecyclerView.Adapter {
    private ArrayList<HobbyObj> hobies;
    private ArrayList<CandidateHobby> selectedHobies;
    private BaseActivity activity;

    public HobbyAdapter2(BaseActivity baseActivity, ArrayList<HobbyObj> arrayList, ArrayList<CandidateHobby> arrayList2) {
        this.activity = baseActivity;
        this.hobies = arrayList;
        this.selectedHobies = arrayList2;
    }

    public int getItemCount() {
        return this.hobies.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        try {
            HobbyObj hobbyObj = this.hobies.get(i);
            final HobbyViewHolder hobbyViewHolder = (HobbyViewHolder) viewHolder;
            hobbyViewHolder.name.setText(hobbyObj.getHobby_name());
            this.activity.imageLoader.displayImage(hobbyObj.getHobby_icon(), hobbyViewHolder.icon, this.activity.imageOptions);
            // The icon is reset to INVISIBLE before matching, so a recycled row only shows it
            // when this hobby matches.
            hobbyViewHolder.checkIcon.setVisibility(View.INVISIBLE);
            // The checkbox is cleared along with the icon, for the same reason.
            hobbyViewHolder.checkBox.setChecked(false);
            // The loop does not stop at the first match, so duplicate ids just repeat the same
            // settings. Status is only ever set to 1 here; a hobby with no match keeps whatever
            // status it had.
            for (int i2 = 0; i2 < this.selectedHobies.size(); i2++) {
                if (hobbyObj.getHobby_id().equals(this.selectedHobies.get(i2).getHobby_id())) {
                    hobbyViewHolder.checkBox.setChecked(true);
                    hobbyViewHolder.checkIcon.setVisibility(View.VISIBLE);
                    hobbyObj.setStatus("1");
                }
            }
            // A new listener replaces the one from the row's previous binding, so a recycled row
            // acts on its current hobby.
            hobbyViewHolder.checkBox.setOnClickListener(new HobbyClickListener(hobbyViewHolder, hobbyObj));
        } catch (Exception e) {
            // Errors are logged, and the rest of the binding for that row is skipped.
            ErrorLogger.log(e);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new HobbyViewHolder(AppEventUtils.inflateView(viewGroup, R.layout.hobby_item, viewGroup, false));
    }

    public final class HobbyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public CheckBox checkBox;
        public CircleImageView icon;
        public CircleImageView checkIcon;

        public HobbyViewHolder(View view) {
            super(view);
            this.name = (TextView) view.findViewById(R.id.hobby_item_name);
            this.checkBox = (CheckBox) view.findViewById(R.id.hobby_item_check);
            this.icon = (CircleImageView) view.findViewById(R.id.hobby_item_icon);
            this.checkIcon = (CircleImageView) view.findViewById(R.id.hobby_item_check_icon);
        }
    }
}
