/*
 * Shows invited jobs by setting type "introduce" and removal action "remove-introduce" before
 * ListJobActivity.onCreate reads them.
 */
package vn.ca.hope.candidate.list;

import android.os.Bundle;

public class ListInvitedJobActivity extends ListJobActivity
{
  @Override
  protected final void onCreate(Bundle bundle)
  {
    setType("introduce");
    setRemoveType("remove-introduce");
    super.onCreate(bundle);
  }
}
