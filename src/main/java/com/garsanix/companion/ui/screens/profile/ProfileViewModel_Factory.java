/*
 * Creates ProfileViewModel for Dagger from a single PreferencesManager provider. get() resolves
 * the provider and forwards the value to newInstance, which calls the constructor. create builds
 * the factory around a provider. Code that already holds a PreferencesManager can call newInstance
 * directly.
 */
package com.garsanix.companion.ui.screens.profile;

import com.garsanix.companion.data.local.PreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  public ProfileViewModel_Factory(Provider<PreferencesManager> preferencesManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public ProfileViewModel get() {
    // The provider is resolved on every call rather than cached here, so repeated get() calls can
    // yield different PreferencesManager objects.
    return newInstance(preferencesManagerProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new ProfileViewModel_Factory(preferencesManagerProvider);
  }

  public static ProfileViewModel newInstance(PreferencesManager preferencesManager) {
    return new ProfileViewModel(preferencesManager);
  }
}
