// Stand-in for the Amplitude analytics SDK, which no registry reachable here serves. It sends nothing:
// it keeps the user id, the user properties and the events it is given in memory, so the app runs
// under Robolectric. Only the members AmplitudeManager calls.
package com.amplitude

import android.content.Context

class Amplitude(val context: Context, val apiKey: String) {
    var userId: String? = null
    val userProperties = mutableMapOf<String, Any?>()
    val events = mutableListOf<Pair<String, Map<String, Any?>>>()

    fun track(eventType: String, eventProperties: Map<String, Any?>? = null) {
        events += eventType to (eventProperties ?: emptyMap())
    }

    fun identify(properties: Map<String, Any?>) {
        userProperties.putAll(properties)
    }

    fun reset() {
        userId = null
        userProperties.clear()
    }
}
