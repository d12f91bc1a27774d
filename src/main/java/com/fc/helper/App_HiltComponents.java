package com.fc.helper;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;
import javax.inject.Singleton;

/**
 * The component tree Hilt's root processor writes for App. No module of the app has @InstallIn,
 * so the app's modules, view-model modules and injectors are listed here by hand. The app's classes
 * are named in full, one ui area per line and tagged with a trailing comment, so an area that is
 * out of the build can be commented out line by line.
 */
public final class App_HiltComponents {
  /**
   * A holder for the component types only; it is never instantiated.
   */
  private App_HiltComponents() {
  }

  /**
   * Makes ServiceC a child of the component that installs this module (SingletonC), and exposes
   * its builder under the type ServiceComponentManager looks up.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  @DisableInstallInCheck
  abstract interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Makes ActivityRetainedC a child of SingletonC.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  @DisableInstallInCheck
  abstract interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Makes ActivityC a child of ActivityRetainedC, so activities see retained and singleton
   * bindings.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  @DisableInstallInCheck
  abstract interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Makes ViewModelC a child of ActivityRetainedC, not of ActivityC, so view models never reach
   * activity-scoped bindings.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  @DisableInstallInCheck
  abstract interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Makes ViewC a child of ActivityC.
   */
  @Module(
      subcomponents = ViewC.class
  )
  @DisableInstallInCheck
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Makes FragmentC a child of ActivityC.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  @DisableInstallInCheck
  abstract interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Makes ViewWithFragmentC a child of FragmentC.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  abstract interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Component(
      modules = {
          com.fc.helper.di.CoroutinesModule.class,
          com.fc.helper.di.MqttModule.class,
          com.fc.helper.di.NetworkModule.class,
          com.fc.helper.di.RepositoryModule.class,
          com.fc.helper.di.WebSocketModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Lists no modules and no service injectors, so a Service gets no members injected through it.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Each KeyModule marks its view model as one the Hilt factory may create. Keep this list in step
   * with the BindsModule list in ViewModelC, area for area. The ui/task line holds two view models
   * under one tag, so commenting it out drops both. SavedStateHandleModule supplies the
   * SavedStateHandle that view models receive.
   */
  @Subcomponent(
      modules = {
          com.fc.helper.ui.alarm.AlarmDeviceViewModel_HiltModules.KeyModule.class, // ui/alarm
          com.fc.helper.ui.cameralive.PushFlowViewModel_HiltModules.KeyModule.class, // ui/cameralive
          com.fc.helper.ui.common.CommonViewModel_HiltModules.KeyModule.class, // ui/common
          com.fc.helper.ui.home.MainViewModel_HiltModules.KeyModule.class, // ui/home
          com.fc.helper.ui.login.LoginViewModel_HiltModules.KeyModule.class, // ui/login
          com.fc.helper.ui.map.OpenMapViewModel_HiltModules.KeyModule.class, // ui/map
          com.fc.helper.ui.otherlive.ProductPushStreamViewModel_HiltModules.KeyModule.class, // ui/otherlive
          com.fc.helper.ui.resource.ResourceViewModel_HiltModules.KeyModule.class, // ui/resource/ResourceViewModel
          com.fc.helper.ui.screenlive.ScreenLiveViewModel_HiltModules.KeyModule.class, // ui/screenlive/ScreenLiveViewModel
          com.fc.helper.ui.task.TaskViewModel_HiltModules.KeyModule.class, com.fc.helper.ui.task.detail.TaskDetailViewModel_HiltModules.KeyModule.class, // ui/task
          com.fc.helper.ui.task.create.TaskCreateViewModel_HiltModules.KeyModule.class, // ui/task/create
          com.fc.helper.ui.thirdstream.ThirdPushStreamViewModel_HiltModules.KeyModule.class, // ui/thirdstream
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // ActivityRetainedComponentManager builds this through the builder entry point on SingletonC.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * ActivityMqttModule and ActivityContextModule are bound at activity scope, one instance per
   * activity. Each listed injector adds that activity's inject method. The ui/lan and ui/task
   * lines hold several activities under one tag.
   */
  @Subcomponent(
      modules = {
          com.fc.helper.di.ActivityMqttModule.class,
          com.fc.helper.di.ActivityContextModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements
      com.fc.helper.ui.alarm.AlarmDeviceActivity_GeneratedInjector, // ui/alarm
      com.fc.helper.ui.cameralive.PushFlowActivity_GeneratedInjector, // ui/cameralive/PushFlowActivity
      com.fc.helper.ui.h5.WebViewActivity_GeneratedInjector, // ui/h5
      com.fc.helper.ui.home.MainActivity_GeneratedInjector, // ui/home
      com.fc.helper.ui.lan.LanMainActivity_GeneratedInjector, com.fc.helper.ui.lan.shared.SharedScreenActivity_GeneratedInjector, com.fc.helper.ui.lan.generated.GeneratedPushStreamActivity_GeneratedInjector, // ui/lan
      com.fc.helper.ui.login.LoginActivity_GeneratedInjector, // ui/login
      com.fc.helper.ui.map.OpenMapActivity_GeneratedInjector, // ui/map
      com.fc.helper.ui.otherlive.ProductPushStreamActivity_GeneratedInjector, // ui/otherlive
      com.fc.helper.ui.resource.ResourceActivity_GeneratedInjector, // ui/resource
      com.fc.helper.ui.screenlive.ScreenLiveActivity_GeneratedInjector, // ui/screenlive
      com.fc.helper.ui.splash.SplashActivity_GeneratedInjector, // ui/splash
      com.fc.helper.ui.task.TaskActivity_GeneratedInjector, com.fc.helper.ui.task.detail.TaskDetailActivity_GeneratedInjector, // ui/task
      com.fc.helper.ui.task.create.TaskCreateActivity_GeneratedInjector, // ui/task/create/TaskCreateActivity
      com.fc.helper.ui.thirdstream.ThirdPushStreamActivity_GeneratedInjector, // ui/thirdstream
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Reached from activities through ActivityComponentBuilderEntryPoint on ActivityRetainedC.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          com.fc.helper.ui.alarm.AlarmDeviceViewModel_HiltModules.BindsModule.class, // ui/alarm
          com.fc.helper.ui.cameralive.PushFlowViewModel_HiltModules.BindsModule.class, // ui/cameralive
          com.fc.helper.ui.common.CommonViewModel_HiltModules.BindsModule.class, // ui/common
          com.fc.helper.ui.home.MainViewModel_HiltModules.BindsModule.class, // ui/home
          com.fc.helper.ui.login.LoginViewModel_HiltModules.BindsModule.class, // ui/login
          com.fc.helper.ui.map.OpenMapViewModel_HiltModules.BindsModule.class, // ui/map
          com.fc.helper.ui.otherlive.ProductPushStreamViewModel_HiltModules.BindsModule.class, // ui/otherlive
          com.fc.helper.ui.resource.ResourceViewModel_HiltModules.BindsModule.class, // ui/resource/ResourceViewModel
          com.fc.helper.ui.screenlive.ScreenLiveViewModel_HiltModules.BindsModule.class, // ui/screenlive/ScreenLiveViewModel
          com.fc.helper.ui.task.TaskViewModel_HiltModules.BindsModule.class, com.fc.helper.ui.task.detail.TaskDetailViewModel_HiltModules.BindsModule.class, // ui/task
          com.fc.helper.ui.task.create.TaskCreateViewModel_HiltModules.BindsModule.class, // ui/task/create
          com.fc.helper.ui.thirdstream.ThirdPushStreamViewModel_HiltModules.BindsModule.class, // ui/thirdstream
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Reached through the ViewModelComponentBuilder bound in ActivityRetainedC.
    @Subcomponent.Builder
    abstract interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Has no modules and no injectors, so views built on an activity context get only inherited
   * bindings.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * The fragment injectors live here. The ui/alarm, ui/home and ui/otherlive lines each hold
   * several fragments under one tag.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements
      com.fc.helper.ui.alarm.inspection.InspectionFragment_GeneratedInjector, com.fc.helper.ui.alarm.blackfly.BlackFlyFragment_GeneratedInjector, // ui/alarm
      com.fc.helper.ui.home.task.TaskFragment_GeneratedInjector, com.fc.helper.ui.home.pushstream.PushStreamFragment_GeneratedInjector, com.fc.helper.ui.home.personalcenter.PersonalCenterFragment_GeneratedInjector, // ui/home
      com.fc.helper.ui.otherlive.list.OtherLiveFragment_GeneratedInjector, com.fc.helper.ui.otherlive.add.AddOrUpdateOtherLiveFragment_GeneratedInjector, // ui/otherlive
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Reached from fragments through FragmentComponentBuilderEntryPoint on ActivityC.
     */
    @Subcomponent.Builder
    abstract interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * A separate component from ViewC despite the same scope, used for views created with a fragment
   * context.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Reached through ViewWithFragmentComponentBuilderEntryPoint on FragmentC.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
