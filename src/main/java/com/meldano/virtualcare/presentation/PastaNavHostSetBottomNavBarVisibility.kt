package com.meldano.virtualcare.presentation

import com.meldano.virtualcare.presentation.app.PastaAppState

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 and the "(Z)V" signature, one boolean returning nothing, must match
 * PastaAppState.setBottomNavBarVisibility.
 */
internal class PastaNavHostSetBottomNavBarVisibility(receiver: Any?) : FunctionReferenceImpl(1, receiver, PastaAppState::class.java, "setBottomNavBarVisibility", "setBottomNavBarVisibility(Z)V", 0), (Boolean) -> Unit {
    override fun invoke(visible: Boolean) = (this.receiver as PastaAppState).setBottomNavBarVisibility(visible)
}
