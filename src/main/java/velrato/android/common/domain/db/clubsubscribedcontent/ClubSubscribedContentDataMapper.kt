package velrato.android.common.domain.db.clubsubscribedcontent

import javax.inject.Inject

/**
 * Database access for the clubs' subscribed content; its reads and writes run through the operations of this package.
 */
class ClubSubscribedContentDataMapper @Inject constructor()
