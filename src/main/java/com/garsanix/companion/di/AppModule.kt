package com.garsanix.companion.di

import com.garsanix.companion.Config
import com.garsanix.companion.data.remote.GeminiApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The system property [PROXY_URL_PROPERTY] points the app at another proxy, such as the local
 * stand-in; without it the app talks to [Config.PROXY_BASE_URL].
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    const val PROXY_URL_PROPERTY = "garsanix.proxyBaseUrl"

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient()

    @Provides
    @Singleton
    fun provideGeminiApiService(client: OkHttpClient): GeminiApiService = Retrofit.Builder()
        .baseUrl(System.getProperty(PROXY_URL_PROPERTY) ?: Config.PROXY_BASE_URL)
        .client(client)
        .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
        .build()
        .create(GeminiApiService::class.java)
}
