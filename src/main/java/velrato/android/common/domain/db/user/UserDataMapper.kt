package velrato.android.common.domain.db.user

import javax.inject.Inject

/**
 * Database access for the user; its reads and writes run through the operations of this package.
 */
class UserDataMapper @Inject constructor()
