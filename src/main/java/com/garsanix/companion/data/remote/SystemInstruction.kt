/*
 * Serializable holder that carries a list of Part values as one instruction.
 */
package com.garsanix.companion.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class SystemInstruction(
    val parts: List<Part>
)
