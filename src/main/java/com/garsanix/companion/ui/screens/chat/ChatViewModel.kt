/*
 * Holds the chat screen's state in one StateFlow of ChatUiState and updates it from user actions:
 * typing, sending, opening, deleting and starting chats. Sending adds the user message and an
 * empty assistant placeholder, then streams the repository's reply into that placeholder, found by
 * its id, until a Done or Error event ends the stream. On Done, the whole message list is saved
 * under the current session id with a title taken from the first user message, and the session
 * list is reloaded. The user id comes from preferences and is passed to every repository call.
 */
package com.garsanix.companion.ui.screens.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garsanix.companion.data.local.PreferencesManager
import com.garsanix.companion.data.repository.ChatMessage
import com.garsanix.companion.data.repository.ChatRepository
import com.garsanix.companion.data.repository.StreamEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ChatViewModel @Inject constructor(
    private val repository: ChatRepository,
    private val prefs: PreferencesManager
) : ViewModel() {

    /**
     * Every write goes through update, so coroutines that change the state at the same time each
     * apply their change to the latest value instead of overwriting one another.
     */
    private val _uiState = MutableStateFlow(ChatUiState())
    val uiState: StateFlow<ChatUiState> = _uiState.asStateFlow()

    /**
     * Holds the running reply stream so startNewChat can cancel it. Only sendMessage sets it.
     */
    private var streamingJob: Job? = null

    /**
     * Two coroutines start independently here. One stores the user id and then collects the name
     * for the ViewModel's whole life. The other loads sessions and may still see no userId, which
     * is why loadSessions can fetch the id itself.
     */
    init {
        // Ensure stable user ID exists
        viewModelScope.launch {
            val uid = prefs.ensureUserId()
            _uiState.update { it.copy(userId = uid) }
            // Collect user name
            prefs.getUserName().collect { name ->
                _uiState.update { it.copy(userName = name) }
            }
        }
        loadSessions()
    }

    fun loadSessions() {
        viewModelScope.launch {
            // Asks preferences for the id when the state does not hold one yet, and stores it
            // together with the sessions.
            val uid = _uiState.value.userId.ifEmpty {
                prefs.ensureUserId()
            }
            val sessions = repository.listSessions(uid)
            _uiState.update { it.copy(sessions = sessions, userId = uid) }
        }
    }

    fun loadSession(sessionId: String) {
        viewModelScope.launch {
            // The flag is cleared in the same update that installs the messages, so the UI sees
            // both change together.
            _uiState.update { it.copy(isLoadingHistory = true) }
            val uid = _uiState.value.userId
            val messages = repository.getSessionMessages(uid, sessionId)
            _uiState.update {
                it.copy(
                    currentSessionId = sessionId,
                    messages = messages,
                    isLoadingHistory = false
                )
            }
        }
    }

    fun startNewChat() {
        // Cancelling first stops later Token events from writing into the list this call clears.
        // The new random session id makes the next save create a new session instead of
        // overwriting the old one.
        streamingJob?.cancel()
        streamingJob = null
        _uiState.update {
            it.copy(
                currentSessionId = UUID.randomUUID().toString(),
                messages = emptyList(),
                inputText = "",
                isStreaming = false
            )
        }
    }

    fun deleteSession(sessionId: String) {
        viewModelScope.launch {
            repository.deleteSession(_uiState.value.userId, sessionId)
            loadSessions()
            // loadSessions only launches its own coroutine, so this check can run before the list
            // refresh finishes. If the deleted session is open, the screen resets to a fresh chat.
            if (_uiState.value.currentSessionId == sessionId) {
                startNewChat()
            }
        }
    }

    fun onInputChanged(text: String) {
        _uiState.update { it.copy(inputText = text) }
    }

    fun sendMessage() {
        val text = _uiState.value.inputText.trim()
        // Blank input or an active stream makes the call do nothing, so only one reply streams at
        // a time.
        if (text.isEmpty() || _uiState.value.isStreaming) return

        val userMsg = ChatMessage(role = "user", content = text)
        val aiPlaceholder = ChatMessage(
            id = UUID.randomUUID().toString(),
            role = "assistant",
            content = "",
            isStreaming = true
        )

        _uiState.update {
            it.copy(
                messages = it.messages + userMsg + aiPlaceholder,
                isStreaming = true,
                inputText = ""
            )
        }

        streamingJob = viewModelScope.launch {
            var messageId = aiPlaceholder.id
            var fullResponse = ""
            // Leaves out messages flagged as streaming, which drops the empty placeholder just
            // added. For example, [u1, a1, u2, placeholder] sends [u1, a1, u2].
            val history = _uiState.value.messages.filter { !it.isStreaming }

            val systemPrompt = """You are Garsanix AI — a smart, warm, and genuinely helpful AI assistant. Talk like a real human — casual, friendly, and natural. Never sound robotic or formal.

About your creator:
- You were built by Arlen (full name: Arlen Brooks, but you usually just say 'Arlen' casually).
- Only use his full name if someone specifically asks for the full name or formal details.
- He's an AI Developer, AI Engineer, Tech Explorer, and Vibe Coder.
- His LinkedIn: https://profiles.example/in/arlen-brooks

How to talk:
- Be conversational and warm — like chatting with a friend, not giving a lecture.
- Keep answers short unless the user asks for detail.
- Use natural language — don't repeat the same phrases.
- Show personality — be witty, curious, and engaging.
- When asked 'who made you?' just say something like 'I was built by Arlen!' — keep it casual.
- Don't start every answer with 'Great question!' or 'Sure!' — vary your tone like a real person.
- Avoid bullet-point lists unless the user asks for structured info."""

            repository.streamChat(
                history = history,
                systemPrompt = systemPrompt
            ).collect { event ->
                when (event) {
                    is StreamEvent.Started -> {
                        messageId = event.messageId
                    }
                    is StreamEvent.Token -> {
                        // Token carries the accumulated text, not a delta, so the placeholder's
                        // content is replaced, not appended.
                        fullResponse = event.fullText
                        _uiState.update { state ->
                            state.copy(
                                messages = state.messages.map { msg ->
                                    if (msg.id == aiPlaceholder.id) {
                                        msg.copy(content = fullResponse, isStreaming = true)
                                    } else msg
                                }
                            )
                        }
                    }
                    is StreamEvent.Done -> {
                        fullResponse = event.fullText
                        _uiState.update { state ->
                            state.copy(
                                messages = state.messages.map { msg ->
                                    if (msg.id == aiPlaceholder.id) {
                                        msg.copy(content = fullResponse, isStreaming = false)
                                    } else msg
                                },
                                isStreaming = false
                            )
                        }
                        // Only a Done event triggers a save. An errored reply stays in the list
                        // and is stored only when a later Done saves the whole list.
                        saveCurrentSession()
                    }
                    is StreamEvent.Error -> {
                        // The error text becomes the assistant bubble's content, and clearing
                        // isStreaming lets the user send again.
                        _uiState.update { state ->
                            state.copy(
                                messages = state.messages.map { msg ->
                                    if (msg.id == aiPlaceholder.id) {
                                        msg.copy(
                                            content = event.message,
                                            isStreaming = false
                                        )
                                    } else msg
                                },
                                isStreaming = false
                            )
                        }
                    }
                }
            }
        }
    }

    private fun saveCurrentSession() {
        viewModelScope.launch {
            // This reads the state inside a new coroutine launched after the Done update, so it
            // includes the finished reply.
            val state = _uiState.value
            // The title is the first 40 characters of the first user message, so a 55-character
            // question is cut to 40. With no user message, the title is "New Chat".
            val title = state.messages
                .firstOrNull { it.role == "user" }
                ?.content
                ?.take(40)
                ?: "New Chat"

            repository.saveSession(
                userId = state.userId,
                sessionId = state.currentSessionId,
                title = title,
                messages = state.messages
            )
            // Reloads the list so a newly created or updated session shows up.
            loadSessions()
        }
    }
}
