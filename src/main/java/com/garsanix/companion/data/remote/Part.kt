/*
 * Serializable single-text wrapper; decoding fails when "text" is absent.
 */
package com.garsanix.companion.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class Part(
    val text: String,
)
