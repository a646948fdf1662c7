package android.databinding;

/**
 * The component that bindings are built with, as the data-binding tools generate it for the app.
 * The app's layouts use no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
