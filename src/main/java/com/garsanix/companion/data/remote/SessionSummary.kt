/*
 * Serializable record of a session's ID, title and update-time string, without any messages.
 */
package com.garsanix.companion.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class SessionSummary(
    val id: String,
    val title: String,
    val updatedAt: String
)
