package com.garsanix.companion

import android.app.NotificationManager
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.garsanix.companion.notification.GreetingNotificationWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ProxyRule()).around(compose)

    @Test
    fun appStartsOnTheChatScreenWithChannelAndGreetingScheduled() {
        val app = compose.activity.application
        assertNotNull(app.getSystemService(NotificationManager::class.java)!!
            .getNotificationChannel(GreetingNotificationWorker.CHANNEL_ID))
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(GreetingNotificationWorker.WORK_NAME).get()
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work.map { it.state })

        compose.onNodeWithContentDescription("Send").assertExists()
        compose.onNodeWithText("Redirecting…").assertDoesNotExist()
    }
}
