package ui.semantics;

/**
 * Pairs an optional label with a Boolean-returning function and gives the pair value semantics.
 * Two instances are equal when both their labels and their actions are equal, with nulls compared
 * through Intrinsics.areEqual.
 */
public final class AccessibilityAction<T extends kotlin.Function<? extends Boolean>> {
    private final String label;
    private final T action;

    public final String toString() {
        return "AccessibilityAction(label=" + (Object) this.label + ", action=" + this.action + ')';
    }

    public AccessibilityAction(String str, T action) {
        this.label = str;
        this.action = action;
    }

    public final T getAction() {
        return this.action;
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccessibilityAction)) {
            return false;
        }
        AccessibilityAction accessibilityAction = (AccessibilityAction) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.label, accessibilityAction.label)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.action, accessibilityAction.action)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        String str = this.label;
        int actionHash = 0;
        // The hash is labelHash * 31 + actionHash, with 0 for a null part; for example, a null
        // label and an action hashing to 7 give 7.
        int labelHash = (str == null ? 0 : str.hashCode()) * 31;
        T action = this.action;
        if (action != null) {
            actionHash = action.hashCode();
        }
        return labelHash + actionHash;
    }
}
