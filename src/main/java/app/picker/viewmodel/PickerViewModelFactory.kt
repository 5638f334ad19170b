/*
 * Lets ViewModelProvider build a PickerViewModel around the given PickerService. Any requested
 * class not assignable from PickerViewModel is rejected with IllegalArgumentException.
 */
package app.picker.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import friend.picker.callback.PickerService

internal class PickerViewModelFactory(
  private val dataSource: PickerService
) : ViewModelProvider.Factory {

  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    if (modelClass.isAssignableFrom(PickerViewModel::class.java)) {
      return PickerViewModel(dataSource) as T
    } else {
      throw IllegalArgumentException()
    }
  }
}
