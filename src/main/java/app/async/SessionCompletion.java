/*
 * A Completion callback that forwards each value together with its owner. Kind 0 casts the value
 * to Response and calls c_2.m. Any other kind casts it to Long and calls c_2.i.
 */
package app.async;

import io.selvedex.sdk.domain.function.Completion;
import io.selvedex.sdk.domain.model.Response;
import io.selvedex.sdk.data.c_2;

public final class SessionCompletion implements Completion {
    public final int kind;
    /**
     * Passed unchanged as the first argument of both static calls in handle.
     */
    public final c_2 owner;

    public SessionCompletion(c_2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void handle(Object value) {
        switch (kind) {
            case 0:
                c_2.m(owner, (Response) value);
                return;
            default:
                c_2.i(owner, (Long) value);
                return;
        }
    }
}
