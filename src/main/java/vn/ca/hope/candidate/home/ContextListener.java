package vn.ca.hope.candidate.home;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

// runs the injection once the activity has a context
final class ContextListener implements OnContextAvailableListener {
   final HomeActivityBase owner;

   ContextListener(HomeActivityBase owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void onContextAvailable(Context context) {
      // inject() checks its own flag, so extra calls are harmless.
      this.owner.inject();
   }
}
