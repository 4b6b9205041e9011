/*
 * Registers ChatViewModel with Hilt's ViewModel lookup through two nested modules. BindsModule
 * puts the view model into a map under its fully qualified class name. KeyModule adds that same
 * name to a set of keys. The two string literals are identical, so the key and the map entry refer
 * to the same class.
 */
package com.garsanix.companion.ui.screens.chat;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChatViewModel_HiltModules {
  /**
   * The outer class only groups the modules, and the private constructor stops it from being
   * instantiated.
   */
  private ChatViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.garsanix.companion.ui.screens.chat.ChatViewModel")
    public abstract ViewModel binds(ChatViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.garsanix.companion.ui.screens.chat.ChatViewModel";
    }
  }
}
