package com.meldano.virtualcare.presentation

import com.meldano.virtualcare.presentation.app.PastaAppState

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 and the "(Ljava/lang/String;)V" signature must match PastaAppState.handleDeepLink, or
 * reflection lookups fail.
 */
internal class PastaNavHostHandleDeepLinkReference(receiver: Any?) : FunctionReferenceImpl(1, receiver, PastaAppState::class.java, "handleDeepLink", "handleDeepLink(Ljava/lang/String;)V", 0), (String) -> Unit {
    override fun invoke(deepLink: String) = (this.receiver as PastaAppState).handleDeepLink(deepLink)
}
