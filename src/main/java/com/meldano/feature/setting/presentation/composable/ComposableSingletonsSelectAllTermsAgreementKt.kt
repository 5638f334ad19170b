/*
 * Builds three sample terms and shows them in SelectAllTermsAgreement, laid out in a Column
 * aligned to the top and start.
 */
package com.meldano.feature.setting.presentation.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.meldano.common_ui.composable.model.TermsUiModel

/**
 * Has a single lambda, so the list it builds is the only data SelectAllTermsAgreement gets here.
 */
internal object ComposableSingletonsSelectAllTermsAgreementKt {
    /**
     * Each entry is marked agreed and not required and has no deep link; ids and term codes run 1
     * to 3 in the order added, each version equals its id, and the first and third entries share
     * one title, so only id and code tell them apart.
     */
    val lambda1: @Composable (() -> Unit) = {
        val mockData = mutableListOf<TermsUiModel>()
        mockData.add(
            TermsUiModel(
                id = 1L,
                termsCode = "1",
                title = "[필수] 개인정보 수집 및 이용동의 (병원연결)",
                hasAgreed = true,
                required = false,
                recentVersion = 1,
                deepLink = null,
            )
        )
        mockData.add(
            TermsUiModel(
                id = 2L,
                termsCode = "2",
                title = "[필수] 민감정보 제3자 제공동의 (병원연결)",
                hasAgreed = true,
                required = false,
                recentVersion = 2,
                deepLink = null,
            )
        )
        mockData.add(
            TermsUiModel(
                id = 3L,
                termsCode = "3",
                title = "[필수] 개인정보 수집 및 이용동의 (병원연결)",
                hasAgreed = true,
                required = false,
                recentVersion = 3,
                deepLink = null,
            )
        )
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // mockData is not remembered, so the list is rebuilt on every recomposition.
            // handleDeepLink does nothing here.
            SelectAllTermsAgreement(
                terms = mockData,
                handleDeepLink = {},
            )
        }
    }
}
