/*
 * Modifier element with two getters, one giving an a_2 nested-scroll parent and one returning a
 * G6.c_2.
 */
package nested.scroll;

import L.a_2;

public interface NestedScrollModifier extends B.b_2.c_2 {
    a_2 getNestedScrollParent();

    G6.c_2 getScrollState();
}
