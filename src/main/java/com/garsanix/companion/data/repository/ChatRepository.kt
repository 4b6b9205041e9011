/*
 * Wraps the proxy API for chat streaming and per-user session history, and turns HTTP status codes
 * into display text. Streaming comes from streamChatEvents, moved onto the IO dispatcher. Every
 * history method sends its API call through historyCall, which replaces any non-cancellation
 * exception with null. Messages cross between ChatMessage and HistoryMessage as role, content and
 * timestamp.
 */
package com.garsanix.companion.data.repository

import com.garsanix.companion.data.local.PreferencesManager
import com.garsanix.companion.data.remote.GeminiApiService
import com.garsanix.companion.data.remote.HistoryMessage
import com.garsanix.companion.data.remote.SaveSessionRequest
import com.garsanix.companion.data.remote.SessionSummary
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.json.Json

/**
 * Talks to the app's proxy: the streamed chat and the saved chat history. A failed history call
 * gives an empty result, so the screen stays usable.
 */
@Singleton
class ChatRepository @Inject constructor(
    internal val apiService: GeminiApiService,
    private val preferencesManager: PreferencesManager
) {
    /**
     * Skips unknown keys when decoding instead of failing.
     */
    internal val json = Json { ignoreUnknownKeys = true }

    /**
     * flowOn moves the upstream work to IO, while collection stays in the caller's context.
     */
    fun streamChat(history: List<ChatMessage>, systemPrompt: String): Flow<StreamEvent> =
        streamChatEvents(history, systemPrompt).flowOn(Dispatchers.IO)

    /**
     * A null body or a null sessions field also ends in emptyList().
     */
    suspend fun listSessions(userId: String): List<SessionSummary> =
        historyCall { apiService.listSessions(userId).body()?.sessions } ?: emptyList()

    suspend fun getSessionMessages(userId: String, sessionId: String): List<ChatMessage> =
        historyCall {
            apiService.getSession(sessionId, userId).body()?.messages?.map {
                // Each rebuilt message gets a new random id and isStreaming false; only role,
                // content and timestamp come from the server.
                ChatMessage(role = it.role, content = it.content, timestamp = it.timestamp)
            }
        } ?: emptyList()

    suspend fun saveSession(userId: String, sessionId: String, title: String, messages: List<ChatMessage>) {
        historyCall {
            // The call's result is discarded, so a failed save is not reported to the caller;
            // updatedAt is the current instant as ISO-8601 UTC text.
            apiService.saveSession(
                SaveSessionRequest(
                    userId = userId,
                    sessionId = sessionId,
                    title = title,
                    messages = messages.map { HistoryMessage(it.role, it.content, it.timestamp) },
                    updatedAt = Instant.now().toString()
                )
            )
        }
    }

    suspend fun deleteSession(userId: String, sessionId: String) {
        historyCall { apiService.deleteSession(sessionId, userId) }
    }

    private suspend fun <T> historyCall(call: suspend () -> T): T? = try {
        call()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
}

/**
 * Maps HTTP error codes to user-friendly messages.
 */
fun mapHttpCodeToMessage(code: Int): String = when (code) {
    401  -> "API authentication failed. Please check your configuration."
    403  -> "Access denied by the server."
    429  -> "Rate limit reached. Please wait a moment and try again."
    500  -> "Something went wrong on the server. Please try again."
    503  -> "Garsanix AI is temporarily unavailable. Please try again shortly."
    else -> "Request failed (code $code). Please try again."
}
