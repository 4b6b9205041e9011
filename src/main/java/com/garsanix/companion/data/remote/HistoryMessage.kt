/*
 * Holds one serializable history entry; a missing timestamp decodes as 0.
 */
package com.garsanix.companion.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class HistoryMessage(
    val role: String,
    val content: String,
    val timestamp: Long = 0,
)
