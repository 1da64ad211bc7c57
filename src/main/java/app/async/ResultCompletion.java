/*
 * A Completion callback whose kind chooses the branch. Kind 0 casts the value to Response for
 * c_2.a. Any other kind casts it to Throwable for the c_2.a overload that takes one.
 */
package app.async;

import io.selvedex.sdk.domain.function.Completion;
import io.selvedex.sdk.domain.model.Response;
import io.selvedex.sdk.data.c_2;

public final class ResultCompletion implements Completion {
    /**
     * ERROR_HANDLER carries kind 1 and RESPONSE_HANDLER kind 0, so the constant names match the
     * branches in handle, not their declaration order.
     */
    public static final ResultCompletion ERROR_HANDLER = new ResultCompletion(1);
    public static final ResultCompletion RESPONSE_HANDLER = new ResultCompletion(0);
    public final int kind;

    public ResultCompletion(int kind) {
        this.kind = kind;
    }

    @Override
    public final void handle(Object value) {
        switch (kind) {
            case 0:
                c_2.a((Response) value);
                return;
            default:
                c_2.a((Throwable) value);
                return;
        }
    }
}
