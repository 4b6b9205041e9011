/*
 * Deprecated chat message tying content and a MessageRole to a session id, plus an isStreaming
 * flag.
 */
package com.garsanix.companion.data.model

@Deprecated("Use ChatMessage from ChatRepository instead")
data class Message(
    val id: String = "",
    val sessionId: String = "",
    val content: String = "",
    val role: MessageRole = MessageRole.USER,
    val isStreaming: Boolean = false
)
