/*
 * Holds the stats row's view type, 1; the adapter registers the header at 0.
 */
package velrato.android.virtuagym.presentation.screen.profile.view

object UserProfileAdapterViewType {
    val STATS_VIEW_TYPE = 1
}
