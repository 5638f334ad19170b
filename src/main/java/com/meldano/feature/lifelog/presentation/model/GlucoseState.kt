/*
 * Builds the glucose UI state for the user's chart, a peer chart, or both. Accordion and change
 * headers are taken from whichever charts are non-null. A Compose int state holds the selected
 * chart index, and a derived annotated text is rebuilt from it. The group type comes from which
 * charts exist, and it picks the bottom-sheet dialog's subtitle and description strings.
 */
package com.meldano.feature.lifelog.presentation.model

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import com.meldano.common_ui.R
import com.meldano.foundation.retrofit2.adapter.StyledString
import com.meldano.shared_feature.lifelog.ui.model.AnalysisModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * 내 HPI, 피어 HPI, 둘 다 모두일 때 대응하기 위해서 UI State 구성
 */
data class GlucoseState(
        val glucoseTitle: String,
        val myChart: ChartState?,
        val peerChart: ChartState?,
        val changeTitle: String,
        val changeMessage: StyledString?,
) {

    // 아코디언
    val chartHeaders: ImmutableList<AnalysisModel> =
        listOfNotNull(myChart?.header, peerChart?.header).toImmutableList()

    val changeHeaders: ImmutableList<AnalysisModel> =
        listOfNotNull(myChart?.changeHeader, peerChart?.changeHeader).toImmutableList()

    /**
     * Compose state, so writing the index recomputes selectedChartText for its readers.
     */
    var selectedChartIndex by mutableIntStateOf(0)


    val selectedChartText : AnnotatedString by derivedStateOf {
        buildAnnotatedString {
            // With one chart the text is "\n" plus that chart's text; with both it is my text,
            // "\n", then peer text, so the output is two lines either way.
            if (groupType != GroupType.BOTH)
                append("\n")

            append(myChart?.chartText?.get(selectedChartIndex) ?: "")
            if (groupType == GroupType.BOTH)
                append("\n")

            append(peerChart?.chartText?.get(selectedChartIndex) ?: "")
        }
    }

    private enum class GroupType { BOTH, MY_ONLY, PEER_ONLY }

    /**
     * When neither chart exists, this still falls through to PEER_ONLY.
     */
    private val groupType = when {
        myChart != null && peerChart != null -> GroupType.BOTH
        myChart != null -> GroupType.MY_ONLY
        else -> GroupType.PEER_ONLY
    }

    companion object {
        const val CHART_MIN = 70f
        const val CHART_MAX = 240f
    }

    val dialog = BottomSheetDialogState(
        title = glucoseTitle,
        subTitle = when (groupType) {
            GroupType.BOTH -> R.string.glucose_dialog_sub_title_both
            GroupType.MY_ONLY -> R.string.glucose_dialog_sub_title_my
            GroupType.PEER_ONLY -> R.string.glucose_dialog_sub_title_peer
        },

        description = when (groupType) {
            GroupType.BOTH -> R.string.glucose_dialog_desc_both
            GroupType.MY_ONLY, GroupType.PEER_ONLY -> R.string.glucose_dialog_desc_not_both
        },
    )

}
