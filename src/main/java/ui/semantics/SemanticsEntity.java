/*
 * Exposes an integer id and a SemanticsNode for an entity.
 */
package ui.semantics;

public interface SemanticsEntity extends B.b_2.c_2 {
    int getId();

    SemanticsNode getSemanticsNode();
}
