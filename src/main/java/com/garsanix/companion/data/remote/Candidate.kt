/*
 * Holds one response candidate; both fields default to null when absent from decoded JSON.
 */
package com.garsanix.companion.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class Candidate(
    val content: Content? = null,
    val finishReason: String? = null
)
