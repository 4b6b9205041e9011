package com.garsanix.companion

import com.garsanix.companion.di.AppModule
import com.garsanix.stubs.ProxyStub
import org.junit.rules.ExternalResource

/**
 * Starts the proxy stand-in on a free local port and points the app at it for one test.
 */
class ProxyRule : ExternalResource() {
    lateinit var stub: ProxyStub

    override fun before() {
        stub = ProxyStub.start()
        System.setProperty(AppModule.PROXY_URL_PROPERTY, stub.baseUrl)
    }

    override fun after() {
        stub.stop()
        System.clearProperty(AppModule.PROXY_URL_PROPERTY)
    }
}
