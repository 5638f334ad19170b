/*
 * Renders the detail view of one blood glucose record: its value, optional meter model, photo,
 * memo and a promotional banner, plus bottom buttons chosen by mode and record type. State comes
 * from BgmDetailViewModel as flows. showProgress drives a blocking dialog, recordState drives the
 * toolbar layout, buttons and content, and deleteState drives what follows a delete. A delete goes
 * through a confirmation dialog that calls viewModel.delete. On success the activity-scoped
 * RefreshViewModel receives the record's measurement time as landing data and is marked changed
 * before the screen closes.
 */
package com.meldano.feature.lifelog.presentation.screen.bgm

import com.meldano.global.domain.cgm.model.DisplayGlucose.Companion.toDisplayGlucose
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.meldano.common_ui.R
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.OutlinedBox
import com.meldano.common_ui.composable.OutlinedBoxText
import com.meldano.common_ui.composable.ProgressDialog
import com.meldano.common_ui.composable.component.StripBanner
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.util.getAppCompatActivity
import com.meldano.feature.lifelog.data.dto.BgmRecordResponse
import com.meldano.feature.lifelog.presentation.composable.BottomButtonType
import com.meldano.feature.lifelog.presentation.composable.PghdDeleteDialog
import com.meldano.feature.lifelog.presentation.composable.PghdImage
import com.meldano.feature.lifelog.presentation.composable.PghdToolBarAndButtonLayout
import com.meldano.feature.lifelog.presentation.composable.ToastErrorMessage
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.global.domain.RefreshViewModel
import com.meldano.global.domain.cgm.model.DisplayGlucose
import com.meldano.global.domain.usecase.DiaryLandingData
import com.meldano.shared_feature.health_device.ui.model.SmartBgmType
import timber.log.Timber
import kotlin.text.isNotBlank

/**
 * isSelectable switches the screen to a picker mode that hides sharing and returns the record id
 * through onSelectPghd. refreshViewModel defaults to an instance scoped to the hosting activity
 * rather than to this destination.
 */
