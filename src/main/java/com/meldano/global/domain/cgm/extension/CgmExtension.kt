package com.meldano.global.domain.cgm.extension

import com.meldano.global.data.cgm.model.Glucose

import java.math.RoundingMode
import java.text.DecimalFormat

// 반올림 처리용 DecimalFormat (RoundingMode.HALF_EVEN)
private val roundHalfEvenFormat =
    DecimalFormat("#").apply {
        // Ties go to the even integer, so 2.5 formats as "2" and 3.5 as "4".
        roundingMode = RoundingMode.HALF_EVEN
    }

/**
 * 혈당값(display용) 반올림 처리용 fun
 * RoundingMode.HALF_EVEN 방식
 */
fun Glucose.getDisplayValue(): Int = value.roundToHalfEvenInt()

/** 값을 RoundingMode.HALF_EVEN 방식으로 반올림한 int 반환 */
fun Float.roundToHalfEvenInt(): Int = roundHalfEvenFormat.format(this).toInt()

/** 값을 RoundingMode.HALF_EVEN 방식으로 반올림한 String 반환 */
fun Float?.roundedOrEmptyString(): String {
    // A null reading shows as "--", the same text Empty displays.
    return if (this != null) {
        this.roundToHalfEvenInt().toString()
    } else {
        "--"
    }
}
