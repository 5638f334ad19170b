package com.meldano.feature.smartcap.domain.smartcap.model

import kotlinx.serialization.Serializable

/**
 * 스마트캡 약물 정보
 */
@Serializable
data class SmartCapDrug(
    var id: Int = 0,
    val fullName: String = "",            // 약물 풀네임
    val simpleName: String = "",          // 약물 Display Name
    val ratioDosePerIncrement: Float = 0f,// 단위별 적용 비율
    val drugType: SmartCapDrugType = SmartCapDrugType.OTHER,
    val drugUnit: SmartCapDrugUnit = SmartCapDrugUnit.OTHER,
    val drugLaboratory: SmartCapDrugLaboratory = SmartCapDrugLaboratory.OTHER,
    val imgUrl: String = ""
)
