/*
 * Save half of the default saver: it takes a SaverScope and a value and returns the value
 * unchanged.
 */
package saver;

import functions.JobLovePresenter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IdentitySave extends Lambda implements JobLovePresenter {
    public static final IdentitySave INSTANCE = new IdentitySave();

    IdentitySave() {
        super(2);
    }

    @Override
    public final Object invoke(Object $this$Saver, Object it) {
        // The cast requires the first argument to be a SaverScope.
        Intrinsics.checkNotNullParameter((SaverScope) $this$Saver, "$this$Saver");
        return it;
    }
}
