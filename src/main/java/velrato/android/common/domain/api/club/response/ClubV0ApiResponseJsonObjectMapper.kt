/*
 * Reads and writes ClubV0ApiResponse as JSON with Jackson's streaming parser. The result array is
 * read item by item with the ClubV0JsonModel mapper. All other fields go to the mapper for the
 * BaseApiResponse parent type, so inherited fields sit in the same JSON object. Writing puts
 * result first and then the parent's fields.
 */
package velrato.android.common.domain.api.club.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.ParameterizedType
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.club.jsonmodel.ClubV0JsonModel
import java.io.IOException
import app.strings.MiscUtils

class `ClubV0ApiResponse$$JsonObjectMapper` : JsonMapper<ClubV0ApiResponse>() {

	private val clubV0JsonModelMapper = LoganSquare.mapperFor(ClubV0JsonModel::class.java)

	private var parentObjectMapper: JsonMapper<BaseApiResponse<ClubV0JsonModel>> =
			LoganSquare.mapperFor(object : ParameterizedType<BaseApiResponse<ClubV0JsonModel>>() {})

	@Throws(IOException::class)
	override fun parse(jsonParser: JsonParser): ClubV0ApiResponse? {
		val instance = ClubV0ApiResponse()
		// A parser with no current token is moved to its first one, so the caller may pass it
		// either fresh or already placed on the object.
		if (jsonParser.currentToken == null) {
			jsonParser.nextToken()
		}
		// Anything that is not an object is skipped and gives null.
		if (jsonParser.currentToken != JsonToken.START_OBJECT) {
			jsonParser.skipChildren()
			return null
		}
		// Each pass reads a field name and moves to its value. skipChildren after parseField
		// passes over any nested value that was left unread.
		while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
			val fieldName = jsonParser.currentName
			jsonParser.nextToken()
			parseField(instance, fieldName, jsonParser)
			jsonParser.skipChildren()
		}
		return instance
	}

	@Throws(IOException::class)
	override fun parseField(instance: ClubV0ApiResponse, fieldName: String?, jsonParser: JsonParser) {
		if ("result" == fieldName) {
			if (jsonParser.currentToken == JsonToken.START_ARRAY) {
				val collection = arrayListOf<ClubV0JsonModel>()
				// Each item mapper call consumes one whole item, so the next nextToken lands on
				// the next item or on END_ARRAY.
				while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
					val item = clubV0JsonModelMapper.parse(jsonParser)
					collection.add(item)
				}
				instance.result = collection
			} else {
				// A non-array result, such as JSON null, leaves an empty list, so results never
				// carries a stale or null list.
				instance.result = mutableListOf()
			}
		} else {
			// Every other field name goes to the parent mapper, which handles the inherited
			// fields.
			parentObjectMapper.parseField(instance, fieldName, jsonParser)
		}
	}

	@Throws(IOException::class)
	override fun serialize(clubSearchApiResponse: ClubV0ApiResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject()
		}
		if (clubSearchApiResponse.result != null) {
			// The helper gives an iterator over the list; the writeEndArray after the loop closes
			// the result array.
			val iterator = MiscUtils.writeListField(jsonGenerator, "result", clubSearchApiResponse.result)
			while (iterator.hasNext()) {
				// Null items are left out, so [a, null, b] is written as two objects.
				val pointerClubJsonModel = iterator.next() ?: continue
				clubV0JsonModelMapper.serialize(pointerClubJsonModel, jsonGenerator, true)
			}
			jsonGenerator.writeEndArray()
		}
		// false keeps the parent's fields inside the object this method opened.
		parentObjectMapper.serialize(clubSearchApiResponse, jsonGenerator, false)
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject()
		}
	}

}
