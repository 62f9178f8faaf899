/*
 * Reads and writes the lat and lng values as JSON text through a Jackson streaming parser. parse
 * follows the same token walk and null-on-non-object rule as the feature mapper, and serialize
 * writes only lat and lng.
 */
package velrato.android.common.domain.api.club.jsonmodel

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

class `ClubLocationJsonModel$$JsonObjectMapper` : JsonMapper<ClubLocationJsonModel>() {
	override fun parse (jp: JsonParser?): ClubLocationJsonModel? {
		var `object`: ClubLocationJsonModel? = ClubLocationJsonModel()
		var fieldName: String
		if (jp!!.getCurrentToken () == null) {
			jp.nextToken()
		}
		if (jp.getCurrentToken() !== JsonToken.START_OBJECT) {
			jp.skipChildren()
			return null
		}
		while (jp.nextToken() !== JsonToken.END_OBJECT) {
			fieldName = jp.getCurrentName()
			jp.nextToken()
			parseField(`object`!!, fieldName, jp)
			jp.skipChildren()
		}
		return `object`
	}

	/**
	 * valueAsString turns a number such as 52.37 into "52.37". For a JSON null or a nested
	 * container it returns null, and the elvis then keeps the previous value, the empty default.
	 */
	override fun parseField (obj: ClubLocationJsonModel, fieldName: String, jp: JsonParser) {
		when (fieldName) {
			"lat" -> obj.lat = jp.valueAsString ?: obj.lat
			"lng" -> obj.lng = jp.valueAsString ?: obj.lng
		}
	}

	@Throws(IOException::class)
	override fun serialize (obj: ClubLocationJsonModel?, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
		if (writeStartAndEnd) {
			jgen.writeStartObject()
		}
		if (obj!!.lat != null) {
			jgen.writeStringField("lat", obj.lat)
		}
		if (obj.lng != null) {
			jgen.writeStringField("lng", obj.lng)
		}
		if (writeStartAndEnd) {
			jgen.writeEndObject()
		}
	}
}
