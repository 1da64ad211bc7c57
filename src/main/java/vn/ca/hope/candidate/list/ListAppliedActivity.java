/*
 * Shows applied jobs by setting type "apply" and removal action "remove-apply" before
 * ListJobActivity.onCreate reads them.
 */
package vn.ca.hope.candidate.list;

import android.os.Bundle;

public class ListAppliedActivity extends ListJobActivity
{
  @Override
  protected final void onCreate(Bundle bundle)
  {
    setType("apply");
    setRemoveType("remove-apply");
    super.onCreate(bundle);
  }
}
