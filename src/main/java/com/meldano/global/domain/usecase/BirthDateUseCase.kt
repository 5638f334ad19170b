/*
 * Builds a birth date from separate year and month-day strings, with a fixed fallback date, and
 * checks a 14-year minimum age.
 */
package com.meldano.global.domain.usecase

import java.time.LocalDate
import java.time.format.DateTimeFormatter

class BirthDateUseCase {
    private val minimumAge = 14L

    fun getBirthYearAndDate(birthYearStr: String?, birthDateStr: String?): LocalDate {
        // The two strings must join into yyyyMMdd; a null part becomes the text "null", so parsing
        // fails and the fallback is used.
        val birthDateResult = runCatching {
            LocalDate.from(
                DateTimeFormatter.BASIC_ISO_DATE.parse(
                    "$birthYearStr$birthDateStr"
                )
            )
        }
        return birthDateResult.getOrElse {
            getInitialBirthDate()
        }
    }

    fun getInitialBirthDate(): LocalDate {
        // 40년 전 7월 15일
        return LocalDate.now().minusYears(40L).withMonth(7).withDayOfMonth(15)
    }

    fun isOverMinAge(birthDate: LocalDate, referenceDate: LocalDate = LocalDate.now()): Boolean {
        val threshold = referenceDate.minusYears(minimumAge)
        // Inclusive: a birthday falling exactly 14 years before the reference date passes.
        return birthDate <= threshold
    }
}
