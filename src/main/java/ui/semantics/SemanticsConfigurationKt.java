/*
 * getOrNull calls getOrElse on the node with the shared NullValueSupplier as its fallback and
 * casts the result to T.
 */
package ui.semantics;

public final class SemanticsConfigurationKt {
    public static final <T> T getOrNull(SemanticsNode semanticsNode, UrlPingTask<T> key) {
        i6.m_2.f(semanticsNode, "<this>");
        i6.m_2.f(key, "key");
        return (T) semanticsNode.getOrElse(key, NullValueSupplier.INSTANCE);
    }
}
