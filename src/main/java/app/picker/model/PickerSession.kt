/*
 * Process-wide holder of one picker run's settings, data source, result receiver, listeners and
 * filter; its fields are mutable and stay set until callers overwrite them.
 */
package app.picker.model

import android.os.ResultReceiver
import friendpicker.ChatPickerConfig
import friendpicker.FriendPickerParam
import friendpicker.PickerDataSource

class PickerSession private constructor() {
    var multiSelect: Boolean = false
    var viewOptions: PickerViewOptions? = null
    var dataSource: PickerDataSource? = null
    var resultReceiver: ResultReceiver? = null

    var primaryListener: FriendPickerParam? = null
    var secondaryListener: FriendPickerParam? = null
    var filter: ChatPickerConfig? = null

    var confirmed: Boolean = false

    companion object {
        private var instance: PickerSession? = null

        /**
         * Creates the instance on first call and returns that same object afterwards.
         */
        fun getInstance(): PickerSession {
            return instance ?: PickerSession().also {
                instance = it
            }
        }
    }
}
