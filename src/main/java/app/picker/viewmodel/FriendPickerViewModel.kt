/*
 * Loads the friends once, at construction, and keeps the selection both on the rows' isChecked
 * flags and in selectedItems. Each change republishes a copy of the rows through itemsLiveData and
 * updates selectedCount, actionLiveData and resultLiveData, which the fragment observes. The
 * config and ResultReceiver come from the PickerSession singleton at construction, so the session
 * has to be filled first. Confirming asks the service for user scopes and hands the answer to
 * callback objects that hold this view model.
 */
package app.picker.viewmodel

import android.os.ResultReceiver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.friends.state.PickerAction
import app.friends.state.PickerResult
import app.picker.model.PickerSession
import app.picker.model.UserListItem
import com.kakao.sdk.friend.model.SelectedUser
import com.kakao.sdk.friend.network.model.PickerScopeGroup
import com.kakao.sdk.friend.network.model.PickerUserScope
import friend.picker.callback.PickerService
import friendpicker.FriendPickerParam

/**
 * State of the friend picker: the loaded friends as rows, the picked ones, and the result handed
 * back through the session's ResultReceiver when the user is done.
 */
internal class FriendPickerViewModel(
    val dataSource: PickerService
) : ViewModel() {

    val config: FriendPickerParam = PickerSession.getInstance().primaryListener ?: FriendPickerParam()
    val resultReceiver: ResultReceiver? = PickerSession.getInstance().resultReceiver
    /**
     * Each row is disabled by the config options whose c() list holds its uuid; with none, the
     * field is null, which the isNullOrEmpty checks read as enabled.
     */
    val items: MutableList<UserListItem.User> = dataSource.getFriends().map { friend ->
        UserListItem.User(
            id = friend.id,
            uuid = friend.uuid,
            nickname = friend.profileNickname,
            profileImageUrl = friend.profileThumbnailImage,
            disableSelectOptions = config.disableSelectOptions
                .filter { it.c()?.contains(friend.uuid) == true }
                .toMutableList()
                .takeIf { it.isNotEmpty() },
            favorite = friend.favorite,
        )
    }.toMutableList()
    val selectedItems: MutableList<UserListItem.User> = mutableListOf()
    /**
     * toList copies the list but not the rows, so an isChecked change shows in earlier snapshots
     * too.
     */
    val itemsLiveData: MutableLiveData<List<UserListItem.User>> = MutableLiveData(items.toList())
    val selectedCount: MutableLiveData<Int> = MutableLiveData(0)
    val actionLiveData: MutableLiveData<PickerAction> = MutableLiveData()
    val resultLiveData: MutableLiveData<PickerResult> = MutableLiveData()

    fun visibleUsers(): List<UserListItem.User> = items

    fun updateItems() {
        itemsLiveData.value = items.toList()
    }

    /** Picks or unpicks a tapped user; a disabled user is not picked, nor one past the limit. */
    fun handleSelect(user: UserListItem.User) {
        val enabled = user.disableSelectOptions.isNullOrEmpty()
        // Order matters: a checked row is unpicked even if disabled, and an unchecked disabled row
        // changes nothing but still sends the updates below.
        when {
            user.isChecked -> {
                user.isChecked = false
                selectedItems.remove(user)
            }
            !enabled -> Unit
            // With multiple selection and maxPickableCount 3, a fourth pick posts Limited(3) and
            // returns before any other update.
            config.multipleSelection && selectedItems.size >= config.maxPickableCount -> {
                resultLiveData.value = PickerResult.Limited(config.maxPickableCount)
                return
            }
            else -> {
                // In single selection, resetSelection first clears the old pick and posts count 0
                // and Reset; the lines below then post again.
                if (!config.multipleSelection) resetSelection()
                user.isChecked = true
                selectedItems.add(user)
            }
        }
        selectedCount.value = selectedItems.size
        // This overwrites resultLiveData, replacing any earlier Limited.
        resultLiveData.value = PickerResult.CountChanged(selectedItems.size)
        actionLiveData.value = PickerAction.UserToggled(user, user.isChecked, enabled)
        updateItems()
    }

    fun resetSelection() {
        selectedItems.forEach { it.isChecked = false }
        selectedItems.clear()
        selectedCount.value = 0
        actionLiveData.value = PickerAction.Reset
        updateItems()
    }

    /** Done: asks which picked users consented to share their ids, then sends the result. */
    fun confirmSelection() {
        // Picked users with a null id are left out of the query.
        dataSource.loadUserScopes(
            PickerScopeGroup.FRIENDS,
            selectedItems.mapNotNull { it.id },
            ScopeMapCallback(ErrorStateHandler(this), SelectionResultHandler(this))
        )
    }

    fun cancel() {
        // With no receiver nothing is sent back, and only the LiveData result fires.
        resultReceiver?.send(android.app.Activity.RESULT_CANCELED, null)
        resultLiveData.value = PickerResult.Cancelled
    }

    /** The picked user as handed back; the app user id goes out only where it may be shared. */
    fun toResult(user: UserListItem.User, shareIds: Boolean, scopeMap: Map<Long, PickerUserScope>): SelectedUser =
        SelectedUser(
            id = user.id?.takeIf { shareIds || scopeMap.containsKey(it) },
            uuid = user.uuid,
            profileNickname = user.nickname,
            profileThumbnailImage = user.profileImageUrl,
            favorite = user.favorite,
        )
}
