/*
 * Declares an empty Hilt-injectable view model with no dependencies, state or methods.
 */
package com.garsanix.companion.ui.screens.home

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class HomeViewModel @Inject constructor() : ViewModel()
