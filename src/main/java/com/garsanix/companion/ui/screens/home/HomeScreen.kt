/*
 * Shows a full-screen placeholder: one centered line of body text, with no state, input or
 * navigation of its own.
 */
package com.garsanix.companion.ui.screens.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun HomeScreen() {
    // fillMaxSize with Center alignment places the text mid-screen.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text("Redirecting…", style = MaterialTheme.typography.bodyLarge)
    }
}
