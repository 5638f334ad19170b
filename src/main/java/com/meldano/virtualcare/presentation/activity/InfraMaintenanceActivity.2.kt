package com.meldano.virtualcare.presentation.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.drawTransparentGradientBackground
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.pasta.R

/**
 * Full-screen maintenance notice. dateString is shown exactly as passed, with no formatting, and
 * onClose is the only action offered.
 */
@Composable
fun InfraMaintenanceScreen(
    dateString: String,
    onClose: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This weight and the one below split the leftover height equally, so the image and text
        // block sits midway above the bottom button area.
        Spacer(modifier = Modifier.weight(1f))
        // No content description because the title text below carries the meaning.
        Image(
            painter = painterResource(R.drawable.img_120_error),
            contentDescription = null,
            modifier = Modifier.size(120.dp),
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.infra_maintenance_title),
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.title1B,
        )
        Text(
            text = stringResource(R.string.infra_maintenance_description),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            color = VCTheme.colors.onSurface0,
            textAlign = TextAlign.Center,
            style = VCTheme.typo.body,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // An empty dateString still renders this Text and the 8dp spacer above it.
        Text(
            text = dateString,
            modifier = Modifier.padding(horizontal = 16.dp),
            color = VCTheme.colors.onSurface0,
            textAlign = TextAlign.Center,
            style = VCTheme.typo.body,
        )
        // Without this weight the content block would sink onto the close button.
        Spacer(modifier = Modifier.weight(1f))
        // Bottom area with the close button over a gradient fading into the surface color
        Column(
            modifier = Modifier.drawTransparentGradientBackground(
                VCTheme.colors.surface,
                VCTheme.colors.onSurfaceGradation,
            ),
        ) {
            VCButton(
                text = stringResource(R.string.close),
                modifier = Modifier.fillMaxWidth(),
                onClick = onClose,
            )
        }
    }
}

@Preview
@Composable
private fun InfraMaintenancePreview() {
    VirtualCareTheme(true) {
        // An empty date shows the layout with only the title and description filled.
        InfraMaintenanceScreen(
            dateString = "",
            onClose = {},
        )
    }
}
