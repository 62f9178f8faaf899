package velrato.android.common.presentation.adapter

/**
 * View types shared by the lists of several screens.
 */
object ViewType {
    /** A section title (SubHeaderItem). */
    const val subHeader = 1000
}
