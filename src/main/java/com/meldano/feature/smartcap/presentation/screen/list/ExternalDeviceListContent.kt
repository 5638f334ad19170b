/*
 * Builds the device connection screen as one scrolling list: the smart caps already connected,
 * then one "connect" card for each SmartCapType except None, a divider, and a reset guide link.
 * The private LazyListScope extensions each append items to that list in this order. Navigation,
 * deep links and back presses are passed to the caller's callbacks. A local flag, set while a
 * connect card is clicked, decides whether the slot overflow dialog is shown.
 */
package com.meldano.feature.smartcap.presentation.screen.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.DeviceCard
import com.meldano.common_ui.composable.DeviceCardGroup
import com.meldano.common_ui.composable.UnderlineTextButton
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.util.singleClickable
import com.meldano.common_ui.webview.WebViewUrl
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCap
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapExtraSlotCount
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapStateCategory
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.feature.smartcap.presentation.textColor
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.global.domain.navigation.toInAppBrowserDeepLink

/**
 * 외부 기기 목록 UI 자체를 제공함.
 * ViewModel 대신 함수 인자를 사용하여 orchestration을 맡김.
 *
 * @param smartCaps 사용자가 연결한 스마트캡 목록
 * @param extraSlotCounts 기기별 추가 슬롯 수
 * @param navigateSmartCapOnboarding 스마트캡 온보딩 화면으로 이동하는 콜백
 * @param navigateToConnectedSmartCapInfo 연결된 스마트캡 상세 화면으로 이동하는 콜백
 * @param navigateToTestScreen 테스트 화면으로 이동하는 콜백
 * @param handleDeepLink 딥링크를 처리하는 콜백
 * @param popBack 뒤로 가기
 */
@Composable
fun ExternalDeviceListContent(
    smartCaps: List<SmartCap>,
    extraSlotCounts: List<SmartCapExtraSlotCount>,
    navigateSmartCapOnboarding: (SmartCapType) -> Unit,
    navigateToConnectedSmartCapInfo: (String) -> Unit,
    navigateToTestScreen: () -> Unit,
    handleDeepLink: (String) -> Unit,
    popBack: () -> Unit,
) {
    // Only the hasExtraSlotCount lambda sets this flag, on each connect card click. The dialog's
    // confirm and dismiss callbacks clear it again.
    var showSlotOverflowDialog: Boolean by remember { mutableStateOf(false) }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = VCTheme.colors.surface
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f, fill = false) lets the list take at most the space left in the Column,
            // and it may be shorter when there are few items.
            AnimatedToolbarLazyColumn(
                Modifier
                    .weight(1f, fill = false)
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                listState = rememberLazyListState(),
                navigationButton = NavigationButton.Back,
                onNavigationClick = { popBack() },
                title = stringResource(R.string.device_connection),
                trailing = {
                    Icon(
                        painter = painterResource(R.drawable.ic_24_help),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .singleClickable {
                                // If toInAppBrowserDeepLink yields null, the ?.let skips
                                // handleDeepLink, so tapping the help icon does nothing.
                                WebViewUrl.SMART_CAP_HELP.url.toInAppBrowserDeepLink()?.let { url ->
                                    handleDeepLink(url)
                                }
                            },
                        tint = VCTheme.colors.onSurface0,
                    )
                },
                content = {
                    addSmartCaps(smartCaps, navigateToConnectedSmartCapInfo)

                    SmartCapType.entries.forEach { smartCapType: SmartCapType ->
                        if (smartCapType == SmartCapType.None) {
                            // Works like continue: None gets no connect card, and the loop goes on
                            // with the next entry.
                            return@forEach
                        }
                        // Adds one connect card per remaining SmartCapType, in the enum's
                        // declaration order.
                        addSmartCapConnectionItem(
                            smartCapType = smartCapType,
                            onClicked = { type ->
                                navigateSmartCapOnboarding(type)

                                when (type) {
                                    // Only Mallya sends an analytics event. It is tracked after
                                    // the onboarding navigation call.
                                    SmartCapType.Mallya -> {
                                        AnalyticsEventType.mallya_connect_mallya
                                            .trackWithReceiver()
                                    }

                                    else -> Unit
                                }
                            },
                            hasExtraSlotCount = { smartCapType ->
                                val extraSlotCount: SmartCapExtraSlotCount? = extraSlotCounts.firstOrNull { it.type == smartCapType }
                                val hasExtraSlot: Boolean = extraSlotCount != null && extraSlotCount.extraSlotCount > 0
                                showSlotOverflowDialog = !hasExtraSlot

                                hasExtraSlot
                            }
                        )
                    }

                    addDivider()

                    item {
                        // The top spacer and the 48 dp bottom spacer share one lazy item with the
                        // button, so they scroll as one block.
                        Spacer(modifier = Modifier.height(28.dp))

                        // Opens the reset guide through handleDeepLink when a deep link can be
                        // built. It logs mallya_reset_list on every click, even when no link is
                        // opened.
                        UnderlineTextButton(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(R.string.how_to_reset),
                            onClicked = {
                                WebViewUrl.SMART_CAP_INITIALIZE_GUIDE.url.toInAppBrowserDeepLink()?.let { url ->
                                    handleDeepLink(url)
                                }
                                AnalyticsEventType.mallya_reset_list.trackWithReceiver()
                            },
                        )

                        // Bottom spacing after the reset button, which ends the list.
                        Spacer(modifier = Modifier.height(48.dp))
                    }
                }
            )
        }
    }

    // 추가 슬롯 수가 부족하면 띄우는 Dialog
    if (showSlotOverflowDialog) {
        // Shown above the whole Surface whenever the flag is true. Both buttons only clear the
        // flag, and no navigation follows.
        VCAlertDialog(
            title = stringResource(R.string.overflow_registration_slot_count_title),
            text = stringResource(R.string.overflow_registration_slot_count_content),
            confirmButtonText = stringResource(R.string.confirm),
            onConfirmButtonClick = {
                showSlotOverflowDialog = false
            },
            onDismissRequest = {
                showSlotOverflowDialog = false
            },
        )
    }
}

