/*
 * Drives the chat-history drawer through MainActivity against ProxyStub. Two chats are sent in
 * separate sessions, then reopened one at a time, and one is deleted. Last, a new chat is started,
 * with a wait on the screen after every step. ProxyStub keeps saved sessions in memory per user id
 * and is started fresh for each test, so the drawer begins empty. A chat's presence in the drawer
 * is told by its delete button, whose content description is "Delete " plus the title.
 */
package com.garsanix.companion

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    private val proxy = ProxyRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(proxy).around(compose)

    /**
     * Polls for up to 10 s until whether any node matches equals present, so present = false waits
     * for the match to disappear.
     */
    private fun waitFor(matcher: SemanticsMatcher, present: Boolean) = compose.waitUntil(10_000) {
        compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() == present
    }

    private fun waitFor(text: String, present: Boolean = true) = waitFor(hasText(text), present)

    /** Waits until the drawer lists (or no longer lists) the chat with [title]. */
    private fun listed(title: String, present: Boolean = true) = waitFor(hasContentDescription("Delete $title"), present)

    /**
     * After the echoed reply shows, the chat is expected in the drawer with the sent text as its
     * title.
     */
    private fun send(text: String) {
        compose.onNode(hasSetTextAction()).performTextInput(text)
        compose.onNodeWithContentDescription("Send").performClick()
        waitFor("You said: $text")
        listed(text)
    }

    @Test
    fun pastChatsAreListedOpenedDeletedAndANewChatStartsEmpty() {
        // The chat screen has its user id before the first chat is saved under it.
        proxy.settleEdits()
        send("First chat")
        compose.onNodeWithContentDescription("Chats").performClick()
        // Starting a new chat makes the next message begin a separate session.
        compose.onNodeWithText("New chat").performClick()
        send("Second chat")

        compose.onNodeWithContentDescription("Chats").performClick()
        compose.onNodeWithText("First chat").performClick()
        waitFor("You said: First chat")
        // Opening the first chat shows only its own reply, not the one from the chat shown before.
        waitFor("You said: Second chat", present = false)

        compose.onNodeWithContentDescription("Chats").performClick()
        compose.onNodeWithContentDescription("Delete First chat").performClick()
        listed("First chat", present = false)
        // Deleting the chat that is open also clears its messages from the screen.
        waitFor("You said: First chat", present = false)
        compose.onNodeWithText("Second chat").performClick()
        waitFor("You said: Second chat")

        compose.onNodeWithContentDescription("Chats").performClick()
        compose.onNodeWithText("New chat").performClick()
        waitFor("You said: Second chat", present = false)
        // substring is needed because the greeting may be prefixed with the user's name.
        compose.onNodeWithText("How can I help you today?", substring = true).assertExists()
    }
}
