/*
 * Has no fields of its own. equals rejects any object that is not a CustomAccessibilityAction and
 * then depends on two calls to i6.m_2.a with null arguments. toString always returns the same
 * fixed text, showing a null label and a null action.
 */
package ui.semantics;

public final class CustomAccessibilityAction {
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CustomAccessibilityAction)) {
            return false;
        }
        CustomAccessibilityAction customAccessibilityAction = (CustomAccessibilityAction) obj;
        customAccessibilityAction.getClass();
        if (!i6.m_2.a(null, null)) {
            return false;
        }
        customAccessibilityAction.getClass();
        if (!i6.m_2.a(null, null)) {
            return false;
        }

        return true;
    }

    public final int hashCode() {
        throw null;
    }

    public final String toString() {
        return "CustomAccessibilityAction(label=null, action=null)";
    }
}
