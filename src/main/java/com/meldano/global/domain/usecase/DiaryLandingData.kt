/*
 * Holds a nullable landing record type, id and time, all mutable, with showSelectedBar defaulting
 * to true.
 */
package com.meldano.global.domain.usecase

import java.time.LocalDateTime

data class DiaryLandingData(var landingRecordType: String? = null, var landingRecordId: Long? = null, var landingTime: LocalDateTime? = null, var showSelectedBar: Boolean? = true)
