package com.garsanix.companion

import androidx.work.Configuration
import com.garsanix.companion.notification.GreetingNotificationWorker
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class GarsanixApp : Hilt_GarsanixApp(), Configuration.Provider {
    // WorkManager starts on demand with this configuration, on its first use in onCreate.
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    /**
     * Runs once per process start, before any activity, so the channel and schedule exist even
     * without UI.
     */
    override fun onCreate() {
        super.onCreate()
        // Create the notification channel so it exists before any worker fires
        GreetingNotificationWorker.ensureChannel(this)
        // Enqueue the next greeting job
        GreetingNotificationWorker.scheduleNext(this)
    }
}
