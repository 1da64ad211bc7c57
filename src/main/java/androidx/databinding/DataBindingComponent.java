package androidx.databinding;

/**
 * What the data-binding compiler generates into each app that uses data binding: the component
 * through which bindings reach instance binding adapters. This app's layouts use none.
 */
public interface DataBindingComponent {
}
