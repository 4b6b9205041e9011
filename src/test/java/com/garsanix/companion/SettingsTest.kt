/*
 * Checks the settings screen. Choosing Light and then Dark must store the theme mode, mark the
 * option selected and set the status-bar appearance to match. The Website entry must start a VIEW
 * intent for the site's address. The Developer entry must show the developer's name. ProxyRule
 * wraps the compose rule as in the other UI tests.
 */
package com.garsanix.companion

import android.content.Intent
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.WindowCompat
import com.garsanix.companion.data.local.PreferencesManager
import com.garsanix.companion.data.local.ThemeMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ProxyRule()).around(compose)

    /**
     * Waits for the stored mode first, so the selection and bar checks see the screen after the
     * change has landed.
     */
    private fun choose(label: String, mode: ThemeMode, lightBars: Boolean) {
        compose.onNodeWithText(label).performClick()
        val prefs = PreferencesManager(compose.activity.applicationContext)
        // waitUntil alone does not run the main looper, where the DataStore edit makes its change.
        compose.waitUntil(10_000) { compose.waitForIdle(); runBlocking { prefs.getThemeMode().first() } == mode }
        compose.onNodeWithText(label).assertIsSelected()
        val window = compose.activity.window
        // Light status bars mean dark icons for a light background, so Light expects true and Dark
        // false.
        assertEquals(lightBars, WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars)
    }

    @Test
    fun themeWebsiteAndDeveloperSheet() {
        compose.onNodeWithContentDescription("Settings").performClick()
        choose("Light", ThemeMode.LIGHT, lightBars = true)
        choose("Dark", ThemeMode.DARK, lightBars = false)

        compose.onNodeWithText("Website").performClick()
        // Robolectric records started activities; this takes the next one and gives null if none
        // was started.
        val started = shadowOf(compose.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://www.companion.example", started.dataString)

        compose.onNodeWithText("Developer").performClick()
        // The developer sheet must show the developer's name.
        compose.onNodeWithText("Arlen Brooks").assertExists()
    }
}
