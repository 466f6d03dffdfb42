package androidx.databinding;

/**
 * What the data-binding compiler generates for this app: the binding adapters (BindingAdapters.kt)
 * are static, so no component instance is needed.
 */
public interface DataBindingComponent {
}
