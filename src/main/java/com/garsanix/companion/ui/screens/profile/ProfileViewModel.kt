/*
 * Exposes the stored user name and age to the UI as StateFlows and writes edits back through
 * PreferencesManager. Edits are not set locally; they reach the UI when PreferencesManager's flows
 * emit.
 */
package com.garsanix.companion.ui.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garsanix.companion.data.local.PreferencesManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val preferencesManager: PreferencesManager
) : ViewModel() {

    /**
     * Shows "" before the first stored value arrives, and keeps collecting for 5000 ms after the
     * last subscriber leaves.
     */
    val userName: StateFlow<String> = preferencesManager.getUserName()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "")

    /**
     * Shows 0 until the stored age loads, the same as a stored zero.
     */
    val userAge: StateFlow<Int> = preferencesManager.getUserAge()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    fun updateUserName(name: String) {
        // Runs on viewModelScope, so clearing the view model cancels a pending write.
        viewModelScope.launch {
            preferencesManager.setUserName(name)
        }
    }

    fun updateUserAge(age: Int) {
        viewModelScope.launch {
            preferencesManager.setUserAge(age)
        }
    }
}
