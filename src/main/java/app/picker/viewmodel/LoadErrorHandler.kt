/*
 * Reacts to the end of a load. A non-null throwable posts Confirmed to the state stream. Null
 * builds a parameter object from the view model's config, stores it on the shared session as
 * primaryListener and then posts Refreshed.
 */
package app.picker.viewmodel

import app.friends.state.PickerAction
import app.friends.state.PickerResult
import app.picker.model.PickerSession
import friendpicker.FriendPickerParam

internal class LoadErrorHandler(
  private val viewModel: PickerViewModel
) : (Throwable?) -> Unit {

  override fun invoke(throwable: Throwable?) {
    if (throwable != null) {
      viewModel.stateLiveData.value = PickerResult.Confirmed
    } else {
      val session = PickerSession.getInstance()
      val config = viewModel.config
      // Search, index and profile are forced off here, while the disabled options and the pickable
      // limits come straight from config.
      session.primaryListener = FriendPickerParam(
          multipleSelection = viewModel.multipleSelection,
          showSearch = false,
          showIndex = false,
          showProfile = false,
          disableSelectOptions = config.disableSelectOptions,
          showDisabledOptions = config.showDisabledOptions,
          minPickableCount = config.minPickableCount,
          maxPickableCount = config.maxPickableCount
      )
      viewModel.uiEvents.value = PickerAction.Refreshed
    }
  }
}
