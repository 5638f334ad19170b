/*
 * Renders a night's sleep-time glucose statistics as Compose UI. SleepAnalysis is the entry point.
 * When the statistics carry a message, it shows only that message beside an info icon. Otherwise
 * it wraps DuringSleepAnalysis and then AfterSleepAnalysis in an outlined box, drawing each
 * section only if its data is present. Each section draws a footnote header, then label/value rows
 * that are skipped when their field is null, then an optional highlighted message card. Glucose
 * readings go through toDisplayGlucose for both their text and their colour against the shared
 * GlucoseTargetRange. The caller supplies the pre-styled CV text and the time formatter.
 */
package com.meldano.feature.lifelog.presentation.screen.sleep

import com.meldano.global.domain.cgm.model.DisplayGlucose.Companion.toDisplayGlucose
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.OutlinedBox
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.feature.lifelog.data.dto.DuringSleepAnalysis
import com.meldano.feature.lifelog.data.dto.SleepGlucoseStatistics
import com.meldano.feature.lifelog.data.dto.WakeUpAfterAnalysis
import com.meldano.global.data.model.GlucoseTargetRange
import com.meldano.global.domain.cgm.model.DisplayGlucose

/**
 * Draws the post-wake section: a divider, a header, up to three label/value rows, and an optional
 * message card.
 */
@Composable
fun AfterSleepAnalysis(
    analysis: WakeUpAfterAnalysis,
    glucoseTargetRange: GlucoseTargetRange,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The 20dp spacer, 1dp divider and 20dp spacer are always drawn, whether or not a
        // during-sleep section was drawn above this one.
        Spacer(Modifier.height(20.dp))
        HorizontalDivider(
            modifier = Modifier.height(1.dp),
            color = VCTheme.colors.secondaryLine,
        )
        Spacer(Modifier.height(20.dp))
        Text(
            text = stringResource(R.string.one_hour_later_waking_up_title),
            modifier = Modifier.fillMaxWidth(),
            color = VCTheme.colors.onSurface40,
            style = VCTheme.typo.footnote,
        )
        // Each optional row keeps its 12dp top spacer inside the also block, so a null field
        // leaves neither a row nor an empty gap.
        analysis.wakeUpGlucoseValue?.also {
            Spacer(Modifier.height(12.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // weight(1f) lets the label take all leftover width, which pushes the value text
                // to the right edge of the row.
                Text(
                    text = stringResource(R.string.after_waking_up_title),
                    modifier = Modifier.weight(1f),
                    color = VCTheme.colors.onSurface40,
                    style = VCTheme.typo.body,
                )
                Spacer(Modifier.width(12.dp))
                // The context is read here because getDisplayValue takes a Context to produce the
                // formatted number.
                val context = LocalContext.current
                val glucoseStr = it.toDisplayGlucose().getDisplayValue(context)
                // The text is the display string with the unit appended directly, so a display
                // value "120" and a unit "mg/dL" become "120mg/dL" with no space. The colour comes
                // from classifying the same reading against glucoseTargetRange.
                Text(
                    text = glucoseStr + it.unit,
                    color = it.toDisplayGlucose()
                        .getGlucoseColor(glucoseTargetRange),
                    style = VCTheme.typo.body,
                )
            }
        }
        // This row uses the same format and range-based colouring as the wake-up row, applied to
        // the highest reading.
        analysis.maxGlucoseValue?.also {
            Spacer(Modifier.height(12.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(R.string.highest_blood_glucose_title),
                    modifier = Modifier.weight(1f),
                    color = VCTheme.colors.onSurface40,
                    style = VCTheme.typo.body,
                )
                Spacer(Modifier.width(12.dp))
                val context = LocalContext.current
                val glucoseStr = it.toDisplayGlucose().getDisplayValue(context)
                Text(
                    text = glucoseStr + it.unit,
                    color = it.toDisplayGlucose()
                        .getGlucoseColor(glucoseTargetRange),
                    style = VCTheme.typo.body,
                )
            }
        }
        // The variation value is already a display string, so it is shown as-is in the neutral
        // onSurface0 colour and is not coloured by range.
        analysis.changeGlucoseValueDisplay?.also {
            Spacer(Modifier.height(12.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(R.string.variation_width_title),
                    modifier = Modifier.weight(1f),
                    color = VCTheme.colors.onSurface40,
                    style = VCTheme.typo.body,
                )
                Spacer(Modifier.width(12.dp))
                Text(
                    text = it,
                    color = VCTheme.colors.onSurface0,
                    style = VCTheme.typo.body,
                )
            }
        }
        // The message card gets a surface90 background with 12dp rounded corners. The background
        // is applied before the padding, so the 16dp padding sits inside the coloured area.
        analysis.message?.also {
            Spacer(Modifier.height(20.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(VCTheme.colors.surface90, RoundedCornerShape(12.dp))
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = it,
                    color = VCTheme.colors.onSurface0,
                    style = VCTheme.typo.subhead,
                )
            }
        }
    }
}

/**
 * Draws the during-sleep section: a header, an optional CV row, the lowest reading, the
 * low-glucose count with its time ranges, and an optional message card. mapToPeriodHourMinute
 * turns each period boundary string into the text shown for that time.
 */
