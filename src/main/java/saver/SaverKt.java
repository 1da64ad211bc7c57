/*
 * Builds a Saver from a save function and a restore function; the returned Saver calls them
 * directly. defaultSaver pairs IdentitySave with IdentityRestore, so values pass through unchanged
 * both ways.
 */
package saver;

import functions.ItemClickCallback;
import functions.JobLovePresenter;

import kotlin.jvm.internal.Intrinsics;

public final class SaverKt {
    private static final Saver defaultSaver = SaverKt.saver(IdentitySave.INSTANCE, IdentityRestore.INSTANCE);

    public static final <Original, Saveable> Saver<Original, Saveable> saver(final JobLovePresenter<? super SaverScope, ? super Original, ? extends Saveable> save, final ItemClickCallback<? super Saveable, ? extends Original> restore) {
        Intrinsics.checkNotNullParameter(save, "save");
        Intrinsics.checkNotNullParameter(restore, "restore");
        return new Saver<Original, Saveable>() {
            public Original restore(Saveable value) {
                return restore.invoke(value);
            }

            public Saveable save(SaverScope scope, Original value) {
                // A null scope is rejected before save is called.
                Intrinsics.checkNotNullParameter(scope, "<this>");
                return save.invoke(scope, value);
            }
        };
    }
}
