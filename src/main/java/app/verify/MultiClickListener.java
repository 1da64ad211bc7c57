/*
 * Dispatches a click to one of five actions, chosen by the kind given at construction: opening a
 * web page, calling one of two screen handlers, dismissing a dialog, or clearing the search box.
 * The target is stored as Object and cast in each branch, so kind and target must match.
 */
package app.verify;

import android.app.Dialog;
import android.view.View;

import app.databinding.SearchBinding;

import vn.ca.hope.candidate.home.activities.WebActivity;
import vn.ca.hope.candidate.login.views.LoginView;
import vn.ca.hope.candidate.profile.activities.UserFilesActivity;
import vn.ca.hope.candidate.search.SearchFragment;

public final class MultiClickListener implements View.OnClickListener {
  public final int kind;
  public final Object target;

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0:
        final var phoneNumberFragment = (PhoneNumberFragment)this.target;
        WebActivity.open(phoneNumberFragment.getActivity(), "https://careers.example/site/term-of-service-app");
        break;
      case 1:
        LoginView.onLabelClick((LoginView)this.target);
        break;
      case 2:
        UserFilesActivity.handleClick((UserFilesActivity)this.target);
        break;
      case 3:
        // For kind 3 the target itself must be the Dialog that closes.
        final var dialog = (Dialog)this.target;
        dialog.dismiss();
        break;
      default:
        // Kinds 4 and up, and negative kinds, fall here and clear the search input by setting
        // empty text.
        final var searchFragment = (SearchFragment)this.target;
        ((SearchBinding)searchFragment.getBinding()).searchInput.setText("");
        break;
    }
  }

  public MultiClickListener(final Object target, final int n) {
    super();
    this.kind = n;
    this.target = target;
  }
}
