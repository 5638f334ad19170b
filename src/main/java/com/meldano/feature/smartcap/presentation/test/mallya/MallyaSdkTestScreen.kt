/*
 * Renders a debug screen that lists SmartCap devices and drug injection records from
 * MallyaTestViewModel, with actions for each device. The root composable collects four state flows
 * in a lifecycle-aware way, and each emission recomposes one LazyColumn. The column holds a back
 * row, a device header with the registration slot count, one row per MallyaCap, an injection
 * header and one row per DrugInjection. Device rows hand their cap back through callbacks: removal
 * goes to the test view model's delete, and drug assignment goes to DrugViewModel with the cap's
 * type and id. Both back paths stop an active scan before calling popBack.
 */
package com.meldano.feature.smartcap.presentation.test.mallya

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.meldano.common_ui.composable.ProgressIndicator
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.util.singleClickable
import com.meldano.feature.smartcap.domain.smartcap.model.DrugInjection
import com.meldano.feature.smartcap.domain.smartcap.model.MallyaCap
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import com.meldano.feature.smartcap.presentation.screen.drug.DrugViewModel
import com.meldano.global.data.extension.millisToLocalDateTime
import com.meldano.global.data.extension.secondsToMillis

import kotlinx.coroutines.launch

/**
 * Both view models default to Hilt instances from the current ViewModelStoreOwner, so tests or
 * previews can pass their own; popBack has no default and must be supplied by the navigation
 * caller.
 */
@Composable
internal fun MallyaSdkTestScreen(
    viewModel: MallyaTestViewModel = hiltViewModel(),
    drugViewModel: DrugViewModel = hiltViewModel(),
    popBack: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so the values shown are the last
    // ones emitted before the pause until collection resumes.
    val isScanning by viewModel.isScanning.collectAsStateWithLifecycle()
    val injections by viewModel.injections.collectAsStateWithLifecycle()
    val devices by viewModel.smartCaps.collectAsStateWithLifecycle()
    val registrationSlotCount by viewModel.registrationSlotCount.collectAsStateWithLifecycle()
    // This scope is cancelled when the screen leaves composition, so a delete launched from it is
    // cancelled if the screen is popped before it finishes.
    val coroutineScope = rememberCoroutineScope()

    // Intercepts system back. stopScan is called only when a scan is running, and popBack is
    // called in both cases, so back always leaves the screen.
    BackHandler {
        if (isScanning) {
            viewModel.stopScan()
        }
        popBack()
    }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = VCTheme.colors.background
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize()
        ) {
            item {
                // Repeats the BackHandler logic for an on-screen back row; a change to the exit
                // sequence has to be made in both places.
                TestItem(title = "Back", action = {
                    if (isScanning) {
                        viewModel.stopScan()
                    }
                    popBack()
                })
            }
            item {
                // The slot count is interpolated as is, so a count of 3 reads "Devices (slots:
                // 3)".
                Header(title = "Devices (slots: $registrationSlotCount)")
            }
            items(devices) { device ->
                // Only Mallya caps have a dedicated row layout
                if (device is MallyaCap) {
                    // With devices [MallyaCap A, another SmartCap, MallyaCap B], only A and B get
                    // rows; the middle entry emits nothing. The callback argument is the cap the
                    // row passes back, and setDrug forwards only its type and id.
                    MallyaDeviceItem(
                        mallyaCap = device,
                        remove = { coroutineScope.launch { viewModel.delete(it) } },
                        setDrug = { drugViewModel.setDrugInSmartCap(it.type, it.id) },
                    )
                }
            }
            item {
                Header(title = "Injections")
            }
            items(injections) { injection ->
                MallyaInjectionItem(injection = injection)
            }
        }
    }

    // Emitted as a sibling after the Surface and only while isScanning is true; where it appears
    // depends on the layout that hosts this screen.
    if (isScanning) {
        ProgressIndicator()
    }
}

/**
 * Draws a reversed band: onSurface0 background with surface-coloured text and divider. The
 * caller's modifier is chained after fill, background and padding, so it applies inside the padded
 * band.
 */
