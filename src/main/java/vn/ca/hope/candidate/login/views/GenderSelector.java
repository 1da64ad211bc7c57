/*
 * Two-choice gender picker over a container whose first child is the male option and second the
 * female option. Clicking either child calls select, which swaps the highlighted and plain
 * backgrounds and records the choice that getSelected returns.
 */
package vn.ca.hope.candidate.login.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import vn.ca.hope.candidate.R;

public final class GenderSelector {

    private ViewGroup container;
    private View maleView;
    private View femaleView;
    /**
     * Null until select runs; afterwards holds whatever string was last passed, even one matching
     * neither option.
     */
    private String selectedGender;

    public GenderSelector(ViewGroup container) {
        this.container = container;
        this.maleView = container.getChildAt(0);
        this.femaleView = container.getChildAt(1);

        maleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select("male");
            }
        });

        femaleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select("female");
            }
        });
    }

    public final String getSelected() {
        return selectedGender;
    }

    private void applyBackground(View target, boolean selected) {
        Context context = container.getContext();
        final Drawable bgDrawable;
        if (selected) {
            bgDrawable = ContextCompat.getDrawable(
                context, 
                R.drawable.shape_major_background_with_round_coner
            );
        } else {
            bgDrawable = ContextCompat.getDrawable(
                context, 
                R.drawable.shape_minor_background_with_round_coner
            );
        }
        target.setBackground(bgDrawable);
    }

    /**
     * Only "male" and "female" change the backgrounds; any other value, null or empty included,
     * keeps the current highlight but is still stored. The isEmpty test keeps null from reaching
     * equals.
     */
    public final void select(String gender) {
        if (!TextUtils.isEmpty(gender) && gender.equals("male")) {
            this.applyBackground(this.maleView, true);
            this.applyBackground(this.femaleView, false);
        } else if ("female".equals(gender)) {
            this.applyBackground(this.maleView, false);
            this.applyBackground(this.femaleView, true);
        }

        this.selectedGender = gender;
    }
}
