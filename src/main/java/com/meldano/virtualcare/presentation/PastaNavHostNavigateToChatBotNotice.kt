/*
 * Opens the chat bot notice destination on one app state's navController, using its fixed route
 * and taking no arguments.
 */
package com.meldano.virtualcare.presentation

import com.meldano.feature.community.presentation.chat.ChatBotNoticeDestination
import com.meldano.virtualcare.presentation.app.PastaAppState

internal class PastaNavHostNavigateToChatBotNotice(val appState: PastaAppState) : () -> Unit {
    override fun invoke() = appState.navController.navigate(route = ChatBotNoticeDestination.route)
}
