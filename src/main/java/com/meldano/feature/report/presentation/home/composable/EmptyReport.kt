/*
 * Fallback views for the report screen, all built on the design-system Fallback widget. They cover
 * no data at all, a missing sensor (the text and image come from a SensorMessage), and an error
 * that offers a single refresh button.
 */
package com.meldano.feature.report.presentation.home.composable

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.Fallback
import com.meldano.feature.report.data.dto.SensorMessage

/**
 * Declared on ColumnScope so its spacers can use weight. That means it must be called directly
 * inside a Column.
 */
@Composable
internal fun ColumnScope.EmptyReport() {
    // The 0.7 and 1 weights split the column's free space, putting about 41% above the fallback
    // and 59% below it. The fallback therefore sits slightly above center.
    Spacer(modifier = Modifier.weight(0.7f))
    Fallback(
        imageRes = R.drawable.img_96_choonsik_blank_cry,
        description = stringResource(id = R.string.no_data_feeds),
        modifier = Modifier.fillMaxWidth(),
    )
    Spacer(modifier = Modifier.weight(1f))
}

@Composable
internal fun NoSensor(
    modifier: Modifier = Modifier,
    sensorMessage: SensorMessage,
) {
    Fallback(
        title = sensorMessage.title,
        imageUrl = sensorMessage.imageUrl,
        description = sensorMessage.content,
        modifier = modifier.padding(horizontal = 16.dp),
    )
}

/**
 * The two spacers are emitted into the caller's layout beside the fallback and are not padded by
 * the caller's modifier. That modifier applies only to the Fallback itself.
 */
@Composable
internal fun ReportError(
    modifier: Modifier = Modifier,
    description: String,
    onRefreshClick: () -> Unit,
) {
    Spacer(modifier = Modifier.size(12.dp))
    // There is exactly one Outline, Small button, and tapping it calls onRefreshClick.
    Fallback(
        description = description,
        buttons = listOf(
            VCButtonArgs(
                text = stringResource(id = R.string.refresh),
                style = ButtonStyle.Outline,
                size = ButtonSize.Small,
                onClick = onRefreshClick,
            ),
        ),
        modifier = modifier.padding(horizontal = 16.dp),
    )
    Spacer(modifier = Modifier.size(48.dp))
}
