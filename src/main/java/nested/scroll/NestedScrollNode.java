/*
 * Attaches a NestedScrollModifier to a layout node and keeps a NestedScrollChain whose parent is
 * the shared default connection and whose self follows the modifier's nested-scroll parent. When
 * G0 swaps the modifier, the old one is remembered so that H can compare the old and new parents.
 * J gathers NestedScrollNode instances reachable through g0() or b0() into childNodes and then
 * forgets the old modifier. r0 repoints the chain at the current modifier's parent.
 */
package nested.scroll;

import O.g_2;
import O.m_2;

public final class NestedScrollNode extends O.a_2 {
    /**
     * Created once; afterwards only its self side changes, in r0.
     */
    private final NestedScrollChain scrollConnection;
    /**
     * The modifier held before the latest G0 call; null until then and null again after J.
     */
    private NestedScrollModifier previousModifier;
    private final r.e<NestedScrollNode> childNodes;

    public NestedScrollNode(m_2 layoutNode, NestedScrollModifier nestedScrollModifier) {
        super(layoutNode, nestedScrollModifier);
        this.scrollConnection = new NestedScrollChain(NestedScrollDefaults.getDefault(), nestedScrollModifier.getNestedScrollParent());
        // Backed by an initial 16-slot array.
        this.childNodes = new r.e<>(new NestedScrollNode[16]);
    }

    /**
     * Walks the children depth first. A child whose I().Q() yields a node is added, and its
     * subtree is not searched further; otherwise the search descends into that child's P(). The
     * size check keeps the do-while from reading index 0 of an empty vector.
     */
    private final void collectChildNodes(r.e<g_2> mutableVector) {
        int size = mutableVector.k();
        if (size > 0) {
            int index = 0;
            Object[] array = mutableVector.j();
            do {
                g_2 child = (g_2)array[index];
                NestedScrollNode nested = child.I().Q();
                if (nested != null) {
                    this.childNodes.b(nested);
                } else {
                    this.collectChildNodes(child.P());
                }
            } while (++index < size);
        }
    }

    private final void collectNodes() {
        this.childNodes.g();
        // The node's own g0().Q() takes precedence, and the recursive child search runs only when
        // it is null.
        NestedScrollNode nested = this.g0().Q();
        if (nested != null) {
            this.childNodes.b(nested);
        } else {
            this.collectChildNodes(this.b0().P());
        }
        if (this.childNodes.n()) {
            NestedScrollNode first = (NestedScrollNode)this.childNodes.j()[0];
        }
        r.e nodes = this.childNodes;
        if (nodes.k() > 0) {
            ((NestedScrollNode)nodes.j()[0]).C0().getScrollState();
            throw null;
        }
    }

    private final void dispatchStopNestedScroll() {
        NestedScrollModifier previous = this.previousModifier;
        int flag;
        // Parents are compared by reference, so two distinct but equivalent a_2 objects still
        // count as a change. With no previous modifier, the flag is always 1.
        if (previous != null && previous.getNestedScrollParent() == this.C0().getNestedScrollParent()) {
            previous.getScrollState();
            this.C0().getScrollState();
            flag = 0;
        } else {
            flag = 1;
        }
        if (flag != 0 && this.e()) {
            super.V();
            this.C0().getScrollState();
            throw null;
        }
    }

    @Override
    public final void G0(B.b_2.c_2 element) {
        // The cast throws ClassCastException for any other element type before anything is saved.
        NestedScrollModifier modifier = (NestedScrollModifier)element;
        // Reads the current modifier before super.G0 receives the new one, so the old value is
        // what gets saved; swapping these two calls would save the new modifier instead.
        this.previousModifier = (NestedScrollModifier)super.C0();
        super.G0(modifier);
    }

    @Override
    public final void H() {
        super.H();
        this.dispatchStopNestedScroll();
    }

    @Override
    public final void J() {
        super.J();
        this.collectNodes();
        // Cleared after collection, so a later H with no G0 in between takes the changed-parent
        // path.
        this.previousModifier = null;
    }

    @Override
    public final NestedScrollModifier C0() {
        return (NestedScrollModifier)super.C0();
    }

    @Override
    public final NestedScrollNode Q() {
        return this;
    }

    @Override
    public final NestedScrollNode V() {
        return this;
    }

    @Override
    public final void r0() {
        super.r0();
        // Keeps the chain's self in step with whichever modifier is current.
        this.scrollConnection.setSelf(this.C0().getNestedScrollParent());
        this.C0().getScrollState();
        throw null;
    }
}
