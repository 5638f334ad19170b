/*
 * An enum with exactly two constants, Type and Unit, holding no data.
 */
package com.meldano.feature.lifelog.presentation.composable

enum class QuantityType {
    Type,
    Unit,
}
