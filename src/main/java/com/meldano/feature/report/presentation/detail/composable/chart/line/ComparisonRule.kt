/*
 * Checks a target against a base; Below and More include equality while Under and Over are strict,
 * so check(2f, 2f) passes only Below and More.
 */
package com.meldano.feature.report.presentation.detail.composable.chart.line

enum class ComparisonRule {
    Below,
    Under,
    More,
    Over;

    fun check(target: Float, base: Float): Boolean {
        return when (this) {
            Below -> target <= base
            Under -> target < base
            More -> target >= base
            Over -> target > base
        }
    }
}
