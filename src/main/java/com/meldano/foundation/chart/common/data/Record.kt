/*
 * A Data sample that also carries an id and a type string. Its four Boolean flags (isShowIcon,
 * isShowUnselectedLine, isShowYValue, isFollowClosestPoint) have no defaults and must be passed
 * explicitly.
 */
package com.meldano.foundation.chart.common.data

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.vector.VectorPainter

/**
 * Besides the Data fields, only icon and selectedIcon are mutable; sectionTime is nullable and
 * defaults to null.
 */
class Record(
    override val xValue: Long,
    override val yValue: Int,
    override var offset: Offset = Offset.Zero,
    override var index: Long = 0,
    override var blockIndex: Int = 0,
    val id: Long,
    val type: String,
    val sectionTime: Long? = null,
    var icon: VectorPainter? = null,
    var selectedIcon: VectorPainter? = null,
    val isShowIcon: Boolean,
    val isShowUnselectedLine: Boolean,
    val isShowYValue: Boolean,
    val isFollowClosestPoint: Boolean,
    val extraInfo: Map<String, String> = mapOf()
) : Data
