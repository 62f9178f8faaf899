/*
 * Builds the header for the club video workouts section, titled from the video_workouts string;
 * ExploreSearchClubVideoItemsLoader passes an instance to buildResultItems.
 */
package velrato.android.virtuagym.presentation.screen.search.model

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

// Header of the club video workout section.
internal class ExploreSearchClubVideoHeaderFactory(
    private val interactor: ExploreSearchInteractor
) : () -> ListItem {

    override fun invoke(): ListItem =
        ExploreSearchListHeaderItem(interactor.resourceRetriever.getString(R.string.video_workouts), null, true, ExploreSearchListHeaderItem.HeaderType.VIDEO_WORKOUT_CLUB)
}
