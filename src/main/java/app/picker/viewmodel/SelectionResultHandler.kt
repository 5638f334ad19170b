/*
 * Runs once a scope map is available. It converts each selected item of the view model into a
 * result and sends the count and results with RESULT_OK when a receiver exists. It always posts
 * Reset at the end.
 */
package app.picker.viewmodel

import android.app.Activity
import android.os.Bundle
import app.friends.state.PickerAction
import com.kakao.sdk.friend.network.model.PickerUserScope

internal class SelectionResultHandler(
  private val viewModel: FriendPickerViewModel
) : (Map<Long, PickerUserScope>) -> Unit {

  override fun invoke(scopeMap: Map<Long, PickerUserScope>) {
    val pickedFriends = viewModel.selectedItems
    val shouldDismiss = viewModel.config.automaticallyDismiss
    // The flag passed to toResult is true only when the data source reports permission and the
    // config dismisses automatically.
    val userResults = pickedFriends.map { user ->
      viewModel.toResult(
          user,
          viewModel.dataSource.hasPermission() && shouldDismiss,
          scopeMap
      )
    }

    viewModel.resultReceiver?.let { receiver ->
      val chatCount = viewModel.selectedCount.value ?: 0
      // The total count comes from selectedCount, defaulting to 0 when it holds no value, not from
      // the size of the result list.
      val data = Bundle().apply {
        putInt("key.selected.totalcount", chatCount)
        putParcelableArrayList("key.selected.friends", ArrayList(userResults))
      }
      receiver.send(Activity.RESULT_OK, data)
    }
    viewModel.actionLiveData.value = PickerAction.Reset
  }
}
