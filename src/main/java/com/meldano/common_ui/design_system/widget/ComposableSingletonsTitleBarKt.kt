/*
 * Stores two composable lambdas with a RowScope receiver, so they must be called inside a Row. One
 * emits search and camera icons followed by a red text action. The other emits nothing.
 */
package com.meldano.common_ui.design_system.widget

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.util.singleClickable

internal object ComposableSingletonsTitleBarKt {
    /**
     * Both icons and the text use singleClickable with empty handlers, so taps do nothing.
     * contentDescription is null, so the icons have no accessibility label.
     */
    @Suppress("ktlint")
    val lambda1: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_24_search),
            modifier = Modifier.singleClickable {  },
            contentDescription = null
        )
        Icon(
            painter = painterResource(id = R.drawable.ic_24_camera),
            modifier = Modifier.singleClickable {  },
            contentDescription = null
        )
        Text(
            text = buildAnnotatedString {
                // The span colours every appended character red, which overrides the onBackground0
                // colour passed to Text. That colour would only reach text outside any span, and
                // here there is none.
                withStyle(style = SpanStyle(color = Color.Red)) {
                    append("저장")
                }
            },
            color = VCTheme.colors.onBackground0,
            style = VCTheme.typo.body,
            modifier = Modifier.singleClickable { }
        )
    }

    /**
     * Empty body: the row gets no children when this lambda is used.
     */
    @Suppress("ktlint")
    val lambda2: @Composable RowScope.() -> Unit = { }
}
