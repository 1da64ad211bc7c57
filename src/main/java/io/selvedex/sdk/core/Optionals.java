/*
 * Works as a wrapper where null means missing. from turns an Exception thrown by the supplier into
 * a missing value, map chains steps the same way, and orElse, orElseGet and getOrDefault unwrap
 * it.
 */
package io.selvedex.sdk.core;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * A value that may be missing. A supplier or step that throws gives a missing value.
 */
public class Optionals<T> {
    public final T value;

    private Optionals(T value) {
        this.value = value;
    }

    public static <T> Optionals<T> from(Supplier<T> supplier) {
        try {
            // A supplier that returns null also gives a missing value. An Error, unlike an
            // Exception, is not caught.
            return new Optionals<>(supplier.get());
        } catch (Exception e) {
            return new Optionals<>(null);
        }
    }

    public static <T> Optionals<T> of(Supplier<T> supplier) {
        return from(supplier);
    }

    public static <T> T getOrDefault(Supplier<T> supplier, Supplier<T> defaultValue) {
        return from(supplier).orElseGet(defaultValue);
    }

    public <R> Optionals<R> map(Function<? super T, ? extends R> mapper) {
        // A missing value skips the mapper entirely.
        if (value == null) return new Optionals<>(null);
        return from(() -> mapper.apply(value));
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }

    public T orElseGet(Supplier<? extends T> other) {
        // The fallback supplier runs only when the value is missing.
        return value != null ? value : other.get();
    }

    public Optionals<T> ifPresent(Consumer<? super T> consumer) {
        if (value != null) consumer.accept(value);
        return this;
    }
}
