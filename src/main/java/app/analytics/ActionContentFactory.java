package app.analytics;

import io.selvedex.sdk.domain.model.ActionContent;

import lazy.LazyValue;
import lazy.ValueProvider;

import org.json.JSONObject;

/**
 * Supplies values built from the target object and forwards the ready event to {@link AnalyticsBridge}.
 */
public final class ActionContentFactory implements LazyValue.ReadyHandler, io.selvedex.sdk.domain.function.b_2 {
    public final Object target;
    public final int kind;
    
    /**
     * @param target The object to execute the method on
     * @param ordinal Ordinal of the method to forward to
     */
    public ActionContentFactory(Object target, int ordinal) {
        this.kind = ordinal;
        this.target = target;
    }
    
    /**
     * Kind 1 needs a String target; every other kind, including 0, treats target as a JSONObject.
     */
    @Override
    public final Object a() {
        switch (kind) {
            case 1: return ActionContent.a((String) target);
            default: return io.selvedex.sdk.ui.inappmessage.c_2.d((JSONObject) target);
        }
    }
    
    /**
     * Ignores kind. AnalyticsBridge builds this with itself as target and kind 0, so this call
     * finishes the bridge's setup.
     */
    @Override
    public final void onReady(ValueProvider provider) {
        AnalyticsBridge.registerListeners((AnalyticsBridge) target, provider);
    }
}
