/*
 * Lists four item kinds: birth date, gender, height and weight.
 */
package com.meldano.feature.onboarding.presentation.viewmodel

enum class InsertItemType {
    BirthDate,
    Gender,
    Height,
    Weight,
}
