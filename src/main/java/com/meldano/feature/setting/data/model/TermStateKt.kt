/*
 * Converts between domain Terms and TermState. Each toState call makes a fresh state holder for
 * the agreed flag, and toTerms reads back the holder's current value.
 */
package com.meldano.feature.setting.data.model

import androidx.compose.runtime.mutableStateOf

import com.meldano.global.domain.model.Terms

/**
 * Each string is the time, a space, the title, then the suffix with no separator: "10:00",
 * "Privacy" and " agreed" give "10:00 Privacy agreed".
 */
fun Terms.toState(timeString: String, agreementString: String, withdrawString: String): TermState = TermState(
    id = id,
    termsCode = termsCode,
    title = title,
    required = required,
    hasAgreed = mutableStateOf(hasAgreed),
    deepLink = deepLink,
    recentVersion = recentVersion,
    agreementString = "$timeString $title$agreementString",
    withdrawString = "$timeString $title$withdrawString"
)

/**
 * targetId is always null, isUserSet always true, and both display strings are dropped.
 */
fun TermState.toTerms(): Terms = Terms(
    id = id,
    termsCode = termsCode,
    title = title,
    required = required,
    hasAgreed = hasAgreed.value,
    recentVersion = recentVersion,
    deepLink = deepLink,
    targetId = null,
    isUserSet = true
)
