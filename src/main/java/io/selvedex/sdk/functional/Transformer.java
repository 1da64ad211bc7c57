package io.selvedex.sdk.functional;

/**
 * A Pipeline's last step: the value to give when the steps before gave none.
 */
public interface Transformer {
    Object a();
}
