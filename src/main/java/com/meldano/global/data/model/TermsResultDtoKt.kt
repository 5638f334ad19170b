/*
 * Maps terms DTOs to UI models one to one, in the same order; targetId and isUserSet are dropped.
 */
@file:JvmName("TermsResultDtoKt")

package com.meldano.global.data.model

import com.meldano.common_ui.composable.model.TermsUiModel

fun List<TermsDto>.toTermsUiModel(): List<TermsUiModel> {
  return this.map { it.toTermsUiModel() }
}

fun TermsDto.toTermsUiModel(): TermsUiModel {
    return TermsUiModel(this.id, this.termsCode, this.title, this.required, this.hasAgreed,
        this.recentVersion, this.deepLink)
}
