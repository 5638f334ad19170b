/*
 * Builds the settings screen's lazy list as a reusable function object: the constructor captures
 * every state holder, view model and navigation callback, and invoking the instance with a
 * LazyListScope appends the sections in a fixed order. The order is profile card, friend banner,
 * carousel banner, an optional single banner, the connection section, notice and FAQ, terms and
 * policy, and a closing spacer. Most State values are handed on as holders rather than read here.
 * bannerState is the exception: it is read while the list is built, so that banner's item exists
 * only when it holds a value. The MutableState dialog flags are passed as the caller's own
 * objects, so any write made by the connection section lands in state the caller shares.
 */
package com.meldano.feature.setting.presentation.screen

import android.content.Context

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle

import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.feature.setting.data.dto.WalletDto
import com.meldano.feature.setting.presentation.viewmodel.SettingViewModel
import com.meldano.feature.setting.presentation.viewmodel.SmartCapAgreementRevisionViewModel
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapStateCategory
import com.meldano.global.data.cgm.datasource.ReconnectableSensorInfo
import com.meldano.global.data.model.UserDto
import com.meldano.global.data.repository.CgmSensorStatus
import com.meldano.global.domain.model.BannerUiModel

/**
 * Because the class implements the (LazyListScope) -> Unit function type, an instance can be
 * passed wherever a lazy-list builder lambda is accepted.
 */
