/*
 * Injectable requester with no members of its own; all its behavior comes from ApiRequester.
 */
package velrato.android.common.domain.api.userprivacy.requester

import velrato.android.common.data.api.requester.ApiRequester

import javax.inject.Inject

class UserPrivacyRequester @Inject constructor() : ApiRequester()
