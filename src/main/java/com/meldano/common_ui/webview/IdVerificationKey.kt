/*
 * Holds a string key constant whose value equals its own name.
 */
package com.meldano.common_ui.webview

object IdVerificationKey {
    const val KEY_MDL_TOKEN = "KEY_MDL_TOKEN"
}
