package vn.ca.hope.candidate.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ListSavedActivity extends ListJobActivity
{
  @Override
  protected final void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // Only RESULT_OK for request 9001 removes the last clicked row.
    if ((paramInt2 == Activity.RESULT_OK) && (paramInt1 == 9001))
      removeJobAt(getSelectedPosition());
  }

  @Override
  protected final void onCreate(Bundle paramBundle)
  {
    // Set before super.onCreate, which reads type for title, adapter and first request.
    setType("love");
    setRemoveType("unlove");
    super.onCreate(paramBundle);
  }
}
