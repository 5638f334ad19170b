/*
 * Turns stored integer codes and server strings back into trend values by comparing them with each
 * entry's own localDb or server field. Any unrecognised input becomes None.
 */
@file:JvmName("CgmTrendTypeKt")

package com.meldano.global.data.cgm.model

import com.meldano.global.data.cgm.model.CgmTrendType.Down
import com.meldano.global.data.cgm.model.CgmTrendType.None
import com.meldano.global.data.cgm.model.CgmTrendType.Normal
import com.meldano.global.data.cgm.model.CgmTrendType.RapidlyDown
import com.meldano.global.data.cgm.model.CgmTrendType.RapidlyUp
import com.meldano.global.data.cgm.model.CgmTrendType.SlowlyDown
import com.meldano.global.data.cgm.model.CgmTrendType.SlowlyUp
import com.meldano.global.data.cgm.model.CgmTrendType.Up

/**
 * For example, 4 returns Normal, while 0 or 9 return None; None's code 0 is matched only through
 * the else branch.
 */
fun Int.localDbTrendTypeToCgmTrendType(): CgmTrendType =
    when (this) {
        RapidlyDown.localDb -> RapidlyDown
        Down.localDb -> Down
        SlowlyDown.localDb -> SlowlyDown
        Normal.localDb -> Normal
        SlowlyUp.localDb -> SlowlyUp
        Up.localDb -> Up
        RapidlyUp.localDb -> RapidlyUp
        else -> None
    }

/**
 * Matching is exact and case-sensitive: "TREND_TYPE_0" gives Normal, but "trend_type_0" falls to
 * None.
 */
fun String.serverTrendTypeToCgmTrendType(): CgmTrendType =
    when (this) {
        RapidlyDown.server -> RapidlyDown
        Down.server -> Down
        SlowlyDown.server -> SlowlyDown
        Normal.server -> Normal
        SlowlyUp.server -> SlowlyUp
        Up.server -> Up
        RapidlyUp.server -> RapidlyUp
        else -> None
    }
