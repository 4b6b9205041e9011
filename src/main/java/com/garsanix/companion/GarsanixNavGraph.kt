package com.garsanix.companion

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.garsanix.companion.ui.screens.chat.ChatScreen
import com.garsanix.companion.ui.screens.home.HomeScreen
import com.garsanix.companion.ui.screens.profile.ProfileScreen
import com.garsanix.companion.ui.screens.settings.SettingsScreen

/**
 * Home hands over to the chat at once; the chat opens the profile and the settings.
 */
@Composable
fun GarsanixNavGraph() {
    val navController = rememberNavController()
    NavHost(navController = navController, startDestination = "home") {
        composable("home") {
            HomeScreen()
            LaunchedEffect(Unit) {
                navController.navigate("chat") { popUpTo("home") { inclusive = true } }
            }
        }
        composable("chat") {
            ChatScreen(
                viewModel = hiltViewModel(),
                onOpenProfile = { navController.navigate("profile") },
                onOpenSettings = { navController.navigate("settings") }
            )
        }
        composable("profile") {
            ProfileScreen(viewModel = hiltViewModel(), onBack = { navController.popBackStack() })
        }
        composable("settings") {
            SettingsScreen(viewModel = hiltViewModel(), onBack = { navController.popBackStack() })
        }
    }
}
