package app.task;

import marker.TypedMarker;

/**
 * Base of the stream types built by {@link ObservableFactory}.
 *
 * @param <T> the value type of the items processed by this BufferedObservable
 */
public
abstract class BufferedObservable<T> implements TypedMarker<T> {

    /**
     * Default buffer size: the rx2.buffer-size system property (128 if unset), but at least 16.
     */
    static final int BUFFER_SIZE;
    static {
        // Math.max sets a floor of 16: a property value of 4 gives 16, while 256 stays 256.
        BUFFER_SIZE = Math.max(16,
                Integer.getInteger("rx2.buffer-size", 128));
    }

}
