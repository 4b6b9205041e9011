package com.garsanix.companion.di;

import com.garsanix.companion.data.remote.GeminiApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideGeminiApiServiceFactory implements Factory<GeminiApiService> {
  private final Provider<OkHttpClient> clientProvider;

  public AppModule_ProvideGeminiApiServiceFactory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public GeminiApiService get() {
    return provideGeminiApiService(clientProvider.get());
  }

  public static AppModule_ProvideGeminiApiServiceFactory create(Provider<OkHttpClient> clientProvider) {
    return new AppModule_ProvideGeminiApiServiceFactory(clientProvider);
  }

  public static GeminiApiService provideGeminiApiService(OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideGeminiApiService(client));
  }
}
