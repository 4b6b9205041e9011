/*
 * Makes ProfileViewModel available through Hilt's ViewModel map. BindsModule contributes the view
 * model under its fully qualified class name. KeyModule adds the same name to the key set. Because
 * both entries use one literal string, the key and the mapped view model stay paired.
 */
package com.garsanix.companion.ui.screens.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProfileViewModel_HiltModules {
  private ProfileViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.garsanix.companion.ui.screens.profile.ProfileViewModel")
    public abstract ViewModel binds(ProfileViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The string returned here must stay equal to the StringKey in BindsModule, otherwise the key
     * set and the map would name different entries.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.garsanix.companion.ui.screens.profile.ProfileViewModel";
    }
  }
}
