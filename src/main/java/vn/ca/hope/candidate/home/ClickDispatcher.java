/*
 * Lets one listener class serve three screens by storing the click target and an integer kind,
 * both fixed at construction.
 */
package vn.ca.hope.candidate.home;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import vn.ca.hope.candidate.profile.views.ProfileSDTView;
import vn.ca.hope.candidate.search.FilterFragment;

// one click listener shared by several targets, chosen by kind
public final class ClickDispatcher implements View.OnClickListener {
   public final int kind;
   public final Object target;

   public ClickDispatcher(Object target, int kind) {
      super();
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View v) {
      // Kind 0 expects a SuggestJobHolder, 1 a ProfileSDTView, and any other value a
      // FilterFragment. A target of the wrong type fails with ClassCastException on click.
      switch(this.kind) {
      case 0:
         BaseViewHolder.SuggestJobHolder.onSeeAllClick((BaseViewHolder.SuggestJobHolder)this.target);
         break;
      case 1:
         ProfileSDTView.handleClick((ProfileSDTView)this.target);
         break;
      default:
         FilterFragment filterFragment = (FilterFragment)this.target;
         // The reload flag is set on the filter view model first, then the fragment navigates back
         // up.
         filterFragment.getFilterViewModel().setNeedReload(true);
         NavHostFragment.findNavController(filterFragment).navigateUp();
      }

   }
}
