/*
 * A Parcelable, ordered list of text pieces, each of which may carry a Style.
 */
package com.meldano.foundation.retrofit2.adapter

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class StyledString(
    val styledTexts: List<StyledText>
) : Parcelable
