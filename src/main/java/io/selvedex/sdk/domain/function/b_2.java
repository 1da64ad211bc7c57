package io.selvedex.sdk.domain.function;

/**
 * Supplies a value (the first step of a Pipeline).
 */
public interface b_2 {
    Object a();
}
