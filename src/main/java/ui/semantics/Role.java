/*
 * Wraps an int role code with value equality: of always creates a new object, but equals and
 * hashCode use only the code. toString names codes 0 to 5, so of(3) prints RadioButton, and any
 * other code prints Unknown.
 */
package ui.semantics;

public final class Role {
    private final int value;

    public final boolean equals(Object obj) {
        int ownValue = this.value;
        return (obj instanceof Role) && ownValue == ((Role) obj).value;
    }

    private Role(int value) {
        this.value = value;
    }

    public static final Role of(int value) {
        return new Role(value);
    }

    public final int getValue() {
        return this.value;
    }

    public final int hashCode() {
        return value;
    }

    public final String toString() {
        int ownValue = this.value;
        return ownValue == 0 ? "Button" : ownValue == 1 ? "Checkbox" : ownValue == 2 ? "Switch" : ownValue == 3 ? "RadioButton" : ownValue == 4 ? "Tab" : ownValue == 5 ? "Image" : "Unknown";
    }
}
