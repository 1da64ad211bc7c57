/*
 * Keeps a hobby's status and check icon in step with its checkbox when the box is tapped.
 */
package app.profile.adapters;

import android.view.View;

import vn.ca.hope.candidate.objects.HobbyObj;

final class HobbyClickListener implements View.OnClickListener {
    final HobbyAdapter2.HobbyViewHolder holder;
    final HobbyObj hobby;

    HobbyClickListener(HobbyAdapter2.HobbyViewHolder hobbyViewHolder, HobbyObj hobbyObj) {
        this.holder = hobbyViewHolder;
        this.hobby = hobbyObj;
    }

    @Override
    public void onClick(View view) {
        // A CheckBox toggles before its click listener runs, so isChecked gives the new state:
        // checked sets status 1, unchecked sets 0.
        if (this.holder.checkBox.isChecked()) {
            this.holder.checkIcon.setVisibility(View.VISIBLE);
            this.hobby.setStatus("1");
            return;
        }
        this.holder.checkIcon.setVisibility(View.INVISIBLE);
        this.hobby.setStatus("0");
    }
}
