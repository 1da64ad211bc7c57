package io.selvedex.sdk.domain.function;

/**
 * A Pipeline's map step.
 */
public interface Mapper {
    Object a(Object value);
}
