/*
 * Shows saved jobs with type "love" and removal action "unlove". When a screen started for request
 * 9001 returns RESULT_OK, it also drops the last tapped row.
 */
package vn.ca.hope.candidate.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ListSavedActivity extends ListJobActivity
{
  @Override
  protected final void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    super.onActivityResult(requestCode, resultCode, intent);
    // Only RESULT_OK for request 9001 removes the last clicked row.
    if ((resultCode == Activity.RESULT_OK) && (requestCode == 9001))
      removeJobAt(getSelectedPosition());
  }

  @Override
  protected final void onCreate(Bundle bundle)
  {
    setType("love");
    setRemoveType("unlove");
    super.onCreate(bundle);
  }
}
