/*
 * Field-compared value pairing two club ids with a content type string.
 */
package velrato.android.common.domain.model.clubsubscribedcontent

data class SubscribedContent(
    val clubId: Long,
    val contentClubClubId: Long,
    val contentType: String
)
