/*
 * Injectable requester for club-member calls; all its behaviour comes from ApiRequester.
 */
package velrato.android.common.domain.api.clubmember.requester

import velrato.android.common.data.api.requester.ApiRequester
import javax.inject.Inject

class ClubMemberRequester @Inject constructor() : ApiRequester()