internal class SettingScreenContent(
    private val cardModifier: Modifier,
    private val userState: State<UserDto?>,
    private val navigateToManageUserInfo: () -> Unit,
    private val navigateToPastaPoint: () -> Unit,
    private val walletState: State<WalletDto?>,
    private val getUserFailedState: State<Boolean>,
    private val navigateToFriend: () -> Unit,
    private val navigateToFriendDiary: (Long) -> Unit,
    private val settingViewModel: SettingViewModel,
    private val handleDeepLink: (String) -> Unit,
    private val bannerState: State<BannerUiModel?>,
    private val currentDeviceStatusState: State<CgmSensorStatus>,
    private val navigateToCalibration: () -> Unit,
    private val reconnectableSensorInfoState: State<ReconnectableSensorInfo?>,
    private val navigateToSelectCgm: () -> Unit,
    private val navigateToCgmDeviceInfo: () -> Unit,
    private val smartCapAgreementRevisionViewModel: SmartCapAgreementRevisionViewModel,
    private val smartCapGeneralDisplayState: SmartCapStateCategory,
    private val navigateToConnectHealthDevice: () -> Unit,
    private val navigateToNotificationSetting: () -> Unit,
    private val stepCounterString: String,
    private val isStepCounterRegisteredState: State<Boolean>,
    private val navigateToStepCounter: () -> Unit,
    private val navigateToConnectHealthData: () -> Unit,
    private val showStabilizingDialogState: MutableState<Boolean>,
    private val showStabilizationFailedDialogState: MutableState<Boolean>,
    private val showAskKeepUsingRecentCgmDialogState: MutableState<Boolean>,
    private val navigateToDeviceConnection: () -> Unit,
    private val showSmartCapTermsBottomSheetDialogState: MutableState<Boolean>,
    private val context: Context,
    private val navigateToTermsAgreementRevision: (List<TermsUiModel>) -> Unit,
    private val savedStateHandle: SavedStateHandle,
    private val connectedSmartCapCountState: State<Int>,
    private val isShowStepCounterOnDialog: MutableState<Boolean>,
    private val navigateToNotice: () -> Unit,
    private val navigateToTermsAndPolicy: () -> Unit,
    private val navigateToAppInfo: () -> Unit,
    private val navigateToLabel: () -> Unit,
    private val navigateToTest: () -> Unit,
) : (LazyListScope) -> Unit {

    // Each call emits the same item sequence into the given scope, so invoking it twice on one
    // scope adds every section twice. The items have no keys, so Compose identifies them by
    // position. When the optional banner appears or disappears, every later item therefore moves
    // by one index.
    override fun invoke(lazyListScope: LazyListScope) {
        with(lazyListScope) {
            item {
                // The State objects are passed as holders rather than as .value. This builder
                // never reads the user, wallet or failure flag, so changes to them do not force
                // the item list to be rebuilt here.
                ProfileCardItem(
                    cardModifier = cardModifier,
                    user = userState,
                    navigateToManageUserInfo = navigateToManageUserInfo,
                    navigateToPastaPoint = navigateToPastaPoint,
                    wallet = walletState,
                    getUserFailed = getUserFailedState
                )(this)
            }

            item {
                FriendBannerItem(
                    cardModifier = cardModifier,
                    navigateToFriend = navigateToFriend,
                    navigateToFriendDiary = navigateToFriendDiary
                )(this)
            }

            item {
                CarouselBannerItem(
                    settingViewModel = settingViewModel,
                    handleDeepLink = handleDeepLink
                )(this)
            }
            // Reading .value at build time ties the list's shape to the banner. For example, a
            // null banner emits nothing, and the connection section then sits one index earlier
            // than it does when a banner is present.
            bannerState.value?.let { banner ->
                item {
                    SettingBannerItem(
                        banner = banner,
                        handleDeepLink = handleDeepLink
                    )(this)
                }
            }

            item {
                // This item gets both view models, the caller's MutableState dialog flags and the
                // SavedStateHandle. run { Content() } then calls Content on the constructed object
                // inside this item's LazyItemScope.
                SettingConnectionItems(
                    cardModifier = cardModifier,
                    currentDeviceStatus = currentDeviceStatusState,
                    navigateToCalibration = navigateToCalibration,
                    reconnectableSensorInfo = reconnectableSensorInfoState,
                    navigateToSelectCgm = navigateToSelectCgm,
                    navigateToCgmDeviceInfo = navigateToCgmDeviceInfo,
                    settingViewModel = settingViewModel,
                    smartCapAgreementRevisionViewModel = smartCapAgreementRevisionViewModel,
                    smartCapGeneralDisplayState = smartCapGeneralDisplayState,
                    navigateToConnectHealthDevice = navigateToConnectHealthDevice,
                    navigateToNotificationSetting = navigateToNotificationSetting,
                    stepCounterString = stepCounterString,
                    isStepCounterRegistered = isStepCounterRegisteredState,
                    navigateToStepCounter = navigateToStepCounter,
                    navigateToConnectHealthData = navigateToConnectHealthData,
                    showStabilizingDialog = showStabilizingDialogState,
                    showStabilizationFailedDialog = showStabilizationFailedDialogState,
                    showAskKeepUsingRecentCgmDialog = showAskKeepUsingRecentCgmDialogState,
                    navigateToDeviceConnection = navigateToDeviceConnection,
                    showSmartCapTermsBottomSheetDialog = showSmartCapTermsBottomSheetDialogState,
                    context = context,
                    navigateToTermsAgreementRevision = navigateToTermsAgreementRevision,
                    savedStateHandle = savedStateHandle,
                    connectedSmartCapCount = connectedSmartCapCountState,
                    isShowStepCounterOnDialog = isShowStepCounterOnDialog
                ).run { Content() }
            }

            item {
                NoticeAndFaqItem(
                    cardModifier = cardModifier,
                    navigateToNotice = navigateToNotice,
                    handleDeepLink = handleDeepLink
                )
            }

            item {
                TermsAndPolicyItem(
                    cardModifier = cardModifier,
                    navigateToTermsAndPolicy = navigateToTermsAndPolicy,
                    navigateToAppInfo = navigateToAppInfo,
                    navigateToLabel = navigateToLabel
                )
            }

            item {
                // As the last item, this leaves 61 dp of blank space after the terms and policy
                // card at the end of the list.
                Spacer(modifier = Modifier.height(61.dp))
            }
        }
    }
}
