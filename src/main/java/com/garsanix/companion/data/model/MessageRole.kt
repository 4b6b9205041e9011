/*
 * Separates user from assistant authors; Message defaults its role to USER.
 */
package com.garsanix.companion.data.model

enum class MessageRole { USER, ASSISTANT }
