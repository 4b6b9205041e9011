/*
 * Serializable generation settings, defaulting to temperature 0.9, topP 0.95 and Config's output
 * token limit.
 */
package com.garsanix.companion.data.remote

import com.garsanix.companion.Config
import kotlinx.serialization.Serializable

@Serializable
data class GenerationConfig(
    val maxOutputTokens: Int = Config.MAX_OUTPUT_TOKENS,
    val temperature: Double = 0.9,
    val topP: Double = 0.95
)
