// Stand-in for androidx.databinding.DataBindingComponent (androidx.databinding is not served by any
// registry). The app's binding adapters are static, so the component has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
