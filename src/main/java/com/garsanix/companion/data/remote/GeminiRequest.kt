/*
 * Serializable request payload: a model name plus conversation contents.
 */
package com.garsanix.companion.data.remote

import kotlinx.serialization.Serializable

/**
 * The instruction and config may be left out, since both default to null.
 */
@Serializable
data class GeminiRequest(
    val model: String,
    val systemInstruction: SystemInstruction? = null,
    val contents: List<Content>,
    val generationConfig: GenerationConfig? = null
)
