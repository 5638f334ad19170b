/*
 * Lays out empty and error screens as one centred column of optional parts: a drawable, an image
 * loaded from a URL, a title, a description and a row of buttons. Each part is drawn only when
 * given, so Fallback with no arguments is just 80dp of vertical padding. VCFallback fixes the
 * warning drawable and passes its message as the description.
 */
package com.meldano.common_ui.design_system.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.theme.VCTheme

/**
 * Empty and error state: an illustration (a drawable or an image URL), a title, a description and a row of buttons, each
 * optional and centred in a full-width column.
 */
@Composable
fun Fallback(
    modifier: Modifier = Modifier,
    @DrawableRes imageRes: Int? = null,
    imageUrl: String? = null,
    title: String? = null,
    description: String? = null,
    buttons: List<VCButtonArgs> = emptyList(),
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // imageRes and imageUrl are independent, so giving both stacks two 96dp images. The extra
        // 8dp bottom padding plus the column's 8dp spacing leaves 16dp below an image.
        imageRes?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .size(96.dp),
            )
        }
        imageUrl?.let {
            VCAsyncImage(
                model = it,
                contentDescription = null,
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .size(96.dp),
            )
        }
        title?.let {
            Text(text = it, style = VCTheme.typo.title3B, color = VCTheme.colors.onSurface0, textAlign = TextAlign.Center)
        }
        description?.let {
            Text(text = it, style = VCTheme.typo.body, color = VCTheme.colors.onSurface60, textAlign = TextAlign.Center)
        }
        // The row's 16dp top padding adds to the 8dp spacing, giving 24dp above the buttons. They
        // sit side by side in list order, each at its own width.
        if (buttons.isNotEmpty()) {
            Row(
                modifier = Modifier.padding(top = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                buttons.forEach { VCButton(args = it) }
            }
        }
    }
}

/**
 * The common error fallback: the warning illustration above message and the given buttons.
 */
@Composable
fun VCFallback(
    modifier: Modifier = Modifier,
    message: String?,
    buttons: List<VCButtonArgs> = emptyList(),
) {
    // A null message drops the description, leaving just the illustration and any buttons.
    Fallback(
        modifier = modifier,
        imageRes = R.drawable.img_96_warning,
        description = message,
        buttons = buttons,
    )
}
