package com.garsanix.companion.ui.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import com.garsanix.companion.data.local.ThemeMode

private val DarkColors = darkColorScheme(
    primary = Color(0xFF9FB4FF),
    secondary = Color(0xFFC4B5FD),
    background = Color(0xFF111318),
    surface = Color(0xFF111318)
)

private val LightColors = lightColorScheme(
    primary = Color(0xFF1E3A8A),
    secondary = Color(0xFF7C3AED),
    background = Color(0xFFFBFBFF),
    surface = Color(0xFFFBFBFF)
)

@Composable
fun GarsanixTheme(themeMode: ThemeMode, content: @Composable () -> Unit) {
    val dark = when (themeMode) {
        ThemeMode.DARK -> true
        ThemeMode.LIGHT -> false
        ThemeMode.SYSTEM -> isSystemInDarkTheme()
    }
    val view = LocalView.current
    SideEffect {
        // Dark icons on a light theme's status bar, light icons on a dark one.
        val window = (view.context as Activity).window
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !dark
    }
    MaterialTheme(colorScheme = if (dark) DarkColors else LightColors, content = content)
}
