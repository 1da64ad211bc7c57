/*
 * Click handler for the OK button of the next-page error dialog; it only dismisses the dialog.
 */
package vn.ca.hope.candidate.jobinvited;

import android.content.DialogInterface;

final class NextPageErrorListener implements DialogInterface.OnClickListener
{
  @Override
  public final void onClick(DialogInterface dialogInterface, int which)
  {
    dialogInterface.dismiss();
  }
}
