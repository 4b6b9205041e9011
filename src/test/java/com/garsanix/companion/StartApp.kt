/*
 * Starts MainActivity under Robolectric with ProxyRule running and prints each text on the first
 * screen once it is idle, one line per node.
 */
package com.garsanix.companion

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: the real app under Robolectric, talking to the proxy stand-in;
 * prints the texts on the screen. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ProxyRule()).around(compose)

    @Test
    fun start() {
        compose.waitForIdle()
        // The unmerged tree gives each text node on its own rather than folded into its parent.
        // Text holds a list of strings, which are joined with spaces.
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().forEach { println(it.config[SemanticsProperties.Text].joinToString(" ")) }
    }
}
