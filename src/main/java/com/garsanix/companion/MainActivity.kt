/*
 * Hosts the app's Compose UI behind a splash screen and themes the navigation graph from a stored
 * preference. On Android 13 and later, each creation first checks the notification permission and
 * asks for it if missing. The launcher field schedules the next greeting only when the user grants
 * it. The content collects the theme-mode flow from the injected PreferencesManager, so a stored
 * change recomposes GarsanixTheme around GarsanixNavGraph.
 */
package com.garsanix.companion

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import com.garsanix.companion.data.local.PreferencesManager
import com.garsanix.companion.data.local.ThemeMode
import com.garsanix.companion.notification.GreetingNotificationWorker
import com.garsanix.companion.ui.theme.GarsanixTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * Hilt fills this during super.onCreate, so it is first read inside setContent, after that
     * call.
     */
    @Inject lateinit var preferencesManager: PreferencesManager

    // Launcher for POST_NOTIFICATIONS permission (Android 13+)
    private val notifPermLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            // Only a grant schedules here; GarsanixApp also schedules on every process start.
            GreetingNotificationWorker.scheduleNext(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library requires this call before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, true)

        // Request POST_NOTIFICATIONS on Android 13+ if not yet granted
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED
            ) {
                notifPermLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        setContent {
            // Until the flow emits its first stored value, the theme follows SYSTEM.
            val themeMode by preferencesManager.getThemeMode()
                .collectAsState(initial = ThemeMode.SYSTEM)
            GarsanixTheme(themeMode = themeMode) {
                GarsanixNavGraph()
            }
        }
    }
}