/**
 * The default 16 dp start padding indents the divider from the left edge, while it still ends
 * flush at the right.
 */
private fun LazyListScope.addDivider(
    padding: PaddingValues = PaddingValues(
        start = 16.dp,
    )
) {
    // Each call adds a separate lazy item, so the list gains one row per divider.
    item {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(padding),
            thickness = 1.dp,
            color = VCTheme.colors.line,
        )
    }
}

/**
 * Adds a single item that holds both the add-new-device group title and the card, so the title is
 * repeated above every type's card.
 */
private fun LazyListScope.addSmartCapConnectionItem(
    smartCapType: SmartCapType,
    onClicked: (SmartCapType) -> Unit,
    hasExtraSlotCount: (SmartCapType) -> Boolean,
) {
    // The slot check runs only on click, not when the item is composed. For example, an
    // extraSlotCounts entry with count 0 (or no entry for the type) returns false, opens the
    // dialog and blocks onClicked, while a count of 2 returns true and clears the flag. With
    // duplicate entries for a type, only the first one is used.
    item {
        DeviceCardGroup(
            title = stringResource(R.string.add_new_device),
        )
        DeviceCard(
            title = stringResource(smartCapType.multilingualName),
            btnTitle = stringResource(R.string.request_connect),
            imgSize = 72.dp,
            onClick = {
                if (hasExtraSlotCount(smartCapType)) {
                    // Reached only when the slot check passed, so onboarding and analytics never
                    // run while the dialog is being raised.
                    onClicked(smartCapType)
                }
            },
        )
    }
}

/**
 * Appends the connected caps section. An empty list adds no items at all: no header, no cards and
 * no divider.
 */
private fun LazyListScope.addSmartCaps(
    smartCaps: List<SmartCap>,
    navigateToConnectedSmartCapInfo: (String) -> Unit,
) {
    // The header is a separate item placed before the cards, so it scrolls away with them.
    if (smartCaps.isNotEmpty()) {
        item {
            DeviceCardGroup(
                title = stringResource(R.string.smart_cap),
            )
        }
    }

    // No key is given, so each item's identity follows its position in smartCaps.
    items(smartCaps) { smartCap: SmartCap ->
        val deviceStatus: SmartCapStateCategory = smartCap.deviceStatus.stateCategory
        // Shown as the subtitle when it has text. If it is null or blank, the default drug's
        // simpleName is shown instead.
        val drug: String? = smartCap.mountingInfo.drug
        // Clicking the card passes smartCap.id to the detail callback.
        DeviceCard(
            title = smartCap.name,
            subTitle = if (drug.isNullOrBlank()) smartCap.defaultDrug.simpleName else drug,
            btnTitle = if (deviceStatus.shouldDisplay) stringResource(deviceStatus.getStringRes()) else "",
            btnTitleColor = deviceStatus.textColor(),
            imgSize = 64.dp,
            onClick = {
                navigateToConnectedSmartCapInfo(smartCap.id)
            },
        )
    }

    // The divider closes the connected section only when at least one cap was listed.
    if (smartCaps.isNotEmpty()) {
        addDivider()
    }
}

/**
 * Adds a full-width clickable text row that calls navigateToTestScreen, followed by its own
 * divider.
 */
private fun LazyListScope.addTestItem(
    navigateToTestScreen: () -> Unit,
) {
    item {
        Text(
            text = "테스트 화면 이동",
            modifier = Modifier
                .fillMaxWidth()
                .singleClickable(
                    onClick = { navigateToTestScreen() },
                )
                .padding(16.dp),
            color = VCTheme.colors.onSurface0,
            style = VCTheme.typo.body,
        )
    }
    // The divider keeps the default 16 dp start inset.
    addDivider()
}
