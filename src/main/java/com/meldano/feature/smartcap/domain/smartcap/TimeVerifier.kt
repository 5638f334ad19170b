/*
 * A callback interface with one method that takes a Boolean result, usable as a Kotlin lambda.
 */
package com.meldano.feature.smartcap.domain.smartcap

fun interface TimeVerifier {
    fun verify(verified: Boolean)
}
