/*
 * Fixed reporting periods, each with its length in days, plus a lookup from a day count back to a
 * period.
 */
package com.meldano.feature.report.presentation.detail.composable

enum class DurationType(
    val dataSize: Int
) {
    Weekly(7),
    Monthly(30),
    Quarterly(90);

    companion object {
        val weekMonth = listOf(Weekly, Monthly)
        /**
         * Only an exact match counts; any other value, including 0, gives Weekly.
         */
        fun sizeToType(dataSize: Int): DurationType =
            entries.find { it.dataSize == dataSize } ?: Weekly

    }
}
