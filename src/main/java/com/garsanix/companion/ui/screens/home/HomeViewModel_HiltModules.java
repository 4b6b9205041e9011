/*
 * Registers HomeViewModel with Hilt's ViewModel lookup. BindsModule maps the view model into the
 * ViewModel map, keyed by its fully qualified class name. KeyModule contributes that identical
 * name to the key set, so the map entry and the key always match.
 */
package com.garsanix.companion.ui.screens.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Being abstract, binds has no body; Dagger supplies the HomeViewModel it already knows how to
     * build and exposes it as a ViewModel.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.garsanix.companion.ui.screens.home.HomeViewModel")
    public abstract ViewModel binds(HomeViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.garsanix.companion.ui.screens.home.HomeViewModel";
    }
  }
}