@Suppress("CyclomaticComplexMethod")
@Composable
fun BgmDetailScreen(
    isSelectable: Boolean,
    onSelectPghd: (String, Long) -> Unit,
    onClose: () -> Unit,
    onModify: (BgmRecordResponse?) -> Unit,
    onShare: (Long) -> Unit,
    handleDeepLink: (String) -> Unit,
    viewModel: BgmDetailViewModel = hiltViewModel(),
    refreshViewModel: RefreshViewModel = viewModel(getAppCompatActivity()),
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = VCTheme.colors.surface,
    ) {
        val showProgress by viewModel.showProgress.collectAsStateWithLifecycle()
        val deleteState by viewModel.deleteState.collectAsStateWithLifecycle()
        val recordState by viewModel.recordState.collectAsStateWithLifecycle()

        if (showProgress) {
            ProgressDialog()
        }

        // LaunchedEffect is keyed on the Success instance, so the post-delete steps run once per
        // result. Landing data is set before changed() is signalled, so the measurement time is
        // already in place when the change is published, and only then does the screen close.
        when (val result = deleteState) {
            is UiState.Success -> LaunchedEffect(result) {
                refreshViewModel.setLandingData(
                    DiaryLandingData(
                        landingTime = viewModel.getMeasuredAtLocalDateTime(),
                    ),
                )
                refreshViewModel.changed()
                onClose()
            }

            is UiState.Error -> {
                ToastErrorMessage(result)
                // Resetting moves deleteState out of Error after the toast is emitted, so the same
                // error is not handled again on later recompositions.
                viewModel.resetDeleteUiState()
            }

            else -> {}
        }

        // The flag is held with remember, so it survives recomposition but not a configuration
        // change. Confirming in the dialog calls viewModel.delete, and dismissing it only clears
        // the flag.
        var showDeleteDialog by remember { mutableStateOf(false) }
        if (showDeleteDialog) {
            PghdDeleteDialog(
                viewModel::delete,
                onDismissRequest = { showDeleteDialog = false },
            )
        }

        var showCalibrationGuide by remember { mutableStateOf(false) }
        if (showCalibrationGuide) {
            CalibrationGuideModal(onDismissRequest = { showCalibrationGuide = false })
        }

        val shouldShowToolTip by viewModel.shouldShowToolTip.collectAsStateWithLifecycle()
        val banner by viewModel.banner.collectAsStateWithLifecycle()
        // This starts as false until the flow emits, which leaves the banner check below open to
        // any user in the meantime.
        val isCgmUser by viewModel.isCgmUser.collectAsStateWithLifecycle(false)
        // Sharing needs visibleShareButton, non-picker mode and a loaded record whose calibration
        // is exactly false. A null calibration or a non-Success state hides it, because the safe
        // cast yields null and null == false is false.
        PghdToolBarAndButtonLayout(
            title = stringResource(R.string.record_glucose),
            uiState = recordState,
            shouldShowShareToolTip = shouldShowToolTip,
            onClickToolTip = viewModel::disableToolTip,
            onRefresh = viewModel::loadBgm,
            shouldShowShareButton = viewModel.visibleShareButton &&
                !isSelectable &&
                (recordState as? UiState.Success)?.data?.calibration == false,
            onClickCommunityShare = { onShare(it.id).also { AnalyticsEventType.record_glucose_share.trackWithReceiver() } },
            floatingContent = {
                if (recordState is UiState.Success) {
                    // The calibration message takes priority. For example, a record with
                    // calibration true and bgmModelName set shows the calibration guide, but only
                    // when editing is visible; otherwise it falls back to the smart meter guide.
                    val isCalibration = viewModel.visibleEditButton &&
                        (recordState as UiState.Success<BgmRecordResponse>).data.calibration == true
                    val isSmartBgm = (recordState as UiState.Success<BgmRecordResponse>).data.bgmModelName != null
                    if (isCalibration || isSmartBgm) {
                        val message = if (isCalibration) {
                            stringResource(R.string.bgm_detail_calibration_guide)
                        } else {
                            stringResource(R.string.bgm_detail_smart_bgm_guide)
                        }
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = message,
                            style = VCTheme.typo.footnote,
                            color = VCTheme.colors.onSurface40,
                            textAlign = TextAlign.Center,
                        )
                        Spacer(Modifier.height(24.dp))
                    }
                }
            },
            bottomButtonType = if (recordState is UiState.Success) {
                // Picker mode wins over editing. When editing is visible, a calibration value of
                // false gives delete and modify, true gives modify only, and null gives no
                // buttons.
                val data = (recordState as UiState.Success<BgmRecordResponse>).data
                if (isSelectable) {
                    BottomButtonType.Select {
                        AnalyticsEventType.feed_record_confirm.trackWithReceiver()
                        // The analytics event is tracked before the selection callback receives
                        // the fixed "GLUCOSE" type and the record id.
                        onSelectPghd("GLUCOSE", data.id)
                    }
                } else if (viewModel.visibleEditButton && data.calibration == false) {
                    BottomButtonType.DeleteAndModify(
                        onClickDelete = { showDeleteDialog = true },
                        onClickModify = { onModify(data) },
                    )
                } else if (viewModel.visibleEditButton && data.calibration == true) {
                    BottomButtonType.Modify {
                        onModify(
                            data,
                        )
                    }
                } else {
                    BottomButtonType.None
                }
            } else {
                BottomButtonType.None
            },
            onNavigationClick = onClose,
        ) {
            val context = LocalContext.current
            // The content lambda receives the loaded record. A null glucose value renders as an
            // empty string instead of a formatted value.
            val glucose = it.glucoseValue?.toDisplayGlucose()
            OutlinedBoxText(
                title = stringResource(R.string.glucose_value),
                text = glucose?.getDisplayValue(context) ?: "",
            )

            it.bgmModelName?.let { bgmModelName ->
                Spacer(Modifier.height(16.dp))
                // valueOf matches the enum name exactly and throws on anything else. An unknown
                // model name is therefore logged and shown as CARESENS_N_PREMIER rather than
                // crashing the screen.
                val smartBgmType = runCatching {
                    SmartBgmType.valueOf(bgmModelName)
                }.onFailure { Timber.e(it) }.getOrElse { SmartBgmType.CARESENS_N_PREMIER }
                OutlinedBoxText(
                    title = stringResource(R.string.glucose_monitor),
                    text = stringResource(smartBgmType.model),
                )
            }

            // The photo block and its spacer appear only when the record has an image with a
            // non-null url.
            it.image?.url?.let { url ->
                Spacer(Modifier.height(16.dp))
                PghdImage(url)
            }

            // Whitespace-only memos such as "  " are skipped along with null ones, so no empty box
            // is drawn.
            it.memo?.takeIf(String::isNotBlank)?.let { memo ->
                Spacer(Modifier.height(16.dp))
                OutlinedBox(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 150.dp),
                ) {
                    Text(
                        text = memo,
                        style = VCTheme.typo.body,
                        color = VCTheme.colors.onSurface0,
                    )
                }
            }

            // The banner appears only for non-CGM users outside community mode when a banner is
            // loaded. The inner let takes a local copy of the delegated state so its fields can be
            // read without further null checks.
            if (isCgmUser.not() && viewModel.isCommunity.not() && banner != null) {
                Spacer(Modifier.height(16.dp))
                banner?.let { banner ->
                    StripBanner(
                        backgroundColor = banner.backgroundColor,
                        imageUrl = banner.imageUrl,
                        contentDescription = banner.accessibilityText,
                        onClick = {
                            banner.deepLink?.let(handleDeepLink)
                            banner.logging?.let {
                                // Analytics fire only when the banner carries logging data. The
                                // deep link is handled first when present, and the placement is
                                // always reported as BGM_DETAIL_BOTTOM.
                                AnalyticsEventType.banner_click.trackWithReceiver(mapOf(
                                        "bannerid" to banner.id.toString(),
                                        "bannername" to it.event,
                                        "bannerplace" to "BGM_DETAIL_BOTTOM",
                                    ))
                            }
                        },
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun FloatingContentPreview() {
    // Wraps the preview in the app theme so VCTheme colors and typography resolve.
    VirtualCareTheme {
        ComposableSingletonsBgmDetailScreenKt.lambda_1()
    }
}
