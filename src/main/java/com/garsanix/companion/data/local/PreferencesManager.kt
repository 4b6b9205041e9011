package com.garsanix.companion.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// One DataStore per process for the file, shared by every PreferencesManager.
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "garsanix_prefs")

/**
 * The user's profile, theme and stable id, kept on the device.
 */
@Singleton
class PreferencesManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val userNameKey = stringPreferencesKey("user_name")
    private val userAgeKey = intPreferencesKey("user_age")
    private val themeModeKey = stringPreferencesKey("theme_mode")
    private val userIdKey = stringPreferencesKey("user_id")

    fun getUserName(): Flow<String> = context.dataStore.data.map { it[userNameKey] ?: "" }

    fun getUserAge(): Flow<Int> = context.dataStore.data.map { it[userAgeKey] ?: 0 }

    fun getThemeMode(): Flow<ThemeMode> = context.dataStore.data.map { prefs ->
        prefs[themeModeKey]?.let { name -> ThemeMode.entries.firstOrNull { it.name == name } } ?: ThemeMode.SYSTEM
    }

    suspend fun setUserName(name: String) {
        context.dataStore.edit { it[userNameKey] = name }
    }

    suspend fun setUserAge(age: Int) {
        context.dataStore.edit { it[userAgeKey] = age }
    }

    suspend fun setThemeMode(mode: ThemeMode) {
        context.dataStore.edit { it[themeModeKey] = mode.name }
    }

    /**
     * Makes a random id on the first call and returns that same id from then on.
     */
    suspend fun ensureUserId(): String {
        var id = ""
        context.dataStore.edit { prefs -> id = prefs[userIdKey] ?: UUID.randomUUID().toString().also { prefs[userIdKey] = it } }
        return id
    }
}
