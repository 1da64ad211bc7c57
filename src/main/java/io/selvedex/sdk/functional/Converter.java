package io.selvedex.sdk.functional;

/**
 * A Pipeline's convert step.
 */
public interface Converter {
    Object a(Object value);
}
