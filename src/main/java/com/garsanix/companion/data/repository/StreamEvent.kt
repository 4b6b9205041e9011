package com.garsanix.companion.data.repository

/**
 * Token.fullText repeats all text so far, so one event is enough to redraw; Error carries no
 * messageId.
 */
sealed class StreamEvent {
    // Emitted when the stream starts — carries the messageId
    data class Started(val messageId: String) : StreamEvent()

    // Each token chunk: token = new text, fullText = accumulated so far
    data class Token(
        val messageId: String,
        val token: String,
        val fullText: String
    ) : StreamEvent()

    // Successfully completed
    data class Done(
        val messageId: String,
        val fullText: String
    ) : StreamEvent()

    // Failed
    data class Error(val message: String) : StreamEvent()
}
