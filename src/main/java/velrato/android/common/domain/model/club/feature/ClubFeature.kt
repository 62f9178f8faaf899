/*
 * Records whether one feature option is enabled for one club.
 */
package velrato.android.common.domain.model.club.feature

class ClubFeature(
    val featureOption: ClubFeatureOption,
    val clubId: Long,
    val enabled: Boolean
)
