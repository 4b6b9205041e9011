/*
 * Holds a name and an age, and every field has a default, so it can be built with no arguments.
 */
package com.garsanix.companion.data.model

data class UserProfile(val name: String = "", val age: Int = 0)
