/*
 * Two connection kinds, each carrying a lowercase string form in type.
 */
package com.meldano.feature.setting.presentation.model

enum class ConnectionType(val type: String) {
    HOSPITAL("hospital"),
    GROUP("group")
}
