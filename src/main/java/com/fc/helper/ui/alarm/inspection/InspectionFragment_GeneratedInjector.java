/*
 * Hilt entry point through which InspectionFragment receives its injected members.
 */
package com.fc.helper.ui.alarm.inspection;

public interface InspectionFragment_GeneratedInjector {
  void injectInspectionFragment(InspectionFragment inspectionFragment);
}
