/*
 * Serializable record holding user and session IDs, a title, a HistoryMessage list and an
 * update-time string.
 */
package com.garsanix.companion.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class SaveSessionRequest(
    val userId: String,
    val sessionId: String,
    val title: String,
    val messages: List<HistoryMessage>,
    val updatedAt: String
)
