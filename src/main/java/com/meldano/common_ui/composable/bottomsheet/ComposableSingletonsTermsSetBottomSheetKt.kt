/*
 * Renders two TermsSetBottomSheet samples, each built from a two-entry terms list with no-op
 * deep-link, onUserSet and dismiss callbacks. The lists hold the same entries in both lambdas, so
 * the only difference between them is the optional subtitle.
 */
package com.meldano.common_ui.composable.bottomsheet

import androidx.compose.runtime.Composable

import com.meldano.common_ui.composable.model.TermsUiModel

internal object ComposableSingletonsTermsSetBottomSheetKt {
    /**
     * Omits subtitle, showing the sheet with only its title above the terms.
     */
    @JvmField
    var lambda_1: @Composable () -> Unit = {
        val termsList = buildList {
            // Both entries pass the same positional values except the third argument, which holds
            // the displayed text.
            add(
                TermsUiModel(
                    1L,
                    "1",
                    "개인정보 수집 및 이용 동의",
                    true,
                    false,
                    1,
                    null
                )
            )
            // A second entry whose arguments match the first except for the text.
            add(
                TermsUiModel(
                    1L,
                    "1",
                    "민감정보 수집 및 이용 동의",
                    true,
                    false,
                    1,
                    null
                )
            )
        }
        TermsSetBottomSheet(
            title = "이용 동의",
            terms = termsList,
            handleDeepLink = {},
            onUserSet = {},
            onDismiss = {}
        )
    }

    /**
     * Adds a subtitle whose embedded newline splits it across two lines; the rest matches
     * lambda_1.
     */
    @JvmField
    var lambda_2: @Composable () -> Unit = {
        val termsList = buildList {
            // The same first entry as in lambda_1, rebuilt each time this lambda composes.
            add(
                TermsUiModel(
                    1L,
                    "1",
                    "개인정보 수집 및 이용 동의",
                    true,
                    false,
                    1,
                    null
                )
            )
            // The same second entry as in lambda_1; buildList returns a read-only List.
            add(
                TermsUiModel(
                    1L,
                    "1",
                    "민감정보 수집 및 이용 동의",
                    true,
                    false,
                    1,
                    null
                )
            )
        }
        TermsSetBottomSheet(
            title = "이용 동의",
            subtitle = "병원 연결을 이용하기 위해 최초 1회\n본인인증이 필요합니다.",
            terms = termsList,
            handleDeepLink = {},
            onUserSet = {},
            onDismiss = {}
        )
    }
}
