/*
 * Lists the dark, light and system-following theme choices that MainActivity passes to
 * GarsanixTheme.
 */
package com.garsanix.companion.data.local

enum class ThemeMode { DARK, LIGHT, SYSTEM }
