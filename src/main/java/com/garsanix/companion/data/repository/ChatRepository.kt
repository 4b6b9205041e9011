package com.garsanix.companion.data.repository

/**
 * Maps HTTP error codes to user-friendly messages.
 */
fun mapHttpCodeToMessage(code: Int): String = when (code) {
    // Only these five codes get tailored text; any other code gets the generic message quoting it.
    401  -> "API authentication failed. Please check your configuration."
    403  -> "Access denied by the server."
    429  -> "Rate limit reached. Please wait a moment and try again."
    500  -> "Something went wrong on the server. Please try again."
    503  -> "Garsanix AI is temporarily unavailable. Please try again shortly."
    else -> "Request failed (code $code). Please try again."
}
