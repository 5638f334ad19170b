package friend.picker

import friend.picker.callback.PickerService

/** Gives the pickers the service that loads and keeps their data. */
object PickerClient {
    @JvmStatic
    val service: PickerService
        get() = PickerManager.instance
}
