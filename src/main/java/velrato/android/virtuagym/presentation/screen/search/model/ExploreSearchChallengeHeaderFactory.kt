/*
 * Builds the challenges section header on each call; its CHALLENGE type is what
 * ExploreSearchActivity checks to open the challenge overview on a header tap.
 */
package velrato.android.virtuagym.presentation.screen.search.model

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

// Header of the challenge section.
internal class ExploreSearchChallengeHeaderFactory(
    private val interactor: ExploreSearchInteractor
) : () -> ListItem {

    override fun invoke(): ListItem =
        ExploreSearchListHeaderItem(interactor.resourceRetriever.getString(R.string.challenges), null, true, ExploreSearchListHeaderItem.HeaderType.CHALLENGE)
}
