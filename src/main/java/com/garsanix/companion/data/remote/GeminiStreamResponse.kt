/*
 * Serializable response holding optional candidates and an optional error, both defaulting to
 * null.
 */
package com.garsanix.companion.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class GeminiStreamResponse(
    val candidates: List<Candidate>? = null,
    val error: GeminiError? = null
)
