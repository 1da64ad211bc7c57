/*
 * Click handler for the OK button of the first-page error dialog; it only dismisses the dialog.
 */
package vn.ca.hope.candidate.jobinvited;

import android.content.DialogInterface;

final class FirstPageErrorListener implements DialogInterface.OnClickListener
{
  @Override
  public final void onClick(DialogInterface dialogInterface, int which)
  {
    dialogInterface.dismiss();
  }
}