@Composable
internal fun Header(
    modifier: Modifier = Modifier,
    title: String
) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .background(VCTheme.colors.onSurface0)
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .then(modifier),
        text = title,
        color = VCTheme.colors.surface,
        style = VCTheme.typo.body
    )
    Divider(
        modifier = Modifier.fillMaxWidth(),
        color = VCTheme.colors.surface,
        thickness = 1.dp
    )
}

/**
 * Padding comes before singleClickable in the chain, so the 16 dp by 12 dp margin around the text
 * is outside the click area; action runs only through that click handler.
 */
@Composable
internal fun TestItem(
    title: String,
    action: () -> Unit
) {
    Text(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .fillMaxWidth()
            .singleClickable(onClick = { action() }),
        text = title,
        color = VCTheme.colors.onSurface0,
        style = VCTheme.typo.body
    )
    Divider(
        modifier = Modifier.fillMaxWidth(),
        color = VCTheme.colors.secondaryLine
    )
}

/**
 * Both buttons pass back the same mallyaCap, typed as SmartCap, so callers act on the whole cap
 * object instead of an id.
 */
@Composable
internal fun MallyaDeviceItem(
    mallyaCap: MallyaCap,
    remove: (SmartCap) -> Unit,
    setDrug: (SmartCap) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        // A Row measures its unweighted children first, so the button column takes its own width
        // and this text column takes whatever width is left.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "id: ${mallyaCap.deviceInstanceId}",
                color = VCTheme.colors.onSurface0,
                style = VCTheme.typo.body
            )
            Text(
                text = "serialNo = ${mallyaCap.deviceVersionInfo.serialNo}",
                color = VCTheme.colors.onSurface0,
                style = VCTheme.typo.subhead
            )
            Text(
                text = "deviceState = ${mallyaCap.deviceStatus.state}",
                color = VCTheme.colors.onSurface0,
                style = VCTheme.typo.subhead
            )
            Text(
                text = "category = ${mallyaCap.deviceStatus.stateCategory}",
                color = VCTheme.colors.onSurface0,
                style = VCTheme.typo.subhead
            )
            // The battery value is printed with a percent sign after it, so 80 reads "battery =
            // 80%"; the code does no range checking.
            Text(
                text = "battery = ${mallyaCap.deviceStatus.battery}%",
                color = VCTheme.colors.onSurface0,
                style = VCTheme.typo.subhead
            )
            Text(
                text = "isConnected = ${mallyaCap.isConnected}",
                color = VCTheme.colors.onSurface0,
                style = VCTheme.typo.subhead
            )
            Text(
                text = "mountingId = ${mallyaCap.mountingInfo.mountingId}",
                color = VCTheme.colors.onSurface0,
                style = VCTheme.typo.subhead
            )
            Text(
                text = "isDrugDefined = ${mallyaCap.mountingInfo.isDrugDefined}",
                color = VCTheme.colors.onSurface0,
                style = VCTheme.typo.subhead
            )

        }
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The first button routes to setDrug and the second to remove; neither asks for
            // confirmation, so one tap goes straight to the callback.
            VCButton(
                VCButtonArgs(
                    text = "약물 설정",
                    style = ButtonStyle.Filled,
                    size = ButtonSize.Small,
                    onClick = { setDrug.invoke(mallyaCap) }
                )
            )
            VCButton(
                VCButtonArgs(
                    text = "연결 해제",
                    style = ButtonStyle.Filled,
                    size = ButtonSize.Small,
                    onClick = { remove.invoke(mallyaCap) }
                )
            )
        }
    }
    Divider(
        modifier = Modifier.fillMaxWidth(),
        color = VCTheme.colors.secondaryLine,
        thickness = 1.dp
    )
}

