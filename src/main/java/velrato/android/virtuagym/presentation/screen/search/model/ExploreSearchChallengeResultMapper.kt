/*
 * Maps one Challenge into an explore search result: the challenge id, a thumbnail URL of
 * CHALLENGE_THUMB_600_600 quality from the interactor's image loader, the name, an empty string,
 * the summary and the pro-only flag.
 */
package velrato.android.virtuagym.presentation.screen.search.model

import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.domain.model.challenge.Challenge

// One challenge as a search result; the challenge id is the parent id the presenter opens.
internal class ExploreSearchChallengeResultMapper(
    private val interactor: ExploreSearchInteractor
) : (Challenge) -> ExploreSearchListResultItem {

    override fun invoke(challenge: Challenge): ExploreSearchListResultItem =
        ExploreSearchListResultItem(ExploreSearchListHeaderItem.HeaderType.CHALLENGE, ExploreSearchListResultItem.ResultType.CHALLENGE, null, null, challenge.remoteId,
            interactor.imageLoader.getImageUrl(challenge.thumb, ImageQualityPath.CHALLENGE_THUMB_600_600), challenge.name, "", challenge.summary, challenge.isProOnly)
}
