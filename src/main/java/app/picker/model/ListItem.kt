/*
 * Root of picker list rows: titled headers plus placeholder and divider singletons.
 */
package app.picker.model

sealed class ListItem {
    data class Header(val title: String) : ListItem()

    object PlaceholderItem : ListItem()

    object DividerItem : ListItem()
}
