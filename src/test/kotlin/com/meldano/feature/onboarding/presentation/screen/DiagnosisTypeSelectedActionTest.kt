/*
 * Calls DiagnosisTypeSelectedAction directly on a DiagnosisTypeState and six Compose state
 * holders, with no UI. Picking the gestational type must store it and raise only the gestational
 * caution. It must also move to the due-date step and set the sheet and all three list flags
 * false. Picking Type 2 afterwards, a type needing no more info, jumps to the complete step and
 * clears that caution.
 */
package com.meldano.feature.onboarding.presentation.screen

import androidx.compose.runtime.mutableStateOf
import com.meldano.feature.onboarding.presentation.model.DiagnosisStep
import com.meldano.feature.onboarding.presentation.model.DiagnosisType
import com.meldano.feature.onboarding.presentation.model.DiagnosisTypeState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DiagnosisTypeSelectedActionTest {

    private val type2 = DiagnosisType("Type 2", false, "TYPE_2", null, "70 ~ 180", false)
    private val gestational = DiagnosisType("Gestational", false, "GESTATIONAL", null, "63 ~ 140", true)
    /**
     * Gestational sits in the gestational alert list and Type 2 in the no-more-info list; these
     * lists decide the step each pick leads to.
     */
    private val state = DiagnosisTypeState(
        diagnosisTypeList = listOf(type2, gestational),
        previousSelectedType = null,
        complications = emptyList(),
        shouldShowAlertTypes = listOf("OTHER"),
        shouldShowAlertGestationalTypes = listOf("GESTATIONAL"),
        needsNoMoreInfoTypes = listOf("TYPE_2"),
    )
    private val otherCaution = mutableStateOf(false)
    private val gestationalCaution = mutableStateOf(false)
    /**
     * These four flags start true so the test can see the action set them false.
     */
    private val dueDateList = mutableStateOf(true)
    private val diagnosisDateList = mutableStateOf(true)
    private val complicationList = mutableStateOf(true)
    private val sheet = mutableStateOf(true)
    private val select = DiagnosisTypeSelectedAction(
        state, otherCaution, gestationalCaution, dueDateList, diagnosisDateList, complicationList, sheet,
    )

    @Test
    fun pickingATypeStoresItClosesTheSheetAndChoosesTheNextStep() {
        select(gestational)
        assertEquals(gestational, state.selectedType)
        assertTrue(gestationalCaution.value)
        assertFalse(otherCaution.value)
        assertEquals(DiagnosisStep.DUE_DATE, state.diagnosisStep)
        assertFalse(sheet.value)
        assertFalse(dueDateList.value || diagnosisDateList.value || complicationList.value)

        // A type that needs nothing more completes at once and clears the earlier caution.
        select(type2)
        assertEquals(type2, state.selectedType)
        assertFalse(gestationalCaution.value)
        assertEquals(DiagnosisStep.COMPLETE, state.diagnosisStep)
    }
}
