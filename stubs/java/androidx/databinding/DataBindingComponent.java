// Stand-in for the AndroidX databinding runtime (androidx.databinding:databinding-runtime), which no
// registry serves as a plain jar: the component type that generated bindings pass around.
package androidx.databinding;

public interface DataBindingComponent {
}
