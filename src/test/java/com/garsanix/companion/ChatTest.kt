package com.garsanix.companion

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.garsanix.companion.data.local.PreferencesManager
import com.garsanix.companion.data.repository.ChatMessage
import com.garsanix.companion.data.repository.ChatRepository
import com.garsanix.companion.data.repository.StreamEvent
import com.garsanix.companion.di.AppModule
import java.net.ServerSocket
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    private val proxy = ProxyRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(proxy).around(compose)

    @Test
    fun sentMessageGetsTheStreamedReply() {
        compose.onNode(hasSetTextAction()).performTextInput("Hello there, Garsanix")
        compose.onNodeWithContentDescription("Send").performClick()
        compose.waitUntil(10_000) {
            compose.onAllNodesWithText("You said: Hello there, Garsanix").fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** The error text that a reply through a proxy at [baseUrl] ends with. */
    private fun replyError(baseUrl: String, history: List<ChatMessage>): String {
        System.setProperty(AppModule.PROXY_URL_PROPERTY, baseUrl)
        val repository = ChatRepository(
            AppModule.provideGeminiApiService(OkHttpClient()),
            PreferencesManager(ApplicationProvider.getApplicationContext())
        )
        return runBlocking { (repository.streamChat(history, "prompt").last() as StreamEvent.Error).message }
    }

    @Test
    fun failedRepliesGiveTheProxyOrHttpOrConnectionMessage() {
        val hello = listOf(ChatMessage(role = "user", content = "Hello"))
        assertEquals("The request has no user message", replyError(proxy.stub.baseUrl, emptyList()))
        assertEquals("Request failed (code 404). Please try again.", replyError(proxy.stub.baseUrl + "gone/", hello))
        val closedPort = ServerSocket(0).use { it.localPort }
        assertEquals(
            "Unable to connect. Please check your internet and try again.",
            replyError("http://127.0.0.1:$closedPort/", hello)
        )
    }
}
