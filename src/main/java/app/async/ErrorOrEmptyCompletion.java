/*
 * A Completion callback whose kind, fixed at construction, decides how every value is handled.
 * Kind 0 casts the value to Throwable and passes it to c_2.d. Any other kind casts the value to
 * Empty and passes it to c_2.a.
 */
package app.async;

import io.selvedex.sdk.domain.function.Completion;
import io.selvedex.sdk.domain.model.Empty;
import io.selvedex.sdk.data.c_2;

public final class ErrorOrEmptyCompletion implements Completion {
    /**
     * These are shared instances. The cast in handle throws ClassCastException if a value of the
     * other branch's type reaches one of them.
     */
    public static final ErrorOrEmptyCompletion ERROR_HANDLER = new ErrorOrEmptyCompletion(0);
    public static final ErrorOrEmptyCompletion EMPTY_HANDLER = new ErrorOrEmptyCompletion(1);
    public final int kind;

    public ErrorOrEmptyCompletion(int kind) {
        this.kind = kind;
    }

    @Override
    public final void handle(Object value) {
        switch (kind) {
            case 0:
                c_2.d((Throwable) value);
                return;
            default:
                c_2.a((Empty) value);
                return;
        }
    }
}
