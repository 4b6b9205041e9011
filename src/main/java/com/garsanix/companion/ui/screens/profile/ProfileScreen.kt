package com.garsanix.companion.ui.screens.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.garsanix.companion.ui.screens.BackScaffold

/**
 * The user's name and age; Save stores them, an age that is not a number is left out.
 */
@Composable
fun ProfileScreen(viewModel: ProfileViewModel, onBack: () -> Unit) {
    val storedName by viewModel.userName.collectAsState()
    val storedAge by viewModel.userAge.collectAsState()
    var name by remember(storedName) { mutableStateOf(storedName) }
    var age by remember(storedAge) { mutableStateOf(if (storedAge == 0) "" else storedAge.toString()) }
    val ageValid = age.isEmpty() || age.toIntOrNull() != null

    BackScaffold("Profile", onBack) { padding ->
        Column(
            Modifier.padding(padding).padding(16.dp).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                label = { Text("Name") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            OutlinedTextField(
                value = age,
                onValueChange = { age = it },
                label = { Text("Age") },
                isError = !ageValid,
                supportingText = { if (!ageValid) Text("Age must be a number") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            Button(onClick = {
                viewModel.updateUserName(name.trim())
                age.toIntOrNull()?.let(viewModel::updateUserAge)
            }) { Text("Save") }
        }
    }
}
