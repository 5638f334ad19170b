/*
 * Returns the exercise type's name property as its display text, so labels follow that value
 * exactly.
 */
package com.meldano.feature.lifelog.presentation.screen.exercise

import com.meldano.feature.lifelog.data.dto.ExerciseType

private object RecordExerciseContentTypeName : (ExerciseType) -> String {

    override fun invoke(exerciseType: ExerciseType): String {
        return exerciseType.name
    }
}
