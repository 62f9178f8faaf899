/*
 * Contract that every row model of a multi-type list implements.
 */
package velrato.android.common.presentation.adapter

/**
 * An item of a MultiViewTypeAdapter list: its stable id and the view type that picks its delegate.
 */
interface ListItem {

    val uniqueId: Long

    val viewType: Int
}
