/*
 * Carries the single navigation argument "beans", an OtherLiveBean, and converts it between a
 * Bundle, a SavedStateHandle and an internal map. fromBundle and fromSavedStateHandle read the key
 * and throw IllegalArgumentException when it is absent, so the argument is required. toBundle and
 * toSavedStateHandle write it back, choosing Parcelable or Serializable storage by OtherLiveBean's
 * type. Builder starts from an existing instance's map or from a bean and lets the bean be
 * replaced. build() copies that map into a new instance. equals and hashCode depend only on the
 * presence and value of beans.
 */
package com.fc.helper.ui.otherlive.add;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.fc.helper.data.model.other.OtherLiveBean;

import java.io.Serializable;
import java.util.HashMap;

public class AddOrUpdateOtherLiveFragmentArgs implements NavArgs {
  @SuppressWarnings("CanBeFinal")
  private final HashMap arguments = new HashMap();

  private AddOrUpdateOtherLiveFragmentArgs() {
  }

  /**
   * putAll copies the entries, so later changes to the Builder's map do not alter an instance
   * already built.
   */
  private AddOrUpdateOtherLiveFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static AddOrUpdateOtherLiveFragmentArgs fromBundle(Bundle bundle) {
    AddOrUpdateOtherLiveFragmentArgs __result = new AddOrUpdateOtherLiveFragmentArgs();
    // The bundle needs the app's class loader before it is read, or unparcelling a custom
    // Parcelable such as OtherLiveBean can fail to find the class.
    bundle.setClassLoader(AddOrUpdateOtherLiveFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("beans")) {
      // The condition depends only on OtherLiveBean's declared type, so the same branch runs on
      // every call. A key present with a null value passes through as a null bean rather than an
      // error.
      if (Parcelable.class.isAssignableFrom(OtherLiveBean.class) || Serializable.class.isAssignableFrom(OtherLiveBean.class)) {
        OtherLiveBean beans = (OtherLiveBean) bundle.get("beans");
        __result.arguments.put("beans", beans);
      } else {
        throw new UnsupportedOperationException(OtherLiveBean.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing key is an error because the argument has no default. A present but null value
      // was accepted above.
      throw new IllegalArgumentException("Required argument \"beans\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static AddOrUpdateOtherLiveFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    AddOrUpdateOtherLiveFragmentArgs __result = new AddOrUpdateOtherLiveFragmentArgs();
    if (savedStateHandle.contains("beans")) {
      // No type check runs here, unlike fromBundle. A stored value of another type fails with
      // ClassCastException at this assignment, and a null value is stored as a null bean.
      OtherLiveBean beans = savedStateHandle.get("beans");
      __result.arguments.put("beans", beans);
    } else {
      throw new IllegalArgumentException("Required argument \"beans\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public OtherLiveBean getBeans() {
    // Returns null when beans was stored as null, whether it came from a bundle, a
    // SavedStateHandle or a Builder.
    return (OtherLiveBean) arguments.get("beans");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("beans")) {
      OtherLiveBean beans = (OtherLiveBean) arguments.get("beans");
      // A null bean takes this branch even if OtherLiveBean is only Serializable, because casting
      // null succeeds. For example, new Builder(null).build().toBundle() stores "beans" mapped to
      // null.
      if (Parcelable.class.isAssignableFrom(OtherLiveBean.class) || beans == null) {
        __result.putParcelable("beans", Parcelable.class.cast(beans));
      } else if (Serializable.class.isAssignableFrom(OtherLiveBean.class)) {
        __result.putSerializable("beans", Serializable.class.cast(beans));
      } else {
        throw new UnsupportedOperationException(OtherLiveBean.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("beans")) {
      OtherLiveBean beans = (OtherLiveBean) arguments.get("beans");
      // Uses the same branch rules as toBundle, so a null bean is stored under "beans" as a null
      // value.
      if (Parcelable.class.isAssignableFrom(OtherLiveBean.class) || beans == null) {
        __result.set("beans", Parcelable.class.cast(beans));
      } else if (Serializable.class.isAssignableFrom(OtherLiveBean.class)) {
        __result.set("beans", Serializable.class.cast(beans));
      } else {
        throw new UnsupportedOperationException(OtherLiveBean.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    AddOrUpdateOtherLiveFragmentArgs that = (AddOrUpdateOtherLiveFragmentArgs) object;
    // Presence is compared before value, so an instance holding "beans" mapped to null differs
    // from one with no "beans" key, even though both return null from getBeans.
    if (arguments.containsKey("beans") != that.arguments.containsKey("beans")) {
      return false;
    }
    // Null-safe comparison: two null beans count as equal, and otherwise OtherLiveBean.equals
    // decides.
    if (getBeans() != null ? !getBeans().equals(that.getBeans()) : that.getBeans() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Computes 31 * 1 + bean hash, and a null bean counts as 0. For example, a bean hash of 5
    // gives 36, and a null bean gives 31.
    result = 31 * result + (getBeans() != null ? getBeans().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // String concatenation prints "null" for a null bean, and otherwise the bean's own toString
    // output.
    return "AddOrUpdateOtherLiveFragmentArgs{"
        + "beans=" + getBeans()
        + "}";
  }

  /**
   * Mutable staging area for the argument. Its map is separate from the map of any instance it
   * copies from or builds.
   */
  public static final class Builder {
    @SuppressWarnings("CanBeFinal")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(AddOrUpdateOtherLiveFragmentArgs original) {
      // Copies the original's entries, so setBeans here leaves the original unchanged, although
      // both share the same bean object.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(OtherLiveBean beans) {
      this.arguments.put("beans", beans);
    }

    /**
     * Each call wraps a fresh copy of the current map, so one builder can produce several
     * independent instances.
     */
    public AddOrUpdateOtherLiveFragmentArgs build() {
      AddOrUpdateOtherLiveFragmentArgs result = new AddOrUpdateOtherLiveFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    public Builder setBeans(OtherLiveBean beans) {
      // Replaces any earlier value. Null is accepted, and toBundle later writes it as a null
      // parcelable.
      this.arguments.put("beans", beans);
      return this;
    }

    @SuppressWarnings("unchecked")
    public OtherLiveBean getBeans() {
      return (OtherLiveBean) arguments.get("beans");
    }
  }
}