@Composable
fun DuringSleepAnalysis(
    analysis: DuringSleepAnalysis,
    styledCv: AnnotatedString?,
    glucoseTargetRange: GlucoseTargetRange,
    mapToPeriodHourMinute: (String) -> String,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.during_sleep_title),
            modifier = Modifier.fillMaxWidth(),
            color = VCTheme.colors.onSurface40,
            style = VCTheme.typo.footnote,
        )
        // styledCv comes already styled from the caller. The Text is given no colour or style, so
        // the spans inside the AnnotatedString and the default text style decide how it looks.
        styledCv?.also {
            Spacer(Modifier.height(12.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(R.string.cv),
                    modifier = Modifier.weight(1f),
                    color = VCTheme.colors.onSurface40,
                    style = VCTheme.typo.body,
                )
                Spacer(Modifier.width(12.dp))
                Text(text = it)
            }
        }
        // The lowest reading uses the same value-plus-unit text and range-based colour as the
        // post-wake rows.
        analysis.lowestGlucoseValue?.also {
            Spacer(Modifier.height(12.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(R.string.lowest_glucose_title),
                    modifier = Modifier.weight(1f),
                    color = VCTheme.colors.onSurface40,
                    style = VCTheme.typo.body,
                )
                Spacer(Modifier.width(12.dp))
                val context = LocalContext.current
                val glucoseStr = it.toDisplayGlucose().getDisplayValue(context)
                Text(
                    text = glucoseStr + it.unit,
                    color = it.toDisplayGlucose()
                        .getGlucoseColor(glucoseTargetRange),
                    style = VCTheme.typo.body,
                )
            }
        }
        // The count is converted with toInt before display, so it is shown as a whole number
        // followed by the count_unit string, in the error colour.
        analysis.lowCount?.also { count ->
            val countInt = count.toInt()
            Spacer(Modifier.height(12.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(R.string.hypoglycemia_occurrence_title),
                    modifier = Modifier.weight(1f),
                    color = VCTheme.colors.onSurface40,
                    style = VCTheme.typo.body,
                )
                Spacer(Modifier.width(12.dp))
                Text(
                    text = countInt.toString() + stringResource(R.string.count_unit),
                    color = VCTheme.colors.error,
                    style = VCTheme.typo.body,
                )
            }
            // The period list sits inside the lowCount block, so periods are shown only when
            // lowCount is non-null, even if lowGlucosePeriods is present.
            analysis.lowGlucosePeriods?.also { lowGlucosePeriods ->
                Spacer(Modifier.height(4.dp))
                // Spacing adds 4dp once before the list and 8dp before every entry, so the first
                // period starts 12dp below the count row.
                lowGlucosePeriods.forEach { periods ->
                    Spacer(Modifier.height(8.dp))
                    // Both boundaries go through the caller's formatter. The results are joined as
                    // "start ~ end" and right-aligned across the full width, which lines them up
                    // under the count value.
                    val start = mapToPeriodHourMinute(periods.lowGlucoseStartedAt)
                    val end = mapToPeriodHourMinute(periods.lowGlucoseEndedAt)
                    Text(
                        text = "$start ~ $end",
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = VCTheme.colors.error,
                        style = VCTheme.typo.body,
                        textAlign = TextAlign.End,
                    )
                }
            }
        }
        // This uses the same rounded surface90 card as the post-wake message: background first,
        // then 16dp inner padding.
        analysis.message?.also {
            Spacer(Modifier.height(20.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(VCTheme.colors.surface90, RoundedCornerShape(12.dp))
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = it,
                    color = VCTheme.colors.onSurface0,
                    style = VCTheme.typo.subhead,
                )
            }
        }
    }
}

/**
 * Draws nothing at all when statistics is null. Otherwise it shows either the message variant or
 * the boxed analysis, each preceded by a 16dp spacer.
 */
@Composable
fun SleepAnalysis(
    statistics: SleepGlucoseStatistics?,
    styledCv: AnnotatedString?,
    glucoseTargetRange: GlucoseTargetRange,
    mapToPeriodHourMinute: (String) -> String,
) {
    statistics?.also {
        // A non-null message takes the place of the whole analysis, so neither section is drawn in
        // that case. The icon has a null contentDescription and is drawn in the same muted colour
        // as the text.
        if (it.message != null) {
            Spacer(Modifier.height(16.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_24_info),
                    contentDescription = null,
                    tint = VCTheme.colors.onSurface40,
                )
                Spacer(Modifier.width(10.dp))
                Text(
                    text = it.message,
                    color = VCTheme.colors.onSurface40,
                    style = VCTheme.typo.subhead,
                )
            }
        } else {
            Spacer(Modifier.height(16.dp))
            // OutlinedBox supplies the border and 16dp padding. The inner Column stacks the
            // sections top to bottom, which sets the order: during sleep first, then after waking.
            OutlinedBox(
                modifier = Modifier.fillMaxWidth(),
                padding = 16.dp,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The inner it shadows the statistics it and refers to the nullable section
                    // data. The section is drawn only when that data is present.
                    it.duringSleepAnalysis?.also {
                        DuringSleepAnalysis(it, styledCv, glucoseTargetRange, mapToPeriodHourMinute)
                    }
                    // AfterSleepAnalysis draws its own leading divider, which separates it from
                    // the during-sleep section drawn above.
                    it.wakeUpAfterAnalysis?.also {
                        AfterSleepAnalysis(it, glucoseTargetRange)
                    }
                }
            }
        }
    }
}
