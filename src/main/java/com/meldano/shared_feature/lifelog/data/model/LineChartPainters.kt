/*
 * Bundles a fixed set of VectorPainter instances into one immutable value so they can be passed
 * around as a single parameter. It holds no logic of its own; being a data class, it only adds
 * equals, hashCode, copy and component functions over the fields.
 */
package com.meldano.shared_feature.lifelog.data.model

import androidx.compose.ui.graphics.vector.VectorPainter

/**
 * Every field is a required constructor parameter with no default, so all painters must be
 * supplied at construction. The first seven form a graded scale from rapidlyDown through normal to
 * rapidlyUp. Most of the rest pair a plain painter with a matching Border painter for each kind,
 * such as meal or workoutWalk.
 */
data class LineChartPainters(
    val rapidlyDownVectorPainter: VectorPainter,
    val downVectorPainter: VectorPainter,
    val slowlyDownVectorPainter: VectorPainter,
    val slowlyUpVectorPainter: VectorPainter,
    val normalVectorPainter: VectorPainter,
    val upVectorPainter: VectorPainter,
    val rapidlyUpVectorPainter: VectorPainter,
    val mealVectorPainter: VectorPainter,
    val mealBorderVectorPainter: VectorPainter,
    val insulinVectorPainter: VectorPainter,
    val insulinBorderVectorPainter: VectorPainter,
    val medicationVectorPainter: VectorPainter,
    val medicationBorderVectorPainter: VectorPainter,
    val sleepVectorPainter: VectorPainter,
    val sleepBorderVectorPainter: VectorPainter,
    val weightVectorPainter: VectorPainter,
    val weightBorderVectorPainter: VectorPainter,
    val promptVectorPainter: VectorPainter,
    val promptBorderVectorPainter: VectorPainter,
    val glucoseVectorPainter: VectorPainter,
    val glucoseBorderVectorPainter: VectorPainter,
    val memoVectorPainter: VectorPainter,
    val memoBorderVectorPainter: VectorPainter,
    val workoutAerobicVectorPainter: VectorPainter,
    val workoutAerobicBorderVectorPainter: VectorPainter,
    val workoutWalkVectorPainter: VectorPainter,
    val workoutWalkBorderVectorPainter: VectorPainter,
    val workoutStrengthVectorPainter: VectorPainter,
    val workoutStrengthBorderVectorPainter: VectorPainter,
    val workoutSportsVectorPainter: VectorPainter,
    val workoutSportsBorderVectorPainter: VectorPainter,
    val workoutEtcVectorPainter: VectorPainter,
    val workoutEtcBorderVectorPainter: VectorPainter,

    val arrowDownPainter: VectorPainter,
    val addPainter: VectorPainter
)
