package io.selvedex.sdk.domain.model;

/**
 * The value of a Success that carries none.
 */
public class Empty {
    @Override
    public String toString() {
        return "Empty";
    }
}
