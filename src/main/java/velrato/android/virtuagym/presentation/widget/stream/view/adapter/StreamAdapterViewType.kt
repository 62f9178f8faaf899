/*
 * Int keys for the stream's row types. The numbers only have to differ from one another; they
 * don't need to run in sequence.
 */
package velrato.android.virtuagym.presentation.widget.stream.view.adapter

/**
 * The view types of the community stream rows; each keys one delegate of the stream adapter.
 */
object StreamAdapterViewType {
    const val DEFAULT = 10
    const val DETAIL = 11
    const val HIGHLIGHTED_TEXT = 2
    const val LINK = 3
    const val LINK_PREVIEW = 4
    const val ACTIVITIES = 5
    const val BLOCKED = 6
    const val MESSAGE = 7
    const val TYPE_IN_APP_REVIEW_BANNER = 8
}
