/*
 * Declares a single-method source of a NavigationTransition, which can be written as a lambda.
 */
package com.meldano.common_ui.navigation.transition

public fun interface TransitionProvider {

    public fun provideTransition(): NavigationTransition
}
