/*
 * Terms-agreement record; userAgreement is the one mutable field and starts equal to hasAgreed
 * unless given.
 */
package com.meldano.global.domain.model

data class Terms(
    val id: Long,
    val termsCode: String,
    val title: String,
    val required: Boolean,
    val hasAgreed: Boolean,
    val recentVersion: Int,
    val deepLink: String?,
    var userAgreement: Boolean = hasAgreed,
    val targetId: Int?,
    val isUserSet: Boolean,
)
