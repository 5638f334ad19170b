/*
 * A single shared () -> Unit whose invoke does nothing, usable wherever a callback must be
 * supplied.
 */
package com.meldano.virtualcare.presentation

internal object PastaNavHostNoOp : () -> Unit {
    override fun invoke() {}
}
