/*
 * Deprecated session record with an id and title; its annotation names the replacement type.
 */
package com.garsanix.companion.data.model

@Deprecated("Use SessionSummary from GeminiModels instead")
data class ChatSession(val id: String = "", val title: String = "")
