// Stand-in for androidx.databinding.InverseBindingListener (androidx.databinding is not served by any registry).
package androidx.databinding;

public interface InverseBindingListener {
    /** Called when a two-way bound attribute of a view changed, to write it back to the model. */
    void onChange();
}
