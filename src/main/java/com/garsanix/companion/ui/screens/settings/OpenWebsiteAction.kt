/*
 * Returns a callback that opens a fixed website through an ACTION_VIEW intent on the given
 * context.
 */
package com.garsanix.companion.ui.screens.settings

import android.content.Context
import android.content.Intent
import android.net.Uri

internal fun OpenWebsiteAction(context: Context): () -> Unit = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.companion.example"))) }
