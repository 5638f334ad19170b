/*
 * Holds two fixed composable lambdas that each render DiagnosisTypeSettingContent from a
 * UiState.Success. The state wraps a hard-coded DiagnosisTypeState with four DiagnosisType
 * entries, a null second argument and four empty lists. Every callback is a no-op, so nothing the
 * content reports back changes what it shows.
 */
package com.meldano.feature.onboarding.presentation.screen

import androidx.compose.runtime.Composable
import com.meldano.common_ui.UiState
import com.meldano.feature.onboarding.presentation.model.DiagnosisType
import com.meldano.feature.onboarding.presentation.model.DiagnosisTypeState

@Suppress("ktlint:standard:function-naming")
internal object DiagnosisTypeSettingScreenSingletons
{
    // Only here does the first entry get a non-null fourth argument, and the second boolean passed
    // to the content is false.
    val lambda1: @Composable () -> Unit = {
        val const = DiagnosisTypeState(listOf(DiagnosisType("해당 없음", true, "NONE", "OO병원에서 설정한 진단 유형", "70 ~ 140", false), DiagnosisType("당뇨병 전단계", true, "NONE", null, "70 ~ 140", false), DiagnosisType("2형 당뇨병", true, "NONE", null, "70 ~ 140", false), DiagnosisType("1형 당뇨병", true, "NONE", null, "70 ~ 140", false)), null, emptyList(), emptyList(), emptyList(), emptyList())
        DiagnosisTypeSettingContent(
            UiState.Success(const),
            false,
            false,
            {},
            { _, _, _, _ -> },
            {}
        )
    }

    // This matches lambda1 except that the first entry's fourth argument is null and the second
    // boolean is true.
    val lambda2: @Composable () -> Unit = {
        val const = DiagnosisTypeState(listOf(DiagnosisType("해당 없음", true, "NONE", null, "70 ~ 140", false), DiagnosisType("당뇨병 전단계", true, "NONE", null, "70 ~ 140", false), DiagnosisType("2형 당뇨병", true, "NONE", null, "70 ~ 140", false), DiagnosisType("1형 당뇨병", true, "NONE", null, "70 ~ 140", false)), null, emptyList(), emptyList(), emptyList(), emptyList())
        DiagnosisTypeSettingContent(
            UiState.Success(const),
            false,
            true,
            {},
            { _, _, _, _ -> },
            {}
        )
    }
}
