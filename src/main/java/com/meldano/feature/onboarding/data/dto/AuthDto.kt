/*
 * Maps the Kakao SDK's Gender onto the picker Gender used by the UI layer.
 */
package com.meldano.feature.onboarding.data.dto

import com.kakao.sdk.user.model.Gender

fun Gender.toPastaGender(): com.meldano.common_ui.composable.picker.Gender {
    return when (this) {
        Gender.MALE -> com.meldano.common_ui.composable.picker.Gender.MALE
        Gender.FEMALE -> com.meldano.common_ui.composable.picker.Gender.FEMALE
        // UNKNOWN maps to UNSELECTED, not to a third gender.
        Gender.UNKNOWN -> com.meldano.common_ui.composable.picker.Gender.UNSELECTED
    }
}
