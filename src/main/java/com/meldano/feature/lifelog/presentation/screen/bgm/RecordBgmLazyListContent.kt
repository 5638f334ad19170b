/*
 * Adds the rows of the BGM record list to a LazyListScope: the value field, an optional meter
 * model label, the photo, the memo, rows gated by UI state flags, and a bottom spacer. The order
 * of the item calls sets the row order. The MutableState holders come from the caller and are
 * shared with it, so value, memo and guide flag changes made by the rows reach the caller through
 * them. Each call rebuilds the rows from the uiState it was created with.
 */
package com.meldano.feature.lifelog.presentation.screen.bgm

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.composable.component.StripBanner
import com.meldano.feature.lifelog.presentation.model.RecordBgmUiModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.shared_feature.health_device.ui.model.SmartBgmType

import timber.log.Timber

internal class RecordBgmLazyListContent(
        private val uiState: RecordBgmUiModel,
        private val valueState: MutableState<Int?>,
        private val focusRequester: FocusRequester,
        private val memoState: MutableState<String>,
        private val navigateToConnectHealthDevice: () -> Unit,
        private val onToggleCalibration: (Boolean) -> Unit,
        private val showCalibrationGuideState: MutableState<Boolean>,
        private val handleDeepLink: (String) -> Unit,
        private val gradientHeight: Float,
    ) : Function1<LazyListScope, Unit> {
        override fun invoke(lazyColumn: LazyListScope) {
            // The value field is always the first row and edits valueState directly.
            lazyColumn.item { with(GlucoseValueField(uiState, valueState)) { invoke() } }
            // The model label row is added only when sourceType is non-null.
            uiState.sourceType?.let { sourceType ->
                // Unknown source types fall back to the default meter model
                val model = runCatching { SmartBgmType.valueOf(sourceType) }
                    .onFailure { Timber.e(it) }
                    .getOrDefault(SmartBgmType.CARESENS_N_PREMIER).model
                // For example, a sourceType string that names no SmartBgmType constant makes
                // valueOf throw, the error is logged, and the CARESENS_N_PREMIER model is shown
                // instead.
                lazyColumn.item { with(BgmModelLabelItem(model)) { invoke() } }
            }
            lazyColumn.item { with(BgmPhotoItem(uiState)) { invoke() } }
            lazyColumn.item {
                RecordBgmMemoItem(focusRequester, memoState)
            }
            // The connect row shows only when both flags are false; for example isBgmUser false
            // with isModify true hides it.
            if (!(uiState.isBgmUser || uiState.isModify)) {
                lazyColumn.item {
                    ConnectHealthDeviceItem(navigateToConnectHealthDevice)
                }
            }
            // The same flag gates both this toggle row and the guide in the next item.
            if (uiState.showCalibrationToggle) {
                lazyColumn.item {
                    CalibrationToggleItem(
                        uiState,
                        onCheckedChange = onToggleCalibration
                    )
                }
            }
            // This item is always added, but it draws nothing when the toggle is hidden and the
            // user is a CGM user or there is no banner.
            lazyColumn.item {
                if (uiState.showCalibrationToggle) {
                    // The remembered lambda keeps one instance across recompositions and only sets
                    // the shared guide flag to true.
                    CgmUserGuide(
                        onClickCalibrationGuide = remember {
                            {
                                showCalibrationGuideState.value = true
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                    )
                } else if (!uiState.isCgmUser) {
                    // The spacer is drawn only together with a banner, so no gap is left when
                    // banner is null.
                    uiState.banner?.let {
                        Spacer(modifier = Modifier.height(16.dp))
                        // On click, the deep link and the analytics event are each optional and
                        // run independently; the event sends the banner id, logging.event and the
                        // fixed place RECORD_BGM_BOTTOM.
                        StripBanner(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                            backgroundColor = it.backgroundColor,
                            imageUrl = it.imageUrl,
                            contentDescription = it.accessibilityText,
                            onClick = {
                                it.deepLink?.let { deeplink ->
                                    handleDeepLink(deeplink)
                                }
                                it.logging?.let { logging ->
                                    AnalyticsEventType.banner_click.trackWithReceiver(
                                        mapOf("bannerid" to "${it.id}", "bannername" to logging.event, "bannerplace" to "RECORD_BGM_BOTTOM")
                                    )
                                }
                            }
                        )
                    }
                }
            }
            lazyColumn.item {
                // gradientHeight is taken as dp; for example 24f gives a 72dp spacer.
                Spacer(modifier = Modifier.height(48.dp + gradientHeight.dp))
            }

        }
    }
