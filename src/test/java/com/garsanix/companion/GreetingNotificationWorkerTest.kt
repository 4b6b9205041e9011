/*
 * Runs GreetingNotificationWorker once and checks what it does. It should post a single
 * notification whose title is the greeting for the current hour and the stored name, and whose tap
 * opens MainActivity. It should also swap the enqueued unique work for a new run. A second test
 * pins the greeting's wording. Enqueued runs are read from WorkManager under WORK_NAME, keeping
 * only those in the ENQUEUED state.
 */
package com.garsanix.companion

import android.app.Application
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.garsanix.companion.data.local.PreferencesManager
import com.garsanix.companion.notification.GreetingNotificationWorker
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GreetingNotificationWorkerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun greetingWork() = WorkManager.getInstance(app)
        .getWorkInfosForUniqueWork(GreetingNotificationWorker.WORK_NAME).get()
        .filter { it.state == WorkInfo.State.ENQUEUED }

    @Test
    fun workerPostsTheGreetingAndSchedulesTheNextOne() {
        // single() requires exactly one greeting run to be enqueued already, before this test
        // schedules any.
        val scheduled = greetingWork().single().id
        GreetingNotificationWorker.scheduleNext(app)
        // Scheduling again still leaves one enqueued run, so a new run replaces the pending one
        // rather than adding to it.
        assertEquals(1, greetingWork().size)

        runBlocking { PreferencesManager(app).setUserName("Mia") }
        val worker = TestListenableWorkerBuilder<GreetingNotificationWorker>(app).build()
        // The worker is built by the testing library and its doWork is called directly, without
        // WorkManager running it.
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })

        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(
            GreetingNotificationWorker.greeting(LocalDateTime.now().hour, "Mia"),
            posted.extras.getString(NotificationCompat.EXTRA_TITLE)
        )
        // The notification's content intent must name MainActivity as its component.
        assertEquals(MainActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component?.className)
        // A different id shows the worker enqueued its own next run in place of the one seen at
        // the start.
        assertNotEquals(scheduled, greetingWork().single().id)
    }

    @Test
    fun greetingWordsFollowTheTimeOfDayAndTheName() {
        // Hour 8 gives morning, 13 afternoon and 21 evening. An empty name drops the comma and
        // name, leaving only the greeting and "!".
        assertEquals("Good morning, Mia!", GreetingNotificationWorker.greeting(8, "Mia"))
        assertEquals("Good afternoon!", GreetingNotificationWorker.greeting(13, ""))
        assertEquals("Good evening, Mia!", GreetingNotificationWorker.greeting(21, "Mia"))
    }
}
