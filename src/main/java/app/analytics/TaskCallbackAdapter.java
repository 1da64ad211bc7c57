/*
 * Adapts one target object to several callback interfaces. Each method casts target to the type it
 * needs, so only the methods matching the target's type may be called.
 */
package app.analytics;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.tabs.f_2;
import com.hbb20.CountryCodePicker;

import events.EventHandler;
import events.EventHandlerSource;

import format.DateSeparatorAppender;

import io.selvedex.sdk.controller.g_2;
import io.selvedex.sdk.domain.model.DfnInAppMessage;
import io.selvedex.sdk.ui.inappmessage.e;

import naming.Named;

import app.verify.PhoneNumberFragment;

/**
 * Forwards callbacks to a target object; the kind selects what a() returns.
 */
public final class TaskCallbackAdapter implements EventHandlerSource, OnSuccessListener, io.selvedex.sdk.domain.function.b_2,
        CountryCodePicker.c_2, f_2.b_2 {
    public final Object target;
    public final int kind;
    
    /**
     * @param target The object to execute the method on
     * @param ordinal Ordinal of the method to forward to
     */
    public TaskCallbackAdapter(Object target, int ordinal) {
        this.kind = ordinal;
        this.target = target;
    }
    
    @Override
    public final Object a() {
        // Kinds 3 and 4 each pick a call; any other kind takes the default branch and needs a
        // target of that branch's type.
        switch (kind) {
            case 3: return ((g_2) target).a();
            case 4: return e.b((DfnInAppMessage) target);
            default: return io.selvedex.sdk.ui.inappmessage.f_2.c((io.selvedex.sdk.ui.inappmessage.f_2) target);
        }
    }
    
    @Override
    public final void register(EventHandler handler) {
        // The target must be the bridge whose handlers this adapter exposes as an
        // EventHandlerSource.
        AnalyticsBridge.addListener((AnalyticsBridge) target, handler);
    }
    
    public final void b() {
        PhoneNumberFragment.updateCountryCode((PhoneNumberFragment) target);
    }
    
    /**
     * The task result must be a Named; only its name is passed on to the target callback.
     */
    @Override
    public final void onSuccess(Object result) {
        ((DateSeparatorAppender.SuccessCallback) target).onSuccess(((Named) result).getName());
    }
}
