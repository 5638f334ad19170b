/*
 * Names three kinds of item: birth date, gender and height.
 */
package com.meldano.feature.setting.presentation.viewmodel

enum class InsertItemType {
    BirthDate,
    Gender,
    Height
}
