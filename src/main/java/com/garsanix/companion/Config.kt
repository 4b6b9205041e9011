/*
 * Central constants for the proxy endpoint, Gemini model choice, output token cap and app
 * identity.
 */
package com.garsanix.companion

object Config {
    const val PROXY_BASE_URL = "https://companion-proxy.example/"
    const val GEMINI_MODEL = "gemini-2.0-flash"
    const val MAX_OUTPUT_TOKENS = 2048
    const val APP_VERSION = "1.0.0"
    const val APP_NAME = "Garsanix"
    const val DOWNLOAD_URL = "https://www.download.example"
}
