/*
 * Declares the Dagger component tree for the app: SingletonC is the root @Component, and each
 * nested subcomponent is attached to its parent by a small module that lists it under
 * subcomponents and binds its Builder to the matching Hilt builder type. The tree runs from
 * SingletonC to ActivityRetainedC and ServiceC, from ActivityRetainedC to ActivityC and
 * ViewModelC, from ActivityC to FragmentC and ViewC, and from FragmentC to ViewWithFragmentC. Each
 * component also implements entry-point interfaces, so Hilt's component managers can cast a
 * component to them and get child builders or factories from it. Per-screen ViewModel modules are
 * split: KeyModules sit in ActivityRetainedC and BindsModules in ViewModelC.
 */
package com.garsanix.companion;

import com.garsanix.companion.di.AppModule;
import com.garsanix.companion.ui.screens.chat.ChatViewModel_HiltModules;
import com.garsanix.companion.ui.screens.home.HomeViewModel_HiltModules;
import com.garsanix.companion.ui.screens.profile.ProfileViewModel_HiltModules;
import com.garsanix.companion.ui.screens.settings.SettingsViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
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
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class GarsanixApp_HiltComponents {
  /**
   * The private constructor keeps this holder from being instantiated; only its nested types are
   * used.
   */
  private GarsanixApp_HiltComponents() {
  }

  /**
   * Listing ViewWithFragmentC under subcomponents makes it a child of whichever component installs
   * this module, which here is FragmentC.
   */
  @dagger.Module(
      subcomponents = GarsanixApp_HiltComponents.ViewWithFragmentC.class
  )
  static interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(GarsanixApp_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  /**
   * Declares no modules of its own, so it sees only the bindings inherited from FragmentC and that
   * component's ancestors.
   */
  @Subcomponent
  public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Extending the Hilt builder interface gives this Dagger builder the methods Hilt calls; it
     * declares no extra setters.
     */
    @Subcomponent.Builder
    static interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  @dagger.Module(
      subcomponents = GarsanixApp_HiltComponents.FragmentC.class
  )
  static interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(GarsanixApp_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Implements FragmentEntryPoint so fragments can get default ViewModel factories, and the
   * ViewWithFragment builder entry point so views inside fragments can create their child
   * component.
   */
  @Subcomponent(
      modules = GarsanixApp_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  public static abstract class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    static interface Builder extends FragmentComponentBuilder {
    }
  }

  @dagger.Module(
      subcomponents = GarsanixApp_HiltComponents.ViewC.class
  )
  static interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(GarsanixApp_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed under ActivityC through ViewCBuilderModule rather than under FragmentC, so views
   * built from it see activity bindings but no fragment bindings.
   */
  @Subcomponent
  public static abstract class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    static interface Builder extends ViewComponentBuilder {
    }
  }

  @dagger.Module(
      subcomponents = GarsanixApp_HiltComponents.ViewModelC.class
  )
  static interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(GarsanixApp_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Each BindsModule here supplies the ViewModel binding for one screen, and HiltViewModelFactory
   * reads them through ViewModelFactoriesEntryPoint. A new screen ViewModel needs both its
   * BindsModule here and its KeyModule in ActivityRetainedC, as the four existing screens have.
   */
  @Subcomponent(
      modules = {
          ChatViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class
       }
  )
  public static abstract class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    static interface Builder extends ViewModelComponentBuilder {
    }
  }

  @dagger.Module(
      subcomponents = GarsanixApp_HiltComponents.ActivityC.class
  )
  static interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(GarsanixApp_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Implements MainActivity_GeneratedInjector, so this component performs MainActivity's field
   * injection; the FragmentC and ViewC builder modules make both of those its children.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          GarsanixApp_HiltComponents.FragmentCBuilderModule.class,
          GarsanixApp_HiltComponents.ViewCBuilderModule.class
       }
  )
  public static abstract class ActivityC implements MainActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    static interface Builder extends ActivityComponentBuilder {
    }
  }

  @dagger.Module(
      subcomponents = GarsanixApp_HiltComponents.ActivityRetainedC.class
  )
  static interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(GarsanixApp_HiltComponents.ActivityRetainedC.Builder builder);
  }

  @Subcomponent(
      modules = {
          ChatViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          GarsanixApp_HiltComponents.ActivityCBuilderModule.class,
          GarsanixApp_HiltComponents.ViewModelCBuilderModule.class
       }
  )
  @ActivityRetainedScoped
  public static abstract class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    static interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @dagger.Module(
      subcomponents = GarsanixApp_HiltComponents.ServiceC.class
  )
  static interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(GarsanixApp_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Declares no modules and is a direct child of SingletonC, so services see only
   * application-level bindings.
   */
  @Subcomponent
  public static abstract class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    static interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          GarsanixApp_HiltComponents.ActivityRetainedCBuilderModule.class,
          GarsanixApp_HiltComponents.ServiceCBuilderModule.class
       }
  )
  @Singleton
  public abstract static class SingletonC implements GarsanixApp_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }
}
