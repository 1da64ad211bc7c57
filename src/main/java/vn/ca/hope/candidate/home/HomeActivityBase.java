/*
 * Base for HomeActivity that runs dependency injection when the activity's context becomes
 * available.
 */
package vn.ca.hope.candidate.home;

import vn.ca.hope.candidate.base.BaseActivity;

abstract class HomeActivityBase extends BaseActivity {
   private boolean initialized = false;

   HomeActivityBase() {
      this.addOnContextAvailableListener(new ContextListener(this));
   }

   @Override
   protected final void inject() {
      // The flag limits injection to one run even if the listener fires again. The cast requires
      // this object to be a HomeActivity.
      if (!this.initialized) {
         this.initialized = true;
         ((HomeInjector)this.generatedComponent()).inject((HomeActivity)this);
      }

   }
}
