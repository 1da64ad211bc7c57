/*
 * Wraps a JSONObject together with a kind flag. When a() is called, it hands the JSON to one of
 * two static methods of io.selvedex.sdk.ui.inappmessage.c_2: f for kind 0, and c for any other
 * kind.
 */
package app.selvedex.mapping;

import io.selvedex.sdk.domain.function.b_2;

import org.json.JSONObject;

public final class InAppJsonSupplier implements b_2 {
    public final int kind;
    public final JSONObject json;

    public InAppJsonSupplier(JSONObject jSONObject, int i) {
        this.kind = i;
        this.json = jSONObject;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                return io.selvedex.sdk.ui.inappmessage.c_2.f(this.json);
            default:
                return io.selvedex.sdk.ui.inappmessage.c_2.c(this.json);
        }
    }
}