/**
 * FlowRow is part of the experimental layout API, so this opt-in is needed for the call below to
 * compile.
 */
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
internal fun MallyaInjectionItem(
    injection: DrugInjection
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With an unbounded item count, the three id labels stay on one line until the width runs
        // out, and then they wrap onto the next line.
        FlowRow(
            horizontalArrangement = Arrangement.Start,
            verticalArrangement = Arrangement.Center,
            maxItemsInEachRow = Int.MAX_VALUE
        ) {
            // Each label is built from two spans: the field name in onSurface0 and the value in
            // primary, so values stand out from their labels.
            Text(
                text = buildAnnotatedString {
                    withStyle(style = SpanStyle(color = VCTheme.colors.onSurface0)) {
                        append("duid: ")
                    }
                    withStyle(style = SpanStyle(color = VCTheme.colors.primary)) {
                        append("${injection.id}")
                    }
                },
                modifier = Modifier.padding(end = 4.dp),
                style = VCTheme.typo.body
            )
            Text(
                text = buildAnnotatedString {
                    withStyle(style = SpanStyle(color = VCTheme.colors.onSurface0)) {
                        append("deviceId: ")
                    }
                    withStyle(style = SpanStyle(color = VCTheme.colors.primary)) {
                        // smartCapId is appended directly, while the other ids go through string
                        // templates, so it has to be a type that append accepts as is.
                        append(injection.smartCapId)
                    }
                },
                modifier = Modifier.padding(end = 4.dp),
                style = VCTheme.typo.subhead
            )
            Text(
                text = buildAnnotatedString {
                    withStyle(style = SpanStyle(color = VCTheme.colors.onSurface0)) {
                        append("mountingId: ")
                    }
                    withStyle(style = SpanStyle(color = VCTheme.colors.primary)) {
                        append("${injection.mountingId}")
                    }
                },
                modifier = Modifier.padding(end = 4.dp),
                style = VCTheme.typo.subhead
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = buildAnnotatedString {
                    withStyle(style = SpanStyle(color = VCTheme.colors.onSurface0)) {
                        append("set = ")
                    }
                    withStyle(style = SpanStyle(color = VCTheme.colors.primary)) {
                        append("${injection.dose}")
                    }
                },
                style = VCTheme.typo.subhead,
                modifier = Modifier.padding(end = 4.dp)
            )
            Text(
                text = buildAnnotatedString {
                    withStyle(style = SpanStyle(color = VCTheme.colors.onSurface0)) {
                        append("drug = ")
                    }
                    withStyle(style = SpanStyle(color = VCTheme.colors.primary)) {
                        // If drug or its fullName is null, the safe call plus the template renders
                        // the literal text "null", so a missing drug is still shown.
                        append("${injection.drug?.fullName}")
                    }
                },
                style = VCTheme.typo.subhead,
                modifier = Modifier.padding(end = 4.dp)
            )
        }
        // Both spans set their own colour, so the colour argument here only affects text outside
        // the spans, and all of the text here is inside them.
        Text(
            text = buildAnnotatedString {
                withStyle(style = SpanStyle(color = VCTheme.colors.onSurface0)) {
                    append("isPriming: ")
                }
                withStyle(style = SpanStyle(color = VCTheme.colors.primary)) {
                    append("${injection.isPriming}")
                }
            },
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.subhead
        )
        Text(
            text = buildAnnotatedString {
                withStyle(style = SpanStyle(color = VCTheme.colors.onSurface0)) {
                    append("isInjectionCompleted: ")
                }
                withStyle(style = SpanStyle(color = VCTheme.colors.primary)) {
                    append("${injection.isInjectionCompleted}")
                }
            },
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.subhead
        )
        // utcTimestamp is treated as seconds and converted to milliseconds before the date
        // conversion, so 1_700_000_000 becomes 1_700_000_000_000 ms. A null timestamp
        // short-circuits the chain and prints "null".
        Text(
            text = "${injection.utcTimestamp?.secondsToMillis()?.millisToLocalDateTime()}",
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.subhead
        )
    }
    // Every injection row ends with this divider, which separates one record from the next,
    // including after the last one.
    Divider(
        modifier = Modifier.fillMaxWidth(),
        color = VCTheme.colors.secondaryLine,
        thickness = 1.dp
    )
}
