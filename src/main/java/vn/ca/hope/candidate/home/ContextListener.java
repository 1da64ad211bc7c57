package vn.ca.hope.candidate.home;

import android.content.Context;

// runs the injection once the activity has a context
final class ContextListener implements c.b_2 {
   final HomeActivityBase owner;

   ContextListener(HomeActivityBase owner) {
      super();
      this.owner = owner;
   }

   @Override
   public final void a(Context context) {
      // inject() checks its own flag, so extra calls are harmless.
      this.owner.inject();
   }
}
