/*
 * Immutable value for one banner, filled from the API model by BannerMapper; start and end dates
 * are null when the source gives none.
 */
package velrato.android.common.domain.model.banner

import velrato.android.common.data.unit.Timestamp

class Banner(val id: Long, val title: String, val image: String, val link: String,
             val appLink: String, val appLinkData: String, val startDate: Timestamp?,
             val endDate: Timestamp?, val position: Long, val type: Int, val enabled: Boolean,
             val createdAt: Timestamp, val updatedAt: Timestamp)
