/*
 * Holds lat and lng as text, each an empty string when absent from JSON.
 */
package velrato.android.common.domain.api.club.jsonmodel

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject

@JsonObject
class ClubLocationJsonModel {
	@JsonField
	var lat: String = ""

	@JsonField
	var lng: String = ""
}
