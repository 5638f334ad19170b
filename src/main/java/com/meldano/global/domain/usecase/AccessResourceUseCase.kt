/*
 * Resolves app resources by id through the injected application Context, so callers such as view
 * models can get text and drawables without an Activity; each method forwards straight to the
 * Context or its Resources.
 */
package com.meldano.global.domain.usecase

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ArrayRes
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class AccessResourceUseCase @Inject constructor(
    @ApplicationContext private val context: Context
) {
    fun string(@StringRes resId: Int): String {
        return context.getString(resId)
    }

    fun string(@StringRes resId: Int, vararg formatArgs: Any): String {
        // The spread operator hands each format argument to getString separately rather than as
        // one array argument.
        return context.getString(resId, *formatArgs)
    }

    fun drawable(@DrawableRes resId: Int): Drawable? {
        return AppCompatResources.getDrawable(context, resId)
    }

    fun pluralString(@PluralsRes resId: Int, count: Int, vararg formatArgs: Any): String {
        // count only picks the plural form, so to show the number it must also be passed in
        // formatArgs.
        return context.resources.getQuantityString(resId, count, *formatArgs)
    }

    fun stringArray(@ArrayRes resId: Int): Array<String> {
        return context.resources.getStringArray(resId)
    }
}
