/*
 * Carries an error's numeric code, message and status text; all three must be present to decode.
 */
package com.garsanix.companion.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class GeminiError(
    val code: Int,
    val message: String,
    val status: String
)
