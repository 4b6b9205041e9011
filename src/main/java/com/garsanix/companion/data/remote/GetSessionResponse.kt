/*
 * Serializable session payload pairing a session ID with its HistoryMessage list.
 */
package com.garsanix.companion.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class GetSessionResponse(
    val sessionId: String,
    val messages: List<HistoryMessage>
)
