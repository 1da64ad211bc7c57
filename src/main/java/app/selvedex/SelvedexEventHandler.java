package app.selvedex;

import io.selvedex.sdk.a.l_2;
import io.selvedex.sdk.h.c_2;
import io.selvedex.sdk.data.b_2;

/**
 * Forwards Selvedex data change callbacks to a target chosen by kind.
 */
public final class SelvedexEventHandler implements b_2 {
    
    public final Object target;
    public final int kind;
    
    /**
     * @param target The object to execute the method on
     * @param ordinal Ordinal of the method to forward to
     */
    public SelvedexEventHandler(Object target, int ordinal) {
        this.kind = ordinal;
        this.target = target;
    }
    
    /**
     * Kind 0 passes both arguments to l_2.a; any other kind passes them to d_2.d. target must have
     * the type its kind expects.
     */
    @Override
    public final void a(c_2 changedUnit, c_2 changedData) {
        switch (kind) {
            case 0: l_2.a((l_2) target, changedUnit, changedData); break;
            default: io.selvedex.sdk.d.d_2.d((io.selvedex.sdk.d.d_2) target, changedUnit, changedData);
        }
    }
}
