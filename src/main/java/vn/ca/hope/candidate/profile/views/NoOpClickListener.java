/*
 * View click listener that does nothing when the view is clicked.
 */
package vn.ca.hope.candidate.profile.views;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View view)
    {
    }
}
