/*
 * Contract for a title, an untyped nullable icon and a nullable scheme string.
 */
package com.meldano.global.domain.model

interface ContentState {
    val title: String
    val icon: Any?
    val scheme: String?
}
