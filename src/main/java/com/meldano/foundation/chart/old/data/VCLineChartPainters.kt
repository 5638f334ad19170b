/*
 * Groups twenty-four Compose vector painters into one immutable value for a line chart: seven
 * trend levels from rapidly down to rapidly up plus an unknown one, record icons such as meal,
 * insulin, medication, sleep, weight, glucose, memo and five workout kinds, selected and
 * unselected prompt states, and arrow-down and add.
 */
package com.meldano.foundation.chart.old.data

import androidx.compose.ui.graphics.vector.VectorPainter

/**
 * Being a data class, copy can swap a single painter while keeping the other twenty-three.
 */
data class VCLineChartPainters(
    val rapidlyDownVectorPainter: VectorPainter,
    val downVectorPainter: VectorPainter,
    val slowlyDownVectorPainter: VectorPainter,
    val slowlyUpVectorPainter: VectorPainter,
    val normalVectorPainter: VectorPainter,
    val upVectorPainter: VectorPainter,
    val rapidlyUpVectorPainter: VectorPainter,
    val unknownVectorPainter: VectorPainter,
    val mealVectorPainter: VectorPainter,
    val insulinVectorPainter: VectorPainter,
    val medicationVectorPainter: VectorPainter,
    val sleepVectorPainter: VectorPainter,
    val weightVectorPainter: VectorPainter,
    val promptUnSelectedVectorPainter: VectorPainter,
    val promptSelectedVectorPainter: VectorPainter,
    val glucoseVectorPainter: VectorPainter,
    val memoVectorPainter: VectorPainter,
    val workoutAerobicVectorPainter: VectorPainter,
    val workoutWalkVectorPainter: VectorPainter,
    val workoutStrengthVectorPainter: VectorPainter,
    val workoutSportsVectorPainter: VectorPainter,
    val workoutEtcVectorPainter: VectorPainter,
    val arrowDownPainter: VectorPainter,
    val addPainter: VectorPainter
)
