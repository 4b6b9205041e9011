/*
 * Holds the chat screen's state as one immutable value: messages, saved sessions, the active
 * session id, streaming and history-loading flags, input text and user identity.
 */
package com.garsanix.companion.ui.screens.chat

import com.garsanix.companion.data.remote.SessionSummary
import com.garsanix.companion.data.repository.ChatMessage
import java.util.UUID

data class ChatUiState(
    val messages: List<ChatMessage> = emptyList(),
    val sessions: List<SessionSummary> = emptyList(),
    val currentSessionId: String = UUID.randomUUID().toString(),
    val isStreaming: Boolean = false,
    val inputText: String = "",
    val userName: String = "",
    val userId: String = "",
    val isLoadingHistory: Boolean = false,
)
