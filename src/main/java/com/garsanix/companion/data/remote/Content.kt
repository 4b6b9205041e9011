/*
 * Pairs a role with its ordered list of parts; both fields are required when decoding.
 */
package com.garsanix.companion.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class Content(
    val role: String,
    val parts: List<Part>
)
