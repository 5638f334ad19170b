package com.meldano.feature.setting.presentation.screen

import androidx.compose.runtime.State

import com.meldano.common_ui.composable.model.TermsUiModel
import com.meldano.feature.setting.presentation.viewmodel.ManageUserInfoViewModel
import com.meldano.global.data.RevisionTermsType

/**
 * 계정 정보 결과 처리 핸들러
 * AccountInfoResult -> 네비게이션 이벤트 변환
 * 각 Result 타입에 따라 적절한 네비게이션 수행
 */
internal class AccountInfoResultHandler(
    private val navigateIdVerification: () -> Unit,
    private val navigateToConnectedHospital: () -> Unit,
    private val navigateToConnectHospital: (Boolean) -> Unit,  // 병원 연동 (딥링크로 진입하면 true, 아니면 false)
    private val navigateToConnectedGroup: () -> Unit,
    private val navigateToConnectGroup: (Boolean) -> Unit,  // 그룹 연동 (딥링크로 진입하면 true, 아니면 false)
    private val navigateToTermsAgreementRevision: (
        terms: List<TermsUiModel>,
        termsType: RevisionTermsType
    ) -> Unit,
    private val revisionTerms: State<List<TermsUiModel>>,
    private val termsType: State<RevisionTermsType>
) {
    /**
     * The checks run in order. The first matching result type navigates once and returns. A result
     * type not listed here causes no navigation.
     */
    fun handle(accountInfo: ManageUserInfoViewModel.AccountInfoResult) {
        // 본인인증이 필요한 경우 화면 이동
        if (accountInfo is ManageUserInfoViewModel.AccountInfoResult.NeedIdVerification) {
            navigateIdVerification()
            return
        }

        // 병원 연동 상태에 따른 처리
        if (accountInfo is ManageUserInfoViewModel.AccountInfoResult.ConnectedHospital) {
            navigateToConnectedHospital()
            return
        }

        if (accountInfo is ManageUserInfoViewModel.AccountInfoResult.UnconnectedHospital) {
            // Reached from the normal menu path, so the deeplink flag is false.
            // DeeplinkHospitalConnection passes true instead.
            navigateToConnectHospital(false)
            return
        }

        // 딥링크를 통한 병원 연동 - 딥링크 플래그를 true로 전달
        if (accountInfo is ManageUserInfoViewModel.AccountInfoResult.DeeplinkHospitalConnection) {
            navigateToConnectHospital(true)
            return
        }

        // 그룹 연동 상태에 따른 처리
        if (accountInfo is ManageUserInfoViewModel.AccountInfoResult.ConnectedGroup) {
            navigateToConnectedGroup()
            return
        }

        if (accountInfo is ManageUserInfoViewModel.AccountInfoResult.UnconnectedGroup) {
            navigateToConnectGroup(false)
            return
        }

        // 딥링크를 통한 그룹 연동 - 딥링크 플래그를 true로 전달
        if (accountInfo is ManageUserInfoViewModel.AccountInfoResult.DeepLinkGroupConnection) {
            navigateToConnectGroup(true)
            return
        }

        // 약관 재동의 상태 처리
        if (accountInfo is ManageUserInfoViewModel.AccountInfoResult.UnRevision) {
            // Reads revisionTerms and termsType when this result arrives, so the current State
            // values are passed, not the values at construction.
            navigateToTermsAgreementRevision(revisionTerms.value, termsType.value)
            return
        }
    }
}
