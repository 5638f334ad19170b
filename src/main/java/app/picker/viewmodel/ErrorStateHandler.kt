/*
 * On any throwable, posts Confirmed as the view model's result; the throwable itself is never
 * read.
 */
package app.picker.viewmodel

import app.friends.state.PickerResult

internal class ErrorStateHandler(
  private val viewModel: FriendPickerViewModel
) : (Throwable) -> Unit {

  override fun invoke(throwable: Throwable) {
    viewModel.resultLiveData.value = PickerResult.Confirmed
  }
}
