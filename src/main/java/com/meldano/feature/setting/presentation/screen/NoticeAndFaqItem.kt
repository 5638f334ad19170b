/*
 * Renders one settings card inside a lazy list: a 12dp gap, then a column of three menu rows for
 * announcement, FAQ and customer service. The announcement row calls its navigation callback
 * directly. The other two rows each wrap the same deep-link callback in a remembered action
 * object, and that object is their click handler.
 */
package com.meldano.feature.setting.presentation.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.MenuItem

/**
 * The caller supplies cardModifier, so the card's look is decided outside. The spacer is not given
 * that modifier and stays outside the card.
 */
@Composable
fun LazyItemScope.NoticeAndFaqItem(
    cardModifier: Modifier,
    navigateToNotice: () -> Unit,
    handleDeepLink: (String) -> Unit,
) {
    Spacer(modifier = Modifier.height(12.dp))
    Column(
        modifier = cardModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MenuItem(
            title = stringResource(R.string.announcement),
            onClick = navigateToNotice
        )
        MenuItem(
            title = stringResource(R.string.faq),
            onClick = remember(handleDeepLink) {
                // Keyed on handleDeepLink, so the FAQ handler is built once and reused
                // across recompositions until a different callback is passed.
                PastaFaqAction(handleDeepLink)
            }
        )
        MenuItem(
            title = stringResource(R.string.customer_service),
            onClick = remember(handleDeepLink) {
                // This uses the same deep-link callback as the FAQ row, so both external entries
                // route through one caller-supplied handler.
                KakaoTalkChannelAction(handleDeepLink)
            }
        )
    }
}
