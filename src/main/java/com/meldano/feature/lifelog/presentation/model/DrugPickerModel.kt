/*
 * One selectable drug; the defaults give an entry named "-" with no id and no insulin type.
 */
package com.meldano.feature.lifelog.presentation.model

import com.meldano.feature.lifelog.data.dto.InsulinType

data class DrugPickerModel(
    val id: Int? = null,
    val name: String = "-",
    val insulinType: InsulinType? = null
)
