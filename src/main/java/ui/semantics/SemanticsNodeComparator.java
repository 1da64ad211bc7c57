/*
 * Orders nodes for traversal by comparing bounds taken relative to an ancestor. The constructor
 * captures the node, its ancestor, the node's layout direction and those bounds, which are null
 * when either side's info fails e(). compareTo checks these in turn: missing bounds; an optional
 * early test controlled by the static comparisonMode; the horizontal edge chosen by the layout
 * direction; then h(), d() and i(); and finally children found under each ancestor, recursively.
 */
package ui.semantics;

import app.reflect2.C_2;

import s6.J_2;

public final class SemanticsNodeComparator implements Comparable<SemanticsNodeComparator> {
    /**
     * Static, so setComparisonMode changes the ordering for every instance at once; only the value
     * 1 enables the early test in compareTo.
     */
    private static int comparisonMode = 1;
    private final O.g_2 ancestor;
    private final Z.f_2 layoutDirection;
    private final O.g_2 node;
    private final F.c_2 bounds;

    public static final void setComparisonMode(int mode) {
        comparisonMode = mode;
    }

    public SemanticsNodeComparator(O.g_2 subtreeRoot, O.g_2 ancestorNode) {
        i6.m_2.f(subtreeRoot, "subtreeRoot");
        this.node = subtreeRoot;
        this.ancestor = ancestorNode;
        this.layoutDirection = subtreeRoot.B();
        O.m_2 subtreeInfo = subtreeRoot.A();
        O.m_2 ancestorInfo = C_2.q(ancestorNode);
        this.bounds = (subtreeInfo.e() && ancestorInfo.e()) ? subtreeInfo.h(ancestorInfo, true) : null;
    }

    @Override
    public int compareTo(SemanticsNodeComparator semanticsNodeComparator) {
        i6.m_2.f(semanticsNodeComparator, "other");
        F.c_2 ownBounds = this.bounds;
        // Nodes without bounds sort after nodes that have them; when both lack bounds, this side
        // still returns 1.
        if (ownBounds == null) {
            return 1;
        }
        if (semanticsNodeComparator.bounds == null) {
            return -1;
        }
        if (comparisonMode == 1) {
            // Mode 1 example: own b() = 40 and other h() = 40 give 0, so this node sorts first
            // without the horizontal values being looked at.
            if (ownBounds.b() - semanticsNodeComparator.bounds.h() <= 0.0f) {
                return -1;
            }
            if (ownBounds.h() - semanticsNodeComparator.bounds.b() >= 0.0f) {
                return 1;
            }
        }
        // For Ltr the smaller e() comes first, so 10 against 30 gives -1. Otherwise f() is
        // compared the other way round: 50 against 20 gives -1, and the larger value comes first.
        if (this.layoutDirection == Z.f_2.Ltr) {
            float leftDelta = ownBounds.e() - semanticsNodeComparator.bounds.e();
            if (!(leftDelta == 0.0f)) {
                if (leftDelta < 0.0f) {
                    return -1;
                }
                return 1;
            }
        } else {
            float rightDelta = ownBounds.f() - semanticsNodeComparator.bounds.f();
            if (!(rightDelta == 0.0f)) {
                if (rightDelta < 0.0f) {
                    return 1;
                }
                return -1;
            }
        }
        float topDelta = ownBounds.h() - semanticsNodeComparator.bounds.h();
        if (!(topDelta == 0.0f)) {
            if (topDelta < 0.0f) {
                return -1;
            }
            return 1;
        }
        // Unlike topDelta, heightDelta and widthDelta put the larger value first.
        float heightDelta = ownBounds.d() - semanticsNodeComparator.bounds.d();
        if (!(heightDelta == 0.0f)) {
            if (heightDelta < 0.0f) {
                return 1;
            }
            return -1;
        }
        float widthDelta = ownBounds.i() - semanticsNodeComparator.bounds.i();
        if (!(widthDelta == 0.0f)) {
            if (widthDelta < 0.0f) {
                return 1;
            }
            return -1;
        }
        // If both nodes still tie, a child is found under each ancestor and the comparison
        // recurses with those children. A side without a child comes first; if both lack one, the
        // result is 0.
        F.c_2 ancestorBounds = J_2.f(C_2.q(this.ancestor));
        F.c_2 otherAncestorBounds = J_2.f(C_2.q(semanticsNodeComparator.ancestor));
        O.g_2 child = C_2.o(this.ancestor,
                new SubtreeFilterStart(ancestorBounds));
        O.g_2 otherChild =
                C_2.o(semanticsNodeComparator.ancestor,
                        new SubtreeFilterEnd(otherAncestorBounds));
        if (child == null && otherChild == null) {
            return 0;
        }
        // The recursion keeps each side's own node and only swaps in the found child as the new
        // ancestor.
        return (child == null || otherChild == null) ? child != null ? 1 : -1 : new SemanticsNodeComparator(this.node, child).compareTo(new SemanticsNodeComparator(semanticsNodeComparator.node, otherChild));
    }

    public final O.g_2 getAncestor() {
        return this.ancestor;
    }
}
