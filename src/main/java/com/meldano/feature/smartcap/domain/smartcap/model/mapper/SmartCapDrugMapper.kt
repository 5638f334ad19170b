/*
 * Converts drug data between the network response, the database entity and the domain model. The
 * two inbound mappers turn stored strings into enums and fall back to a default when nothing
 * matches. The outbound mapper writes back the same keys the entity mapper reads, so any value
 * that resolved survives a round trip through the database.
 */
package com.meldano.feature.smartcap.domain.smartcap.model.mapper

import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapDrug
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapDrugLaboratory
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapDrugResponse
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapDrugType
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapDrugUnit
import com.meldano.foundation.database.entity.SmartCapDrugEntity

fun SmartCapDrugResponse.toSmartCapDrug(): SmartCapDrug {
    // Laboratory is matched on its code, not its enum name. A value that matches no entry becomes
    // OTHER.
    val drugLabId = SmartCapDrugLaboratory.entries.firstOrNull { entryDrugLab ->
        entryDrugLab.code == drugLaboratory
    } ?: SmartCapDrugLaboratory.OTHER

    val drugTypeId = SmartCapDrugType.entries.firstOrNull { entryDrugType ->
        entryDrugType.name == drugType
    } ?: SmartCapDrugType.OTHER

    // Unit falls back to IU, not OTHER as type and laboratory do. The match uses ==, so it is
    // case-sensitive: "iu" matches no entry and also ends as IU.
    val drugUnitId = SmartCapDrugUnit.entries.firstOrNull { entryDrugType ->
        entryDrugType.name == drugUnit
    } ?: SmartCapDrugUnit.IU

    return SmartCapDrug(
        id = id, fullName = fullName, simpleName = simpleName, ratioDosePerIncrement = ratioDosePerIncrement,
        drugType = drugTypeId, drugUnit = drugUnitId, drugLaboratory = drugLabId, imgUrl = imageUrl
    )
}

/**
 * Same resolution rules as the response mapper above, so a drug mapped from either source gets the
 * same enums for equal strings.
 */
fun SmartCapDrugEntity.toSmartCapDrug(): SmartCapDrug {
    val drugLabId = SmartCapDrugLaboratory.entries.firstOrNull { entryDrugLab ->
        entryDrugLab.code == this.drugLaboratory
    } ?: SmartCapDrugLaboratory.OTHER

    val drugTypeId = SmartCapDrugType.entries.firstOrNull { entryDrugType ->
        entryDrugType.name == this.drugType
    } ?: SmartCapDrugType.OTHER

    val drugUnitId = SmartCapDrugUnit.entries.firstOrNull { entryDrugType ->
        entryDrugType.name == this.drugUnit
    } ?: SmartCapDrugUnit.IU

    return SmartCapDrug(
        id = id, simpleName = simpleName, fullName = fullName, drugLaboratory = drugLabId,
        drugType = drugTypeId, drugUnit = drugUnitId, imgUrl = imgUrl, ratioDosePerIncrement = ratioDosePerIncrement,
    )
}

/**
 * Laboratory is stored as its code, and type and unit as enum names, matching the keys read back
 * in the entity mapper.
 */
fun SmartCapDrug.toSmartCapDrugEntity(): SmartCapDrugEntity = SmartCapDrugEntity(
    id = id,
    fullName = fullName,
    simpleName = simpleName,
    drugLaboratory = drugLaboratory.code,
    drugType = drugType.name,
    drugUnit = drugUnit.name,
    imgUrl = imgUrl,
    ratioDosePerIncrement = ratioDosePerIncrement
)
