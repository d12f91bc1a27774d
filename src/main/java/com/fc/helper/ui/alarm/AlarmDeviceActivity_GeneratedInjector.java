/*
 * Hilt entry point through which AlarmDeviceActivity receives its injected members.
 */
package com.fc.helper.ui.alarm;

public interface AlarmDeviceActivity_GeneratedInjector {
  void injectAlarmDeviceActivity(AlarmDeviceActivity alarmDeviceActivity);
}
