/*
 * Copies the account connection flags from the DTO field by field; the diagnosis label is
 * diabetesType's questionnaire, or null when diabetesType is null.
 */
@file:JvmName("AccountUiModelKt")

package com.meldano.feature.setting.presentation.model

import com.meldano.feature.setting.data.dto.AccountConnectedInfoDto

fun AccountConnectedInfoDto.toState(): AccountUiModel = AccountUiModel(
    under14 = under14,
    isAuthenticated = isAuthenticated,
    hasConnectedHospital = hasConnectedHospital,
    hasConnectedGroup = hasConnectedGroup,
    diagnosisTypeDisplayName = diabetesType?.questionnaire
)
