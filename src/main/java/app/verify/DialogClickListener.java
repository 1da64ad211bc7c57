/*
 * Routes a click to one of three screen handlers, chosen by the integer given at construction, so
 * one listener class serves several screens. The stored target is cast to the type that branch
 * expects.
 */
package app.verify;

import android.view.View;

import vn.ca.hope.candidate.login.views.LoginView;
import vn.ca.hope.candidate.profile.views.ProfileSDTView;

public final class DialogClickListener implements View.OnClickListener {
  public final int kind;
  public final Object target;

  public DialogClickListener(final Object target, final int n) {
    super();
    this.kind = n;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0:
        PhoneNumberFragment.handleClick((PhoneNumberFragment)this.target);
        break;
      case 1:
        LoginView.onButtonClick((LoginView)this.target);
        break;
      // Any kind other than 0 or 1, including a negative one, lands here.
      default:
        ProfileSDTView.handleClick((ProfileSDTView)this.target);
        break;
    }
  }
}
