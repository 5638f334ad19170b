/*
 * Opens the chat bot destination on one app state's navController, using its fixed route and
 * taking no arguments.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.community.presentation.chat.ChatBotDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class PastaNavHostNavigateToChatBot(val appState: PastaAppState) : () -> Unit {
    override fun invoke() = appState.navController.navigate(route = ChatBotDestination.route)
}
