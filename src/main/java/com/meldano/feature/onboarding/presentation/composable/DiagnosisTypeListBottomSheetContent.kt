/*
 * Renders a design-time preview of the diagnosis type bottom sheet with a fixed list of ten Korean
 * options and the first one preselected.
 */
package com.meldano.feature.onboarding.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.meldano.feature.onboarding.presentation.model.DiagnosisType

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF, heightDp = 540, locale = "KO")
@Composable
fun DiagnosisTypeListBottomSheetContent() {
    DiagnosisTypeListBottomSheet(
        selectedItem = DiagnosisType("해당 없음", false, "해당 없음", null, null, false),
        items = listOf(
            DiagnosisType("해당 없음", false, "해당 없음", null, null, false),
            DiagnosisType("당뇨병 전단계", false, "당뇨병 전단계", null, null, false),
            DiagnosisType("1형 당뇨병", false, "1형 당뇨병", null, null, false),
            DiagnosisType("2형 당뇨병", false, "2형 당뇨병", null, null, false),
            DiagnosisType("2형 당뇨병(인슐린 사용)", false, "2형 당뇨병(인슐린 사용)", null, null, false),
            DiagnosisType("임신성 당뇨병", false, "임신성 당뇨병", null, null, true),
            DiagnosisType("1형 당뇨병을 가진 산모", false, "1형 당뇨병을 가진 산모", null, null, true),
            DiagnosisType("2형 당뇨병을 가진 산모", false, "2형 당뇨병을 가진 산모", null, null, true),
            DiagnosisType("당원병", false, "당원병", null, null, false),
            DiagnosisType("기타 당 관련 질환", false, "기타 당 관련 질환", null, null, false)
        )
    )
}
