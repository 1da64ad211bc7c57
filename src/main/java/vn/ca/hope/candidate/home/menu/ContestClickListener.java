/*
 * Click handler for the home menu's contest item: it starts ContestActivity, using the menu
 * activity that created the handler as the launching context.
 */
package vn.ca.hope.candidate.home.menu;

import android.content.Intent;
import android.view.View;

import vn.ca.hope.candidate.contest.ContestActivity;

final class ContestClickListener implements View.OnClickListener {
    final HomeMenuActivity menuActivity;

    ContestClickListener(HomeMenuActivity activity) {
        menuActivity = activity;
    }

    @Override
    public void onClick(View v) {
        menuActivity.startActivity(new Intent(menuActivity, ContestActivity.class));
    }
}
