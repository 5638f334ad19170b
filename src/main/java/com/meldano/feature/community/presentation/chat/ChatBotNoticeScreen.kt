/*
 * Composables for the chatbot notice. By default the screen gets ChatBotViewModel from Hilt and
 * hands it, both navigation callbacks and the notice message to ChatBotNoticeScreenContent.
 * ChatBotNoticeContent draws one text in the theme's surface colour and body style.
 */
package com.meldano.feature.community.presentation.chat

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.design_system.theme.VCTheme

/** The notice shown before the chatbot: agreeing records it as seen and opens the chatbot. */
@Composable
fun ChatBotNoticeScreen(
    navigateToChatBot: () -> Unit,
    popBack: () -> Unit,
    chatBotViewModel: ChatBotViewModel = hiltViewModel(),
) {
    // noticeMsg is collected as State only while the lifecycle is at least STARTED, so a new
    // message recomposes the content and nothing is collected in the background.
    ChatBotNoticeScreenContent(
        chatBotViewModel = chatBotViewModel,
        navigateToChatBot = navigateToChatBot,
        popBack = popBack,
        noticeMsg = chatBotViewModel.noticeMsg.collectAsStateWithLifecycle(),
    )
}

@Composable
internal fun ChatBotNoticeContent(modifier: Modifier = Modifier, content: String) {
    Text(
        modifier = modifier,
        text = content,
        color = VCTheme.colors.onSurface0,
        style = VCTheme.typo.body,
    )
}
