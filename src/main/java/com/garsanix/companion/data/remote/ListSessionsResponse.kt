/*
 * Wraps a SessionSummary list under a "sessions" key for serialization.
 */
package com.garsanix.companion.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class ListSessionsResponse(
    val sessions: List<SessionSummary>,
)
