package android.databinding;

/** Stand-in for the data-binding runtime: the binding component that a binding is built with. */
public interface e {
}
