/*
 * Builds a stream by creating a SourceObservable and choosing its wrapper from the index that
 * EnumOrdinals.ordinal(5) returns: 0 keeps the source as it is, 1 wraps it in FailingObservable, 3
 * in DroppingObservable, 4 in LatestObservable, and any other value, including 2, in
 * BufferingObservable.
 */
package app.task;

import enums.EnumOrdinals;
import flowable.BufferingObservable;
import flowable.DroppingObservable;
import flowable.FailingObservable;
import flowable.LatestObservable;
import flowable.SourceObservable;

public abstract class ObservableFactory<T> {
    public final BufferedObservable<T> build() {
        BufferedObservable<T> bufferedObservable = new SourceObservable<>();

        // Wraps the source according to the strategy index; anything unlisted buffers.
        switch (EnumOrdinals.ordinal(5)) {
            case 0:
                return bufferedObservable;
            case 1:
                return new FailingObservable<>(bufferedObservable);
            default:
                // BUFFER_SIZE is set through Math.max(16, ...), so it is at least 16 and this
                // check passes.
                int bufferSize = BufferedObservable.BUFFER_SIZE;
                if (bufferSize <= 0) {
                    throw new IllegalArgumentException("bufferSize > 0 required but it was " + bufferSize);
                }
                return new BufferingObservable<>(bufferedObservable);
            case 3:
                return new DroppingObservable<>(bufferedObservable);
            case 4:
                return new LatestObservable<>(bufferedObservable);
        }
    }
}
