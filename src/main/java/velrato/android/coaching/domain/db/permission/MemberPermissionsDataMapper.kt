package velrato.android.coaching.domain.db.permission

import javax.inject.Inject

/**
 * Data mapper of the member permissions; the permissions themselves are read from the
 * "member.permissions" preference by MemberPermissionsRepository.
 */
class MemberPermissionsDataMapper @Inject constructor()
