/*
 * Builds ChatViewModel objects for Dagger. The factory holds one provider for ChatRepository and
 * one for PreferencesManager. Each get() asks both providers for a value and passes them to
 * newInstance, which runs the constructor. create only wraps the two providers. newInstance can
 * also be called directly with dependencies that are already resolved.
 */
package com.garsanix.companion.ui.screens.chat;

import com.garsanix.companion.data.local.PreferencesManager;
import com.garsanix.companion.data.repository.ChatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  private final Provider<ChatRepository> repositoryProvider;

  private final Provider<PreferencesManager> prefsProvider;

  public ChatViewModel_Factory(Provider<ChatRepository> repositoryProvider,
      Provider<PreferencesManager> prefsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ChatViewModel get() {
    // Both providers are queried again on each call, so whether two view models share a repository
    // or preferences object depends on what those providers return.
    return newInstance(repositoryProvider.get(), prefsProvider.get());
  }

  public static ChatViewModel_Factory create(Provider<ChatRepository> repositoryProvider,
      Provider<PreferencesManager> prefsProvider) {
    return new ChatViewModel_Factory(repositoryProvider, prefsProvider);
  }

  public static ChatViewModel newInstance(ChatRepository repository, PreferencesManager prefs) {
    return new ChatViewModel(repository, prefs);
  }
}
