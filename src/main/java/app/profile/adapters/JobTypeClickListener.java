/*
 * Click listener with an empty handler; a click on its view does nothing.
 */
package app.profile.adapters;

import android.view.View;

final class JobTypeClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
