/*
 * Names the external sources an activity can come from and converts between each source and its
 * lowercase technical name, which toString also returns.
 */
package velrato.android.activity_core.domain.model.activity

import java.util.Locale

enum class ExternalOrigin(val technicalName: String) {

    GOOGLE_FIT("google_fit"),
    /**
     * The technical name differs from the constant name here, so only fromTechnicalName, not
     * valueOf, maps it back.
     */
    APPLE_HEALTH_KIT("healthkit"),
    NEO_HEALTH_ONE("neo_health_one"),
    NEO_HEALTH_GO("neo_health_go"),
    NEO_HEALTH_ONYX("neo_health_onyx"),
    NEO_HEALTH_ONYX_SE("neo_health_onyx_se"),
    NEO_HEALTH_PULSE("neo_health_pulse"),
    NEO_HEALTH_BEAT("neo_health_beat"),
    POLAR("polar"),
    GARMIN("garmin"),
    MYZONE("myzone"),
    OTHER("other"),
    FOD_VIDEO("fod_video");

    override fun toString(): String {
        return technicalName
    }

    companion object {

        /**
         * Null or empty input gives null; otherwise the input is lowercased with the English
         * locale, so "GARMIN" finds GARMIN. Because the NoSuchElementException from first is
         * caught, an unmatched name also gives null.
         */
        fun fromTechnicalName(technicalName: String?): ExternalOrigin? {
            if (technicalName.isNullOrEmpty()) {
                return null
            }

            val lowercaseTechnicalName = technicalName.lowercase(Locale.ENGLISH)

            return try {
                ExternalOrigin.values()
                    .first { origin -> origin.technicalName == lowercaseTechnicalName }
            } catch (e: NoSuchElementException) {
                null
            }
        }
    }
}
