/*
 * Lets the filter models and videos be handled alike by their ID.
 */
package velrato.android.features.vod.domain.api.jsonmodel

/**
 * A video-on-demand filter value (category, difficulty, equipment, focus, instructor) known by its ID.
 */
interface IdentifiableJsonModel {
    val ID: Int
}
