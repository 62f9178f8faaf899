/*
 * Holds the view type number of the compose row, which the community adapter registers its
 * delegate under.
 */
package velrato.android.virtuagym.presentation.screen.home.community.view

object HomeCommunityAdapterViewType {

    const val composeViewType : Int = 1
}
