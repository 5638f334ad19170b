/*
 * Draws a full-width rounded card with a bold title, a muted description and caller-supplied
 * content stacked top to bottom in a Column. The description may be any CharSequence: an
 * AnnotatedString keeps its styling, while any other text is reduced to a plain String before
 * display.
 */
package com.meldano.shared_feature.health_connect.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme

@Composable
fun HealthConnectContent(title: String, description: CharSequence, content: @Composable () -> Unit) {
    // Padding comes before background and border, so the 16dp side and bottom margin stays outside
    // the card and the rounded fill and outline sit inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)
            .background(VCTheme.colors.surface99, shape = RoundedCornerShape(20.dp))
            .border(1.dp, VCTheme.colors.secondaryLine, shape = RoundedCornerShape(20.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Bottom padding is zero because the description's 8dp vertical padding supplies the gap
        // below the title.
        Text(
            modifier = Modifier
                .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 0.dp),
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.bodyB,
            text = title,
        )

        // The smart cast chooses Text's AnnotatedString overload, so spans survive. A Spanned or
        // other CharSequence goes through toString and loses any markup.
        when (description) {
            is AnnotatedString -> {
                Text(
                    modifier = Modifier
                        .padding(horizontal = 20.dp, vertical = 8.dp),
                    color = VCTheme.colors.onSurface40,
                    style = VCTheme.typo.subhead,
                    text = description,
                )
            }
            else -> {
                Text(
                    modifier = Modifier
                        .padding(horizontal = 20.dp, vertical = 8.dp),
                    color = VCTheme.colors.onSurface40,
                    style = VCTheme.typo.subhead,
                    text = description.toString()
                )
            }
        }

        // The Column adds no inner padding, so content must inset itself to line up with the 20dp
        // text margins.
        content()
    }
}
