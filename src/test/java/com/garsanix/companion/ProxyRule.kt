/*
 * The UI tests put this JUnit rule outermost in their RuleChain. Before a test it starts a
 * ProxyStub on a free port and publishes the base URL in a system property. After the test it
 * stops the server, clears the property and settles pending DataStore edits. Tests may also call
 * settleEdits themselves, before an edit that would block waiting for earlier ones.
 */
package com.garsanix.companion

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.garsanix.companion.data.local.PreferencesManager
import com.garsanix.companion.di.AppModule
import com.garsanix.stubs.ProxyStub
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Starts the proxy stand-in on a free local port and points the app at it for one test.
 *
 * The DataStore outlives the test in Robolectric's sandbox, and an edit runs its change on the
 * caller's thread. After the test, the main looper runs until the edits that the screens left
 * are through; Robolectric would drop them, and every later edit would wait behind them forever.
 */
class ProxyRule : ExternalResource() {
    /**
     * Set in before, so reading it before the rule has run throws.
     */
    lateinit var stub: ProxyStub

    override fun before() {
        stub = ProxyStub.start()
        System.setProperty(AppModule.PROXY_URL_PROPERTY, stub.baseUrl)
    }

    override fun after() {
        stub.stop()
        System.clearProperty(AppModule.PROXY_URL_PROPERTY)
        settleEdits()
    }

    /** Runs the main looper until an edit made now is through, and with it every edit before it. */
    @OptIn(DelicateCoroutinesApi::class)
    fun settleEdits() {
        // The edit runs on an IO thread, so this thread stays free to drive the main looper that
        // applies the change; run here, it would wait on itself.
        val lastEdit = GlobalScope.async(Dispatchers.IO) {
            PreferencesManager(ApplicationProvider.getApplicationContext()).ensureUserId()
        }
        val end = System.currentTimeMillis() + 10_000
        // After 10 s the loop gives up without failing, whether or not the edit has finished.
        while (!lastEdit.isCompleted && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
        // A last idle runs whatever the finished edit left queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
