/*
 * Registers a context-available listener at construction, so injection runs once a context exists.
 * inject then injects MainSearchActivityV2 through the generated component, and the injected flag
 * makes that happen only once.
 */
package vn.ca.hope.candidate.search;

import vn.ca.hope.candidate.base.BaseActivity;

public abstract class Hilt_MainSearchActivityV2 extends BaseActivity {

    private boolean injected;

    Hilt_MainSearchActivityV2() {
        this.injected = false;
        this.addOnContextAvailableListener(new HiltMainSearchActivityListener(this));
    }

    @Override
    protected final void inject() {
        if(!this.injected) {
           this.injected = true;
           ((MainSearchActivityInjector) this.generatedComponent()).inject((MainSearchActivityV2) this);
        }
    }
}
