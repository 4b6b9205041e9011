/*
 * Dagger factory that obtains the OkHttpClient from the AppModule singleton and throws if the
 * module returns null.
 */
package com.garsanix.companion.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  @SuppressWarnings("FunctionalOverloadable")
  @Override
  public OkHttpClient get() {
    return provideOkHttpClient();
  }

  public static AppModule_ProvideOkHttpClientFactory create() {
    // The factory holds no state, so one shared instance is returned, created by the holder class
    // on first access.
    return InstanceHolder.INSTANCE;
  }

  @SuppressWarnings("FunctionalOverloadable")
  public static OkHttpClient provideOkHttpClient() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOkHttpClient());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideOkHttpClientFactory INSTANCE = new AppModule_ProvideOkHttpClientFactory();
  }
}
