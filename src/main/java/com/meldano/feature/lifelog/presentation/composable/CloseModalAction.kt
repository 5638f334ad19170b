package com.meldano.feature.lifelog.presentation.composable

/**
 * A class that represents an action to close a modal.
 *
 * @param setModalStateFalse A function to set the modal state to false.
 */
private class CloseModalAction(
  private val setModalStateFalse: () -> Unit,
) : () -> Unit {
  /**
   * Invokes the action to close the modal.
   */
  override fun invoke() {
    // This only forwards to the callback; what closing does is decided there.
    setModalStateFalse()
  }
}
