/*
 * Dagger factory that builds a new ChatRepository on each get(), taking a GeminiApiService and a
 * PreferencesManager from their providers at that moment. create() wraps the two providers, and
 * newInstance() is the plain constructor call that the graph can also invoke directly.
 */
package com.garsanix.companion.data.repository;

import com.garsanix.companion.data.local.PreferencesManager;
import com.garsanix.companion.data.remote.GeminiApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChatRepository_Factory implements Factory<ChatRepository> {
  private final Provider<GeminiApiService> apiServiceProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  public ChatRepository_Factory(Provider<GeminiApiService> apiServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public ChatRepository get() {
    // The providers are read here rather than in the constructor, so each get() asks both
    // providers again before constructing the repository.
    return newInstance(apiServiceProvider.get(), preferencesManagerProvider.get());
  }

  public static ChatRepository_Factory create(Provider<GeminiApiService> apiServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new ChatRepository_Factory(apiServiceProvider, preferencesManagerProvider);
  }

  public static ChatRepository newInstance(GeminiApiService apiService,
      PreferencesManager preferencesManager) {
    return new ChatRepository(apiService, preferencesManager);
  }
}
