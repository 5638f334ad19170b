/*
 * One piece of text; a null style marks an unstyled gap.
 */
package com.meldano.foundation.retrofit2.adapter

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class StyledText(
    val text: String,
    val style: Style? = null,
) : Parcelable
