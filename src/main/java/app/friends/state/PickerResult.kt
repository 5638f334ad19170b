/*
 * Outcomes the picker reports: a new count, a reached limit, a cancel or a confirm.
 */
package app.friends.state

sealed class PickerResult {
    class CountChanged(val count: Int) : PickerResult()
    class Limited(val limit: Int) : PickerResult()

    object Cancelled : PickerResult()
    object Confirmed : PickerResult()
}
