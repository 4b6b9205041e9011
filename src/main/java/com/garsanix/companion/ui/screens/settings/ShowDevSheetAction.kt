/*
 * Returns a callback that sets the shared showDevSheet state to true.
 */
package com.garsanix.companion.ui.screens.settings

import androidx.compose.runtime.MutableState

internal fun ShowDevSheetAction(showDevSheet: MutableState<Boolean>): () -> Unit = { showDevSheet.value = true }
