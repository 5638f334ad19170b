/*
 * Shows the placeholder for a friend tab with nothing to list: a top gap, a 96dp illustration and
 * a centred guide text. The tab is fixed at construction and chooses only which guide string
 * appears.
 */
package com.meldano.feature.friend.presentation.screen.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.friend.presentation.model.FriendTab

/**
 * 친구 목록이 비어있을 때 표시할 빈 상태 UI 컴포넌트입니다.
 */
internal class FriendsPageEmptyItem(private val friendTab: FriendTab) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The fixed 112dp gap sets how far the content sits from the top, since the column
            // stacks its children from the top.
            Spacer(modifier = Modifier.height(112.dp))

            // Decorative image, so contentDescription is null and accessibility services skip it.
            Image(
                painterResource(R.drawable.img_96_choonsik_blank_cry),
                contentDescription = null,
                modifier = Modifier.size(96.dp),
            )

            Spacer(modifier = Modifier.height(12.dp))

            // Filling the width lets TextAlign.Center centre each wrapped line across the whole
            // item, not just within the text's own width.
            Text(
                stringResource(friendTab.emptyGuideRes),
                modifier = Modifier.fillMaxWidth(),
                color = VCTheme.colors.onBackground40,
                textAlign = TextAlign.Center,
                style = VCTheme.typo.body,
            )
        }
    }
}
