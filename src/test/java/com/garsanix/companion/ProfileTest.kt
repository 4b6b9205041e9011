/*
 * Fills in the profile screen and follows the values through. It saves a name and age, then tries
 * a non-number age, which is refused while the changed name is still saved. It then checks that
 * the name appears in the chat greeting and that both values come back after the activity is
 * recreated. Values are checked in PreferencesManager's stored flows, not only on screen. A second
 * test checks that ensureUserId gives the same id when called twice.
 */
package com.garsanix.companion

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.garsanix.companion.data.local.PreferencesManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    private val proxy = ProxyRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(proxy).around(compose)

    /**
     * A new PreferencesManager is built on each read from the activity's context, so the activity
     * must already be launched.
     */
    private val prefs get() = PreferencesManager(compose.activity.applicationContext)

    /**
     * hasText matches the field's label or its current value, which is why field("29") later finds
     * the age field by what it holds.
     */
    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))

    // waitUntil alone does not run the main looper, where the DataStore edit makes its change.
    private fun waitForStored(name: String, age: Int) = compose.waitUntil(10_000) {
        compose.waitForIdle()
        runBlocking { prefs.getUserName().first() == name && prefs.getUserAge().first() == age }
    }

    @Test
    fun nameAndAgeAreStoredGreetedAndShownAgain() {
        compose.onNodeWithContentDescription("Profile").performClick()
        field("Name").performTextClearance()
        field("Name").performTextInput("Mia")
        field("Age").performTextClearance()
        field("Age").performTextInput("29")
        compose.onNodeWithText("Save").performClick()
        waitForStored("Mia", 29)

        // Nothing is cleared first, so the name becomes "Mia Rose".
        field("Name").performTextInput(" Rose")
        field("Age").performTextClearance()
        field("Age").performTextInput("old")
        compose.onNodeWithText("Save").performClick()
        compose.onNodeWithText("Age must be a number").assertExists()
        // Age stays 29 while the name is still saved, so a bad age blocks only the age.
        waitForStored("Mia Rose", 29)

        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitUntil(10_000) {
            compose.onAllNodesWithText("Hi Mia Rose! How can I help you today?").fetchSemanticsNodes().isNotEmpty()
        }

        // Recreating destroys and restarts the activity, so the values shown next must come from
        // storage.
        compose.activityRule.scenario.recreate()
        compose.onNodeWithContentDescription("Profile").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Mia Rose").fetchSemanticsNodes().isNotEmpty() }
        field("29").assertExists()
    }

    @Test
    fun userIdIsMadeOnceAndKept() {
        // The chat screen's own edits, which need the main thread, are through before it blocks.
        proxy.settleEdits()
        val first = runBlocking { prefs.ensureUserId() }
        // A second call must return the stored id rather than make a new one.
        assertEquals(first, runBlocking { prefs.ensureUserId() })
    }
}
