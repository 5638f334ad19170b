/*
 * Keeps one shared lazy-list item lambda that shows the no-record feed placeholder with a grey
 * illustration. It fills the width and uses the theme background colour.
 */
package com.meldano.feature.diary.presentation.screen.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.shared_feature.lifelog.ui.common.PghdFeedNoRecordItem

internal object ComposableSingletonsDiaryContentKt {
    /**
     * The background comes before the padding in the chain, so the 6.dp top gap is painted in the
     * theme colour too.
     */
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        PghdFeedNoRecordItem(
            Modifier
                .background(VCTheme.colors.background)
                .fillMaxWidth()
                .padding(top = 6.dp),
            R.drawable.img_96_choonsik_grey_1
        )
    }
}
