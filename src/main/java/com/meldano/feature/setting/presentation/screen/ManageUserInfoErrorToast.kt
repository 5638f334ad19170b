/*
 * Shows a given error message as a short Android toast, usable directly as a (String) -> Unit
 * callback.
 */
package com.meldano.feature.setting.presentation.screen

import android.content.Context
import android.widget.Toast

internal class ManageUserInfoErrorToast(
  private val context: Context,
) : (String) -> Unit {
  override fun invoke(errorMessage: String) {
    Toast
      .makeText(
        context,
        errorMessage,
        Toast.LENGTH_SHORT,
      ).show()
  }
}
