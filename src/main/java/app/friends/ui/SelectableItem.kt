package app.friends.ui

/** A picker row that can be picked; the name is what the row shows and what search and sorting use. */
interface SelectableItem {
    fun getDisplayName(): String
}
