/*
 * Shows the given message as a short-length Android toast, using the supplied context.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.search

import android.content.Context
import android.widget.Toast

private fun SearchFoodToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
