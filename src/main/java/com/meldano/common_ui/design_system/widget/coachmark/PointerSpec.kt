/*
 * Gives the coach-mark pointer an explicit size, which has no default.
 */
package com.meldano.common_ui.design_system.widget.coachmark

import androidx.compose.ui.geometry.Size

data class PointerSpec(val size: Size)
