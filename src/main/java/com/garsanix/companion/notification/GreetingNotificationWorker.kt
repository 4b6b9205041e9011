package com.garsanix.companion.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.garsanix.companion.MainActivity
import com.garsanix.companion.R
import com.garsanix.companion.data.local.PreferencesManager
import java.time.Duration
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first

/**
 * Posts a greeting at each greeting time and schedules the next one.
 */
class GreetingNotificationWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val name = PreferencesManager(applicationContext).getUserName().first()
        val intent = Intent(applicationContext, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentTitle(greeting(LocalDateTime.now().hour, name))
            .setContentText("Garsanix is here whenever you want to chat.")
            .setContentIntent(
                PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_IMMUTABLE)
            )
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(applicationContext).notify(NOTIFICATION_ID, notification)
        scheduleNext(applicationContext)
        return Result.success()
    }

    companion object {
        const val CHANNEL_ID = "garsanix_greetings"
        const val WORK_NAME = "garsanix_greeting"
        const val NOTIFICATION_ID = 1001
        private val GREETING_HOURS = listOf(9, 18)

        fun ensureChannel(context: Context) {
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Greetings", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }

        /**
         * Replaces any pending greeting, so that each start of the app leaves one greeting queued.
         */
        fun scheduleNext(context: Context) {
            val now = LocalDateTime.now()
            val next = (0..1).flatMap { day -> GREETING_HOURS.map { now.toLocalDate().plusDays(day.toLong()).atTime(it, 0) } }
                .first { it.isAfter(now) }
            val request = OneTimeWorkRequestBuilder<GreetingNotificationWorker>()
                .setInitialDelay(Duration.between(now, next).toMillis(), TimeUnit.MILLISECONDS)
                .build()
            WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
        }

        fun greeting(hour: Int, name: String): String {
            val words = when (hour) {
                in 5..11 -> "Good morning"
                in 12..16 -> "Good afternoon"
                else -> "Good evening"
            }
            return if (name.isBlank()) "$words!" else "$words, $name!"
        }
    }
}
