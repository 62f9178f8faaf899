/*
 * Serializable data for the location card; showOnMap reads coordinates.first as latitude and
 * coordinates.second as longitude.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.view.location

import java.io.Serializable
import kotlin.Pair

class ClubLocationItem (val clubName: String, val clubAddress: String, val coordinates: Pair<Double, Double>) : Serializable
