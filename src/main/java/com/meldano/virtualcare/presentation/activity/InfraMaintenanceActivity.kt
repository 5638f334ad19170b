/*
 * Shows a maintenance notice whose time window arrives as "startTime" and "endTime" string extras
 * on the launching intent. onCreate parses both with the injected FormatTimeUseCase and builds one
 * label from the formatted start, the formatted end and an optional duration. It then passes that
 * label and a finish callback to the stateless InfraMaintenanceScreen composable. The label is
 * computed once before setContent, so it does not change while the screen is shown. As in
 * ForcedUpdateActivity, the base context is replaced by LocaleUtil's before attachment.
 */
package com.meldano.virtualcare.presentation.activity

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.global.data.extension.toMillis
import com.meldano.global.domain.LocaleUtil
import com.meldano.global.domain.usecase.FormatTimeUseCase
import com.meldano.pasta.R
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDateTime
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.drawTransparentGradientBackground
import com.meldano.common_ui.design_system.widget.VCButton

@AndroidEntryPoint
class InfraMaintenanceActivity : Hilt_InfraMaintenanceActivity() {
    /**
     * Hilt sets this field during super.onCreate; because it is lateinit, reading it before that
     * call throws.
     */
    @Inject
    lateinit var formatter: FormatTimeUseCase

    /**
     * Produces the label shown on screen: the date-label resource filled with start and end,
     * followed by a space and the parenthesized duration when one exists.
     */
    private fun getDateString(
        start: LocalDateTime, end: LocalDateTime?,
    ): String {
        val dayFormat = getString(R.string.infra_maintenance_date_time_format)
        val timeFormat = getString(R.string.infra_maintenance_time_format)
        val startString = formatter.formatLocalDateTime(start, dayFormat)
        // The end uses the shorter time format when isSameDate matches it to the start's day. The
        // end-undefined text is used both when end is null and when formatting returns null.
        val endString = end?.let {
            val format = if (start.isSameDate(it)) timeFormat else dayFormat
            formatter.formatLocalDateTime(it, format)
                ?: getString(R.string.infra_maintenance_end_undefined)
        } ?: getString(R.string.infra_maintenance_end_undefined)
        val dateString = getString(R.string.infra_maintenance_date_label, startString, endString)
        val durationString = getDurationString(start, end)
        val resultStringBuilder = StringBuilder()
        resultStringBuilder.append(dateString)
        // No duration is appended when end is null, so an open-ended window shows only the date
        // label.
        durationString?.run {
            resultStringBuilder.append(" ").append(this)
        }

        return resultStringBuilder.toString()
    }

    /**
     * Returns null only when end is missing; otherwise the hour and minute parts are formatted
     * separately and then wrapped by the parenthesis resource.
     */
    private fun getDurationString(start: LocalDateTime, end: LocalDateTime?): String? {
        end ?: return null
        val durationValue = end.toMillis() - start.toMillis()
        val duration = durationValue.milliseconds

        return buildString {
            // Example: from 00:00 to 06:00 the next day is 30 hours, so median is 30 and minutes
            // is 0, and only the hour part is written. A 90-minute window gives 1 hour and 30
            // minutes, joined by a space.
            val median = duration.inWholeHours
            if (median != 0L) {
                append(getString(R.string.hour_format, median))
            }
            // Minutes are taken modulo 60 because whole hours are already counted in median.
            val minutes = duration.inWholeMinutes % 60
            if (minutes != 0L) {
                // Adds the separator only when an hour part was written before it.
                if (isNotBlank()) {
                    append(" ")
                }
                append(getString(R.string.minute_format, minutes))
            }
        }.run {
            getString(R.string.parenthesis, this)
        }
    }

    /**
     * Decides sameness from dayOfMonth alone; getDateString uses the result to pick the end
     * format.
     */
    private fun LocalDateTime.isSameDate(target: LocalDateTime): Boolean {
        return dayOfMonth == target.dayOfMonth
    }

    override fun attachBaseContext(newBase: Context?) {
        newBase ?: return
        val localeUtil = LocaleUtil(newBase)
        super.attachBaseContext(localeUtil.getAttachBaseContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing startTime extra falls back to the current time. A missing endTime stays null,
        // which leads to the end-undefined text with no duration.
        val startTime = intent.getStringExtra("startTime")
            ?.run { formatter.convertToDateTime(this) }
            ?: LocalDateTime.now()
        val endTime = intent.getStringExtra("endTime")
            ?.run { formatter.convertToDateTime(this) }
        val guideMessage = getDateString(startTime, endTime)

        setContent {
            VirtualCareTheme(true) {
                // Closing only finishes this activity; the screen keeps no state that needs
                // saving.
                InfraMaintenanceScreen(guideMessage) {
                    finish()
                }
            }
        }
    }
}

@Preview
@Composable
private fun InfraMaintenanceScreenPreview() {
    VirtualCareTheme(true) {
        InfraMaintenanceScreen("\uc77c\uc2dc : 2024\ub144 11\uc6d4 25\uc77c(\uae08) 00:00 ~ 2024\ub144 11\uc6d4 26\uc77c(\ud1a0) 06:00 (30\uc2dc\uac04)") {}
    }
}

/**
 * The equal-weight spacers above the image and below the date text center the message block
 * vertically. This leaves the gradient-backed close button pinned at the bottom.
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
        Spacer(modifier = Modifier.weight(1f))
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
        Text(
            text = dateString,
            modifier = Modifier.padding(horizontal = 16.dp),
            color = VCTheme.colors.onSurface0,
            textAlign = TextAlign.Center,
            style = VCTheme.typo.body,
        )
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

/**
 * Preview with an empty date string, to check the layout when no date text is given.
 */
@Preview
@Composable
private fun InfraMaintenancePreview() {
    VirtualCareTheme(true) {
        InfraMaintenanceScreen(
            dateString = "",
            onClose = {},
        )
    }
}
