/*
 * Does nothing when invoked, for wherever a no-argument callback is required.
 */
package com.meldano.virtualcare.presentation.activity.main

object AirbridgeDeeplinkNoOpCallback : () -> Unit {
    override fun invoke() {}
}
