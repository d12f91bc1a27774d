/*
 * Maps Android layout resource ids and root-view tags to the binding classes for this module's 44
 * layouts, as an implementation of the data-binding library's DataBinderMapper. A SparseIntArray
 * built when the class loads turns a layout id into a small local constant. A switch on that
 * constant checks the root view's tag string, then constructs the matching binding class.
 * getLayoutId goes the other way, from tag string back to layout id, through a HashMap holding the
 * same 44 tag strings, so the two tables and the switch must list the same layouts with the same
 * tags. A separate table turns binding-variable ids 0 to 4 into their names, and the class reports
 * one other mapper from the library as a dependency.
 */
package com.fc.helper;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fc.helper.databinding.ActivityAccountBindingImpl;
import com.fc.helper.databinding.ActivityAlarmDeviceBindingImpl;
import com.fc.helper.databinding.ActivityCameraPushBindingImpl;
import com.fc.helper.databinding.ActivityGeneratedPushStreamBindingImpl;
import com.fc.helper.databinding.ActivityLanMainBindingImpl;
import com.fc.helper.databinding.ActivityLoginBindingImpl;
import com.fc.helper.databinding.ActivityMainBindingImpl;
import com.fc.helper.databinding.ActivityOpenMapBindingImpl;
import com.fc.helper.databinding.ActivityProductPushStreamBindingImpl;
import com.fc.helper.databinding.ActivityPushFlowBindingImpl;
import com.fc.helper.databinding.ActivityResourceBindingImpl;
import com.fc.helper.databinding.ActivityScreenLiveBindingImpl;
import com.fc.helper.databinding.ActivitySplashBindingImpl;
import com.fc.helper.databinding.ActivityTaskBindingImpl;
import com.fc.helper.databinding.ActivityTaskCreateBindingImpl;
import com.fc.helper.databinding.ActivityTaskDetailBindingImpl;
import com.fc.helper.databinding.ActivityThirdPushStreamBindingImpl;
import com.fc.helper.databinding.ActivityWebviewBindingImpl;
import com.fc.helper.databinding.AdapterItemAirBindingImpl;
import com.fc.helper.databinding.AdapterItemBlackFlyBindingImpl;
import com.fc.helper.databinding.AdapterItemInspectionBindingImpl;
import com.fc.helper.databinding.AdapterItemOtherLiveBindingImpl;
import com.fc.helper.databinding.AdapterItemServerBindingImpl;
import com.fc.helper.databinding.AdapterItemTaskBindingImpl;
import com.fc.helper.databinding.AdapterItemTaskDetailBindingImpl;
import com.fc.helper.databinding.AdapterItemThirdAddressBindingImpl;
import com.fc.helper.databinding.AdapterThirdSourceBindingImpl;
import com.fc.helper.databinding.DialogAddSelectBindingImpl;
import com.fc.helper.databinding.DialogAppUpdateBindingImpl;
import com.fc.helper.databinding.DialogBlackFlyBindingImpl;
import com.fc.helper.databinding.DialogCreateWarningBindingImpl;
import com.fc.helper.databinding.DialogInspectionBindingImpl;
import com.fc.helper.databinding.DialogOptionsAirBindingImpl;
import com.fc.helper.databinding.DialogPhotoPreviewBindingImpl;
import com.fc.helper.databinding.DialogPushSettingBindingImpl;
import com.fc.helper.databinding.DialogServerListBindingImpl;
import com.fc.helper.databinding.FragmentAddUpdateOtherLiveBindingImpl;
import com.fc.helper.databinding.FragmentBlackFlyBindingImpl;
import com.fc.helper.databinding.FragmentInspectionBindingImpl;
import com.fc.helper.databinding.FragmentOtherLiveBindingImpl;
import com.fc.helper.databinding.FragmentPersonalCenterBindingImpl;
import com.fc.helper.databinding.FragmentPushStreamBindingImpl;
import com.fc.helper.databinding.FragmentTaskBindingImpl;
import com.fc.helper.databinding.LayoutCustomMakeCallViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static and filled once, so all instances share the same
 * lookups and any instance gives the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids numbered 1 to 44, one per layout, used only as switch labels in getDataBinder. They
   * start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder treats 0
   * as "not one of these layouts". Each must stay a distinct compile-time constant for the switch
   * to compile.
   */
  private static final int LAYOUT_ACTIVITYACCOUNT = 1;

  private static final int LAYOUT_ACTIVITYALARMDEVICE = 2;

  private static final int LAYOUT_ACTIVITYCAMERAPUSH = 3;

  private static final int LAYOUT_ACTIVITYGENERATEDPUSHSTREAM = 4;

  private static final int LAYOUT_ACTIVITYLANMAIN = 5;

  private static final int LAYOUT_ACTIVITYLOGIN = 6;

  private static final int LAYOUT_ACTIVITYMAIN = 7;

  private static final int LAYOUT_ACTIVITYOPENMAP = 8;

  private static final int LAYOUT_ACTIVITYPRODUCTPUSHSTREAM = 9;

  private static final int LAYOUT_ACTIVITYPUSHFLOW = 10;

  private static final int LAYOUT_ACTIVITYRESOURCE = 11;

  private static final int LAYOUT_ACTIVITYSCREENLIVE = 12;

  private static final int LAYOUT_ACTIVITYSPLASH = 13;

  private static final int LAYOUT_ACTIVITYTASK = 14;

  private static final int LAYOUT_ACTIVITYTASKCREATE = 15;

  private static final int LAYOUT_ACTIVITYTASKDETAIL = 16;

  private static final int LAYOUT_ACTIVITYTHIRDPUSHSTREAM = 17;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 18;

  private static final int LAYOUT_ADAPTERITEMAIR = 19;

  private static final int LAYOUT_ADAPTERITEMBLACKFLY = 20;

  private static final int LAYOUT_ADAPTERITEMINSPECTION = 21;

  private static final int LAYOUT_ADAPTERITEMOTHERLIVE = 22;

  private static final int LAYOUT_ADAPTERITEMSERVER = 23;

  private static final int LAYOUT_ADAPTERITEMTASK = 24;

  private static final int LAYOUT_ADAPTERITEMTASKDETAIL = 25;

  private static final int LAYOUT_ADAPTERITEMTHIRDADDRESS = 26;

  private static final int LAYOUT_ADAPTERTHIRDSOURCE = 27;

  private static final int LAYOUT_DIALOGADDSELECT = 28;

  private static final int LAYOUT_DIALOGAPPUPDATE = 29;

  private static final int LAYOUT_DIALOGBLACKFLY = 30;

  private static final int LAYOUT_DIALOGCREATEWARNING = 31;

  private static final int LAYOUT_DIALOGINSPECTION = 32;

  private static final int LAYOUT_DIALOGOPTIONSAIR = 33;

  private static final int LAYOUT_DIALOGPHOTOPREVIEW = 34;

  private static final int LAYOUT_DIALOGPUSHSETTING = 35;

  private static final int LAYOUT_DIALOGSERVERLIST = 36;

  private static final int LAYOUT_FRAGMENTADDUPDATEOTHERLIVE = 37;

  private static final int LAYOUT_FRAGMENTBLACKFLY = 38;

  private static final int LAYOUT_FRAGMENTINSPECTION = 39;

  private static final int LAYOUT_FRAGMENTOTHERLIVE = 40;

  private static final int LAYOUT_FRAGMENTPERSONALCENTER = 41;

  private static final int LAYOUT_FRAGMENTPUSHSTREAM = 42;

  private static final int LAYOUT_FRAGMENTTASK = 43;

  /**
   * Highest local id, 44, which matches the initial capacity given to both lookup tables. A new
   * layout would take 45 and needs a constant here, an entry in both tables and a case in the
   * switch.
   */
  private static final int LAYOUT_LAYOUTCUSTOMMAKECALLVIEW = 44;

  /**
   * Translates an R.layout resource id into the local constant above. The keys are resource ids
   * assigned by the resource build, so they are neither small nor contiguous; a sparse map is used
   * instead of an array index. Capacity 44 is only a starting size, and further puts still work.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(44);

  static {
    // Filled once in this static block when the class is initialized, so the table is complete
    // before any getDataBinder call reads it. Example: R.layout.activity_account maps to 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.activity_account, LAYOUT_ACTIVITYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.activity_alarm_device, LAYOUT_ACTIVITYALARMDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.activity_camera_push, LAYOUT_ACTIVITYCAMERAPUSH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.activity_generated_push_stream, LAYOUT_ACTIVITYGENERATEDPUSHSTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.activity_lan_main, LAYOUT_ACTIVITYLANMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.activity_open_map, LAYOUT_ACTIVITYOPENMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.activity_product_push_stream, LAYOUT_ACTIVITYPRODUCTPUSHSTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.activity_push_flow, LAYOUT_ACTIVITYPUSHFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.activity_resource, LAYOUT_ACTIVITYRESOURCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.activity_screen_live, LAYOUT_ACTIVITYSCREENLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.activity_task, LAYOUT_ACTIVITYTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.activity_task_create, LAYOUT_ACTIVITYTASKCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.activity_task_detail, LAYOUT_ACTIVITYTASKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.activity_third_push_stream, LAYOUT_ACTIVITYTHIRDPUSHSTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.adapter_item_air, LAYOUT_ADAPTERITEMAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.adapter_item_black_fly, LAYOUT_ADAPTERITEMBLACKFLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.adapter_item_inspection, LAYOUT_ADAPTERITEMINSPECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.adapter_item_other_live, LAYOUT_ADAPTERITEMOTHERLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.adapter_item_server, LAYOUT_ADAPTERITEMSERVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.adapter_item_task, LAYOUT_ADAPTERITEMTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.adapter_item_task_detail, LAYOUT_ADAPTERITEMTASKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.adapter_item_third_address, LAYOUT_ADAPTERITEMTHIRDADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.adapter_third_source, LAYOUT_ADAPTERTHIRDSOURCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.dialog_add_select, LAYOUT_DIALOGADDSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.dialog_app_update, LAYOUT_DIALOGAPPUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.dialog_black_fly, LAYOUT_DIALOGBLACKFLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.dialog_create_warning, LAYOUT_DIALOGCREATEWARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.dialog_inspection, LAYOUT_DIALOGINSPECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.dialog_options_air, LAYOUT_DIALOGOPTIONSAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.dialog_photo_preview, LAYOUT_DIALOGPHOTOPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.dialog_push_setting, LAYOUT_DIALOGPUSHSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.dialog_server_list, LAYOUT_DIALOGSERVERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.fragment_add_update_other_live, LAYOUT_FRAGMENTADDUPDATEOTHERLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.fragment_black_fly, LAYOUT_FRAGMENTBLACKFLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.fragment_inspection, LAYOUT_FRAGMENTINSPECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.fragment_other_live, LAYOUT_FRAGMENTOTHERLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.fragment_personal_center, LAYOUT_FRAGMENTPERSONALCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.fragment_push_stream, LAYOUT_FRAGMENTPUSHSTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.fragment_task, LAYOUT_FRAGMENTTASK);
    // Each layout appears once in this block. Putting the same resource id twice would keep only
    // the later value and silently send that layout to another case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fc.helper.R.layout.layout_custom_make_call_view, LAYOUT_LAYOUTCUSTOMMAKECALLVIEW);
  }

  /**
   * Builds the binding for a view inflated from layoutId. An id not in INTERNAL_LAYOUT_ID_LOOKUP
   * yields 0, and the method returns null without touching the view. For a known id, the root
   * view's tag must be the string for that same layout, or the call throws. Example:
   * R.layout.activity_login looks up to 6 and case LAYOUT_ACTIVITYLOGIN runs; the tag
   * "layout/activity_login_0" matches, and a new ActivityLoginBindingImpl is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The table only ever holds values 1 to 44, so this test is false exactly when layoutId is not
    // one of this module's layouts.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be mapped, so a foreign layout whose view
      // has no tag still returns null instead of throwing.
      final Object tag = view.getTag();
      // For a mapped layout a null tag is a hard error, raised as a RuntimeException before the
      // switch, so no case has to deal with null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with one literal, then either returns a new binding or throws
      // IllegalArgumentException naming the layout and the received tag. No case falls through,
      // and the braces keep each block's scope separate.
      switch(localizedLayoutId) {
        // Local id 1. Every label below corresponds to a value the lookup table can return for an
        // incoming layout id, one label per value.
        case  LAYOUT_ACTIVITYACCOUNT: {
          // The literal is the receiver of equals, so the tag may be any object. A tag that is not
          // a String, or that names another layout, never equals the literal and ends in the throw
          // below.
          if ("layout/activity_account_0".equals(tag)) {
            // A fresh binding object is created on each successful call; nothing is cached here.
            return new ActivityAccountBindingImpl(component, view);
          }
          // The message includes the received tag, so a mismatch between the inflated view and the
          // requested layout id shows both sides.
          throw new IllegalArgumentException("The tag for activity_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALARMDEVICE: {
          if ("layout/activity_alarm_device_0".equals(tag)) {
            return new ActivityAlarmDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_alarm_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMERAPUSH: {
          if ("layout/activity_camera_push_0".equals(tag)) {
            return new ActivityCameraPushBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera_push is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGENERATEDPUSHSTREAM: {
          if ("layout/activity_generated_push_stream_0".equals(tag)) {
            return new ActivityGeneratedPushStreamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_generated_push_stream is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLANMAIN: {
          if ("layout/activity_lan_main_0".equals(tag)) {
            return new ActivityLanMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lan_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPENMAP: {
          if ("layout/activity_open_map_0".equals(tag)) {
            return new ActivityOpenMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_open_map is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRODUCTPUSHSTREAM: {
          if ("layout/activity_product_push_stream_0".equals(tag)) {
            return new ActivityProductPushStreamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_product_push_stream is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUSHFLOW: {
          if ("layout/activity_push_flow_0".equals(tag)) {
            return new ActivityPushFlowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_push_flow is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESOURCE: {
          if ("layout/activity_resource_0".equals(tag)) {
            return new ActivityResourceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_resource is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCREENLIVE: {
          if ("layout/activity_screen_live_0".equals(tag)) {
            return new ActivityScreenLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_screen_live is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTASK: {
          if ("layout/activity_task_0".equals(tag)) {
            return new ActivityTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_task is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTASKCREATE: {
          if ("layout/activity_task_create_0".equals(tag)) {
            return new ActivityTaskCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_task_create is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTASKDETAIL: {
          if ("layout/activity_task_detail_0".equals(tag)) {
            return new ActivityTaskDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_task_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTHIRDPUSHSTREAM: {
          if ("layout/activity_third_push_stream_0".equals(tag)) {
            return new ActivityThirdPushStreamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_third_push_stream is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        // Adapter item layouts go through the same pattern as the activity layouts. The only
        // per-case differences are the tag literal, the binding class and the layout name in the
        // message.
        case  LAYOUT_ADAPTERITEMAIR: {
          if ("layout/adapter_item_air_0".equals(tag)) {
            return new AdapterItemAirBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_air is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMBLACKFLY: {
          if ("layout/adapter_item_black_fly_0".equals(tag)) {
            return new AdapterItemBlackFlyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_black_fly is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMINSPECTION: {
          if ("layout/adapter_item_inspection_0".equals(tag)) {
            return new AdapterItemInspectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_inspection is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMOTHERLIVE: {
          if ("layout/adapter_item_other_live_0".equals(tag)) {
            return new AdapterItemOtherLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_other_live is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMSERVER: {
          if ("layout/adapter_item_server_0".equals(tag)) {
            return new AdapterItemServerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_server is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMTASK: {
          if ("layout/adapter_item_task_0".equals(tag)) {
            return new AdapterItemTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_task is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMTASKDETAIL: {
          if ("layout/adapter_item_task_detail_0".equals(tag)) {
            return new AdapterItemTaskDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_task_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMTHIRDADDRESS: {
          if ("layout/adapter_item_third_address_0".equals(tag)) {
            return new AdapterItemThirdAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_third_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERTHIRDSOURCE: {
          if ("layout/adapter_third_source_0".equals(tag)) {
            return new AdapterThirdSourceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_third_source is invalid. Received: " + tag);
        }
        // The tag literal in each case must equal the key stored for the same layout in
        // InnerLayoutIdLookup. getLayoutId and this switch describe one mapping from opposite
        // ends, and a mismatch would make a tag resolve to a layout that then rejects it.
        case  LAYOUT_DIALOGADDSELECT: {
          if ("layout/dialog_add_select_0".equals(tag)) {
            return new DialogAddSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_select is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAPPUPDATE: {
          if ("layout/dialog_app_update_0".equals(tag)) {
            return new DialogAppUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_app_update is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBLACKFLY: {
          if ("layout/dialog_black_fly_0".equals(tag)) {
            return new DialogBlackFlyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_black_fly is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCREATEWARNING: {
          if ("layout/dialog_create_warning_0".equals(tag)) {
            return new DialogCreateWarningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_create_warning is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINSPECTION: {
          if ("layout/dialog_inspection_0".equals(tag)) {
            return new DialogInspectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_inspection is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGOPTIONSAIR: {
          if ("layout/dialog_options_air_0".equals(tag)) {
            return new DialogOptionsAirBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_options_air is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPHOTOPREVIEW: {
          if ("layout/dialog_photo_preview_0".equals(tag)) {
            return new DialogPhotoPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_photo_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPUSHSETTING: {
          if ("layout/dialog_push_setting_0".equals(tag)) {
            return new DialogPushSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_push_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSERVERLIST: {
          if ("layout/dialog_server_list_0".equals(tag)) {
            return new DialogServerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_server_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDUPDATEOTHERLIVE: {
          if ("layout/fragment_add_update_other_live_0".equals(tag)) {
            return new FragmentAddUpdateOtherLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_update_other_live is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLACKFLY: {
          if ("layout/fragment_black_fly_0".equals(tag)) {
            return new FragmentBlackFlyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_black_fly is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINSPECTION: {
          if ("layout/fragment_inspection_0".equals(tag)) {
            return new FragmentInspectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inspection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOTHERLIVE: {
          if ("layout/fragment_other_live_0".equals(tag)) {
            return new FragmentOtherLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_other_live is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERSONALCENTER: {
          if ("layout/fragment_personal_center_0".equals(tag)) {
            return new FragmentPersonalCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_personal_center is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUSHSTREAM: {
          if ("layout/fragment_push_stream_0".equals(tag)) {
            return new FragmentPushStreamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_push_stream is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTASK: {
          if ("layout/fragment_task_0".equals(tag)) {
            return new FragmentTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_task is invalid. Received: " + tag);
        }
        // Last case. A layout added to INTERNAL_LAYOUT_ID_LOOKUP without a case here would pass
        // the > 0 test, match no label and reach the final return null.
        case  LAYOUT_LAYOUTCUSTOMMAKECALLVIEW: {
          if ("layout/layout_custom_make_call_view_0".equals(tag)) {
            return new LayoutCustomMakeCallViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_custom_make_call_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is absent from the lookup table, because every one of the 44
    // cases either returns or throws.
    return null;
  }

  /**
   * Variant for a layout whose root inflates to several views; only views[0] supplies the tag. A
   * null or empty array returns null at once, and a mapped layout whose first view has no tag
   * throws. Every other input also returns null, because the switch below has no labels, so none
   * of the 44 layouts is built from a view array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array cannot cause an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method, done only after the array check passes.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Inverse of the tag check: a tag such as "layout/activity_main_0" returns
   * R.layout.activity_main. A null tag, or any string not in InnerLayoutIdLookup, gives 0, the
   * same value INTERNAL_LAYOUT_ID_LOOKUP uses for a missing key.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early for null skips the lookup, and with it the first-use initialization of
    // InnerLayoutIdLookup. The result, 0, is what a miss would give anyway.
    if (tag == null) {
      return 0;
    }
    // The map holds Integer values, so a miss comes back as null. It must become 0 before
    // unboxing, since unboxing null directly would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name using InnerBrLookup. Ids 0 to 4 give "_all", "bean",
   * "listener", "viewModel" and "viewmodel". Any other id, negative ones included, gives null,
   * because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Reports one other mapper, the base-adapters mapper from the data-binding library. Each call
   * returns a new one-element list holding a new instance of that mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Static nested holder whose table is built on the first read of sKeys, not when the outer class
   * loads, so it stays empty until convertBrIdToString is first called. Ids 3 and 4 differ only in
   * letter case and are separate entries; lookups go by integer, so both names stay reachable.
   */
  private static class InnerBrLookup {
    /**
     * Five entries for the contiguous ids 0 to 4. SparseArray keeps its keys sorted and finds them
     * by binary search, so insertion order does not affect lookups.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "listener");
      sKeys.put(3, "viewModel");
      sKeys.put(4, "viewmodel");
    }
  }

  /**
   * Maps each tag string to its R.layout id, the reverse of the check in getDataBinder. Like
   * InnerBrLookup, it is initialized on first use, which here means the first getLayoutId call
   * with a non-null tag. String keys compare by content, so a tag built at run time with the same
   * characters still matches.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 44 for 44 keys. With the default load factor of 0.75 the table starts with
     * 64 buckets and a resize threshold of 48, so filling it causes no resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(44);

    static {
      // Every key starts with "layout/" and ends in "_0", the same form the switch in
      // getDataBinder tests. Example: "layout/activity_account_0" maps to
      // R.layout.activity_account, which INTERNAL_LAYOUT_ID_LOOKUP then maps to 1.
      sKeys.put("layout/activity_account_0", com.fc.helper.R.layout.activity_account);
      sKeys.put("layout/activity_alarm_device_0", com.fc.helper.R.layout.activity_alarm_device);
      sKeys.put("layout/activity_camera_push_0", com.fc.helper.R.layout.activity_camera_push);
      sKeys.put("layout/activity_generated_push_stream_0", com.fc.helper.R.layout.activity_generated_push_stream);
      sKeys.put("layout/activity_lan_main_0", com.fc.helper.R.layout.activity_lan_main);
      sKeys.put("layout/activity_login_0", com.fc.helper.R.layout.activity_login);
      sKeys.put("layout/activity_main_0", com.fc.helper.R.layout.activity_main);
      sKeys.put("layout/activity_open_map_0", com.fc.helper.R.layout.activity_open_map);
      sKeys.put("layout/activity_product_push_stream_0", com.fc.helper.R.layout.activity_product_push_stream);
      sKeys.put("layout/activity_push_flow_0", com.fc.helper.R.layout.activity_push_flow);
      sKeys.put("layout/activity_resource_0", com.fc.helper.R.layout.activity_resource);
      sKeys.put("layout/activity_screen_live_0", com.fc.helper.R.layout.activity_screen_live);
      sKeys.put("layout/activity_splash_0", com.fc.helper.R.layout.activity_splash);
      sKeys.put("layout/activity_task_0", com.fc.helper.R.layout.activity_task);
      sKeys.put("layout/activity_task_create_0", com.fc.helper.R.layout.activity_task_create);
      sKeys.put("layout/activity_task_detail_0", com.fc.helper.R.layout.activity_task_detail);
      sKeys.put("layout/activity_third_push_stream_0", com.fc.helper.R.layout.activity_third_push_stream);
      sKeys.put("layout/activity_webview_0", com.fc.helper.R.layout.activity_webview);
      sKeys.put("layout/adapter_item_air_0", com.fc.helper.R.layout.adapter_item_air);
      sKeys.put("layout/adapter_item_black_fly_0", com.fc.helper.R.layout.adapter_item_black_fly);
      sKeys.put("layout/adapter_item_inspection_0", com.fc.helper.R.layout.adapter_item_inspection);
      sKeys.put("layout/adapter_item_other_live_0", com.fc.helper.R.layout.adapter_item_other_live);
      sKeys.put("layout/adapter_item_server_0", com.fc.helper.R.layout.adapter_item_server);
      sKeys.put("layout/adapter_item_task_0", com.fc.helper.R.layout.adapter_item_task);
      sKeys.put("layout/adapter_item_task_detail_0", com.fc.helper.R.layout.adapter_item_task_detail);
      sKeys.put("layout/adapter_item_third_address_0", com.fc.helper.R.layout.adapter_item_third_address);
      sKeys.put("layout/adapter_third_source_0", com.fc.helper.R.layout.adapter_third_source);
      sKeys.put("layout/dialog_add_select_0", com.fc.helper.R.layout.dialog_add_select);
      sKeys.put("layout/dialog_app_update_0", com.fc.helper.R.layout.dialog_app_update);
      sKeys.put("layout/dialog_black_fly_0", com.fc.helper.R.layout.dialog_black_fly);
      sKeys.put("layout/dialog_create_warning_0", com.fc.helper.R.layout.dialog_create_warning);
      sKeys.put("layout/dialog_inspection_0", com.fc.helper.R.layout.dialog_inspection);
      sKeys.put("layout/dialog_options_air_0", com.fc.helper.R.layout.dialog_options_air);
      sKeys.put("layout/dialog_photo_preview_0", com.fc.helper.R.layout.dialog_photo_preview);
      sKeys.put("layout/dialog_push_setting_0", com.fc.helper.R.layout.dialog_push_setting);
      sKeys.put("layout/dialog_server_list_0", com.fc.helper.R.layout.dialog_server_list);
      sKeys.put("layout/fragment_add_update_other_live_0", com.fc.helper.R.layout.fragment_add_update_other_live);
      sKeys.put("layout/fragment_black_fly_0", com.fc.helper.R.layout.fragment_black_fly);
      sKeys.put("layout/fragment_inspection_0", com.fc.helper.R.layout.fragment_inspection);
      sKeys.put("layout/fragment_other_live_0", com.fc.helper.R.layout.fragment_other_live);
      sKeys.put("layout/fragment_personal_center_0", com.fc.helper.R.layout.fragment_personal_center);
      sKeys.put("layout/fragment_push_stream_0", com.fc.helper.R.layout.fragment_push_stream);
      sKeys.put("layout/fragment_task_0", com.fc.helper.R.layout.fragment_task);
      // Last of the 44 entries. A repeated key would keep only the later put, so each tag must
      // name exactly one layout.
      sKeys.put("layout/layout_custom_make_call_view_0", com.fc.helper.R.layout.layout_custom_make_call_view);
    }
  }
}
