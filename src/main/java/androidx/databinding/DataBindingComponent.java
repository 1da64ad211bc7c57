package androidx.databinding;

/**
 * The app's binding component, which the data-binding compiler generates into the app: none of
 * the app's binding adapters needs an instance, so it has no members.
 */
public interface DataBindingComponent {
}
