package com.garsanix.companion.data.repository

import java.util.UUID

/**
 * Represents a single chat message.
 */
data class ChatMessage(
    val id: String = UUID.randomUUID().toString(),
    val role: String,
    val content: String,        // text content
    val isStreaming: Boolean = false,
    val timestamp: Long = System.currentTimeMillis()
)
