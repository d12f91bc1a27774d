/*
 * Builds the navigation action from the other-live list screen to the add-or-update screen, with
 * one OtherLiveBean argument stored under the key "beans". The static factory creates the action,
 * which keeps the argument in a map. When navigation runs, getArguments copies the map into a
 * Bundle and getActionId names the action resource. equals and hashCode compare the bean and the
 * action id, so two actions holding equal beans count as equal.
 */
package com.fc.helper.ui.otherlive.list;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.fc.helper.R;
import com.fc.helper.data.model.other.OtherLiveBean;

import java.io.Serializable;
import java.util.HashMap;

public class OtherLiveFragmentDirections {
  /**
   * Private, so the static factory below is the only way to get an action object.
   */
  private OtherLiveFragmentDirections() {
  }

  public static ActionOtherLiveFragmentToAddOrUpdateOtherLiveFragment actionOtherLiveFragmentToAddOrUpdateOtherLiveFragment(
      OtherLiveBean beans) {
    return new ActionOtherLiveFragmentToAddOrUpdateOtherLiveFragment(beans);
  }

  public static class ActionOtherLiveFragmentToAddOrUpdateOtherLiveFragment implements NavDirections {
    /**
     * Raw map keyed by argument name, so every read needs a cast back to OtherLiveBean.
     */
    private final HashMap arguments = new HashMap();

    private ActionOtherLiveFragmentToAddOrUpdateOtherLiveFragment(
        OtherLiveBean beans) {
      this.arguments.put("beans", beans);
    }

    public ActionOtherLiveFragmentToAddOrUpdateOtherLiveFragment setBeans(
        OtherLiveBean beans) {
      this.arguments.put("beans", beans);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("beans")) {
        OtherLiveBean beans = (OtherLiveBean) arguments.get("beans");
        // The Parcelable test is on the class, not the value, so a null bean still lands here and
        // is stored as a null Parcelable entry instead of reaching the exception branch.
        if (Parcelable.class.isAssignableFrom(OtherLiveBean.class) || beans == null) {
          __result.putParcelable("beans", Parcelable.class.cast(beans));
        } else if (Serializable.class.isAssignableFrom(OtherLiveBean.class)) {
          __result.putSerializable("beans", Serializable.class.cast(beans));
        } else {
          // Reached only when OtherLiveBean is neither Parcelable nor Serializable and the bean is
          // non-null.
          throw new UnsupportedOperationException(OtherLiveBean.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_otherLiveFragment_to_addOrUpdateOtherLiveFragment;
    }

    @SuppressWarnings("unchecked")
    public OtherLiveBean getBeans() {
      return (OtherLiveBean) arguments.get("beans");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionOtherLiveFragmentToAddOrUpdateOtherLiveFragment that = (ActionOtherLiveFragmentToAddOrUpdateOtherLiveFragment) object;
      if (arguments.containsKey("beans") != that.arguments.containsKey("beans")) {
        return false;
      }
      if (getBeans() != null ? !getBeans().equals(that.getBeans()) : that.getBeans() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // A null bean adds 0, so with a null bean the result is 31 * 31 + actionId = 961 + actionId.
      result = 31 * result + (getBeans() != null ? getBeans().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionOtherLiveFragmentToAddOrUpdateOtherLiveFragment(actionId=" + getActionId() + "){"
          + "beans=" + getBeans()
          + "}";
    }
  }
}
