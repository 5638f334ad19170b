/*
 * Maps an IntakeUnit to its on-screen label by resolving the unit's displayText string resource
 * through the given Context.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.register

import android.content.Context

import com.meldano.feature.lifelog.presentation.model.IntakeUnit

/**
 * IntakeUnit의 표시 문자열을 반환한다.
 */
internal class IntakeUnitLabelMapper(
    private val context: Context,
) : (IntakeUnit) -> String {

    override fun invoke(intakeUnit: IntakeUnit): String {
        return context.getString(intakeUnit.displayText)
    }
}
