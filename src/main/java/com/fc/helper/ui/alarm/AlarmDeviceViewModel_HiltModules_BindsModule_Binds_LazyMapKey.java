/*
 * Lazy map key for the binds entry, written as a class-name string.
 */
package com.fc.helper.ui.alarm;

public final class AlarmDeviceViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.fc.helper.ui.alarm.AlarmDeviceViewModel";

  static AlarmDeviceViewModel keepFieldType;
}
