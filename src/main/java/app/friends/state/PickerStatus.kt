package app.friends.state

/** Where the picker's list stands while its data loads. */
enum class PickerStatus { LOADING, LOADED, EMPTY, ERROR }
