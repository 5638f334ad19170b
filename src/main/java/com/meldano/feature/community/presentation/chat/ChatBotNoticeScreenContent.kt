/*
 * Shows a full-screen notice before the chatbot: scrollable notice text under a title bar with a
 * close button, plus an agree button that floats over the content. Tapping agree first tells the
 * view model to stop showing the notice, then navigates to the chatbot. Reading noticeMsg.value
 * during composition means the text recomposes whenever that state changes.
 */
package com.meldano.feature.community.presentation.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout
import com.meldano.common_ui.util.spaceToUnicode

/**
 * Navigation comes in as caller-supplied lambdas; the view model is touched only by the agree
 * click.
 */
@Composable
internal fun ChatBotNoticeScreenContent(
    chatBotViewModel: ChatBotViewModel,
    navigateToChatBot: () -> Unit,
    popBack: () -> Unit,
    noticeMsg: State<String>,
) {
    // The agree button sits in the floating slot so it stays visible while the notice scrolls; the
    // padding value this layout passes to its content is ignored.
    FloatingTransparentGradientBackgroundLayout(
        modifier = Modifier.fillMaxSize(),
        floatingContent = {
            VCButton(
                args = VCButtonArgs(
                    text = stringResource(R.string.chatbot_notice_agree),
                    style = ButtonStyle.Filled,
                    size = ButtonSize.Large,
                    enabled = true,
                    onClick = {
                        chatBotViewModel.updateShouldShowChatBotNotice(false)
                        navigateToChatBot()
                    }
                ),
                modifier = Modifier.fillMaxWidth()
            )
        }
    ) { _ ->
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Closing calls popBack directly, so leaving this way does not change the notice flag.
            TitleBar(
                navigationButton = NavigationButton.Close,
                onNavigationClick = popBack
            )
            // Padding comes before verticalScroll, so the 16 dp side insets stay fixed while only
            // the text inside them scrolls; the message passes through spaceToUnicode before
            // display.
            ChatBotNoticeContent(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 16.dp, end = 16.dp)
                    .verticalScroll(rememberScrollState()),
                content = noticeMsg.value.spaceToUnicode(),
            )
        }
    }
}
