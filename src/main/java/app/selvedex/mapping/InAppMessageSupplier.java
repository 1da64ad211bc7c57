/*
 * Holds a DfnInAppMessage and a kind. a() passes the message to a_2.b when kind is 0 and to f_2.a
 * for any other kind, returning that result as it comes.
 */
package app.selvedex.mapping;

import io.selvedex.sdk.domain.function.b_2;
import io.selvedex.sdk.domain.model.DfnInAppMessage;
import io.selvedex.sdk.ui.inappmessage.a_2;

public final class InAppMessageSupplier implements b_2 {
    public final int kind;
    public final DfnInAppMessage message;

    public InAppMessageSupplier(DfnInAppMessage dfnInAppMessage, int i) {
        this.kind = i;
        this.message = dfnInAppMessage;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                return a_2.b(this.message);
            default:
                return io.selvedex.sdk.ui.inappmessage.f_2.a(this.message);
        }
    }
}
