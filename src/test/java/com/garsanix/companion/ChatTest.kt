/*
 * Exercises the chat path in two ways: a UI test sends a message through MainActivity and waits
 * for the reply that ProxyStub makes from it, and repository tests build ChatRepository directly
 * against local HTTP servers. Those servers check that the stream stops reading once its collector
 * is done, and which error text each kind of failure yields. ProxyRule wraps the compose rule, so
 * the proxy URL property is set before the activity starts and is cleared only after it closes.
 */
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
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.ServerSocket
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    private val proxy = ProxyRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * RuleChain runs the outer rule's before first and its after last, so the proxy is up for the
     * activity's whole life.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(proxy).around(compose)

    @Test
    fun sentMessageGetsTheStreamedReply() {
        compose.onNode(hasSetTextAction()).performTextInput("Hello there, Garsanix")
        compose.onNodeWithContentDescription("Send").performClick()
        // ProxyStub streams "You said: " plus the message in pieces split after each space; the
        // text must match in full, so the wait ends only once the whole reply is shown, or fails
        // after 10 s.
        compose.waitUntil(10_000) {
            compose.onAllNodesWithText("You said: Hello there, Garsanix").fetchSemanticsNodes().isNotEmpty()
        }
    }

    /**
     * The property is set before the service is built and stays set until ProxyRule's after clears
     * it, so later builds in the same test use the last URL given.
     */
    private fun repository(baseUrl: String): ChatRepository {
        System.setProperty(AppModule.PROXY_URL_PROPERTY, baseUrl)
        return ChatRepository(
            AppModule.provideGeminiApiService(OkHttpClient()),
            PreferencesManager(ApplicationProvider.getApplicationContext())
        )
    }

    /** The error text that a reply through a proxy at [baseUrl] ends with. */
    private fun replyError(baseUrl: String, history: List<ChatMessage>): String =
        runBlocking { (repository(baseUrl).streamChat(history, "prompt").last() as StreamEvent.Error).message }

    /** A proxy whose chat reply is [chunks], each written [pauseMs] after the one before. */
    private fun proxyStreaming(pauseMs: Long, vararg chunks: String): HttpServer =
        HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // A length of 0 makes the JDK server send the body chunked, and each line is flushed
            // so the client can read it before the pause that follows.
            createContext("/chat") {
                it.sendResponseHeaders(200, 0)
                chunks.forEachIndexed { i, chunk ->
                    if (i > 0) Thread.sleep(pauseMs)
                    it.responseBody.write("$chunk\n".toByteArray())
                    it.responseBody.flush()
                }
                it.close()
            }
            start()
        }

    /**
     * The text is placed between quotes unescaped, so it must hold no quote or backslash.
     */
    private fun textChunk(text: String) = "{\"candidates\":[{\"content\":{\"role\":\"model\",\"parts\":[{\"text\":\"$text\"}]}}]}"

    @Test
    fun streamStopsReadingOnceItsCollectorHasWhatItWants() {
        val proxy = proxyStreaming(1_500, textChunk("Hel"), textChunk("lo"), textChunk("!"), textChunk(" Bye"))
        // Each event overwrites this value, so after take(2) it holds the time of the second
        // event, the first Token.
        var firstTokenAt = 0L
        val events = runBlocking {
            repository("http://127.0.0.1:${proxy.address.port}/")
                .streamChat(listOf(ChatMessage(role = "user", content = "Hello")), "prompt").take(2)
                .onEach { firstTokenAt = System.currentTimeMillis() }.toList()
        }
        // The reply's second chunk comes 1.5 s after the first, and its last one 3 s after that.
        val waited = System.currentTimeMillis() - firstTokenAt
        // The server is stopped before the asserts, so a failing assert does not leave it running.
        proxy.stop(0)
        assertEquals("Hel", (events[1] as StreamEvent.Token).fullText)
        // Chunks arrive at 0, 1.5, 3 and 4.5 s. Stopping at or just after the second chunk gives
        // well under 3 s, while reading on to " Bye" would take about 4.5 s.
        assertTrue(waited < 3_000)
    }

    @Test
    fun failedRepliesGiveTheProxyOrHttpOrConnectionMessage() {
        val hello = listOf(ChatMessage(role = "user", content = "Hello"))
        // With empty history ProxyStub answers 400 with this error text, which the repository
        // passes on as the message.
        assertEquals("The request has no user message", replyError(proxy.stub.baseUrl, emptyList()))
        // The extra path segment makes the request go to /gone/chat, which ProxyStub answers with
        // a bare 404, so the repository's generic text with the code is expected.
        assertEquals("Request failed (code 404). Please try again.", replyError(proxy.stub.baseUrl + "gone/", hello))
        val failsMidStream = proxyStreaming(
            0, textChunk("Hel"), "{\"error\":{\"code\":429,\"message\":\"Quota exceeded\",\"status\":\"RESOURCE_EXHAUSTED\"}}"
        )
        // A token arrives first and then an error object, and the error's message is what ends the
        // stream.
        assertEquals("Quota exceeded", replyError("http://127.0.0.1:${failsMidStream.address.port}/", hello))
        failsMidStream.stop(0)
        // The port is taken and then released at once, so nothing listens on it and the connection
        // is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        assertEquals(
            "Unable to connect. Please check your internet and try again.",
            replyError("http://127.0.0.1:$closedPort/", hello)
        )
    }
}
