/*
 * Predicate given to C_2.o for this side's ancestor in SemanticsNodeComparator. Its invoke runs
 * the same test as SubtreeFilterEnd, against its own stored bounds.
 */
package ui.semantics;

import app.reflect2.C_2;

import s6.J_2;

final class SubtreeFilterStart extends i6.n_2 implements h6.l_2 {
    final F.c_2 bounds;

    public final Object invoke(Object obj) {
        O.g_2 node = (O.g_2) obj;
        i6.m_2.f(node, "it");
        O.m_2 info = C_2.q(node);
        return Boolean.valueOf(info.e() && !i6.m_2.a(this.bounds, J_2.f(info)));
    }

    SubtreeFilterStart(F.c_2 bounds) {
        super(1);
        this.bounds = bounds;
    }
}
