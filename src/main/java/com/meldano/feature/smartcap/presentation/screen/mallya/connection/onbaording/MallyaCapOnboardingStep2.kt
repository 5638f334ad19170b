/*
 * Renders the second onboarding step as a title, a formatted description, fixed spacing and an
 * illustration. The composable has no container of its own, so these children are placed by
 * whatever layout the caller wraps around it.
 */
package com.meldano.feature.smartcap.presentation.screen.mallya.connection.onbaording

import android.text.Spanned
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.toAnnotatedString

@Composable
fun MallyaCapOnboardingStep2() {
    Text(
        text = stringResource(id = R.string.check_zero_point),
        color = VCTheme.colors.onSurface0,
        style = VCTheme.typo.title1B,
    )

    // The description resource is parsed as HTML in legacy mode into a Spanned, and
    // toAnnotatedString then converts it so the Compose Text can show it.
    val descriptionSpanned: Spanned =
        HtmlCompat.fromHtml(stringResource(id = R.string.check_zero_point_desc), HtmlCompat.FROM_HTML_MODE_LEGACY)

    Text(
        text = descriptionSpanned.toAnnotatedString(),
        color = VCTheme.colors.onSurface40,
        style = VCTheme.typo.body,
        modifier = Modifier.padding(top = 4.dp, bottom = 24.dp),
    )

    // This spacer adds to the description's 24dp bottom padding, so the image sits 76dp below the
    // text.
    Spacer(modifier = Modifier.height(52.dp))

    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The image reuses the title string as its content description, so screen readers announce
        // the step's heading.
        Image(
            painter = painterResource(id = R.drawable.img_mallya_setting_2),
            contentDescription = stringResource(id = R.string.check_zero_point),
        )
    }
}

@Preview(widthDp = 320)
@Composable
fun MallyaCapOnboardingStep2Preview() {
    VirtualCareTheme(true) {
        MallyaCapOnboardingStep2()
    }
}
