/*
 * Reads and writes ClubServicesApiResponse as JSON with Jackson's streaming parser. The result
 * array is read item by item with the ClubServiceJsonModel mapper. Every other field goes to the
 * mapper for the BaseApiResponse parent type, so inherited fields share the same JSON object.
 * Writing emits result first and then the parent's fields.
 */
package velrato.android.common.domain.api.club.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.bluelinelabs.logansquare.ParameterizedType
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.club.jsonmodel.ClubServiceJsonModel
import java.io.IOException
import app.strings.MiscUtils

class `ClubServicesApiResponse$$JsonObjectMapper` : JsonMapper<ClubServicesApiResponse>() {

	private val clubServiceJsonModelMapper = LoganSquare.mapperFor(ClubServiceJsonModel::class.java)

	private var parentObjectMapper: JsonMapper<BaseApiResponse<ClubServiceJsonModel>> =
			LoganSquare.mapperFor(object : ParameterizedType<BaseApiResponse<ClubServiceJsonModel>>() {})

	@Throws(IOException::class)
	override fun parse(jsonParser: JsonParser): ClubServicesApiResponse? {
		val instance = ClubServicesApiResponse()
		// A fresh parser is moved to its first token, so the mapper works whether or not the
		// caller has already advanced it.
		if (jsonParser.currentToken == null) {
			jsonParser.nextToken()
		}
		// A value that is not an object is skipped and yields null.
		if (jsonParser.currentToken != JsonToken.START_OBJECT) {
			jsonParser.skipChildren()
			return null
		}
		// The loop reads one field name per pass and moves onto its value. skipChildren then
		// discards any nested value the field parser did not consume.
		while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
			val fieldName = jsonParser.currentName
			jsonParser.nextToken()
			parseField(instance, fieldName, jsonParser)
			jsonParser.skipChildren()
		}
		return instance
	}

	@Throws(IOException::class)
	override fun parseField(instance: ClubServicesApiResponse, fieldName: String?, jsonParser: JsonParser) {
		if ("result" == fieldName) {
			// Each item mapper call starts on the item's token and leaves the parser at that
			// item's end, so the next nextToken reaches the next item or END_ARRAY.
			if (jsonParser.currentToken == JsonToken.START_ARRAY) {
				val collection = arrayListOf<ClubServiceJsonModel>()
				while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
					val item = clubServiceJsonModelMapper.parse(jsonParser)
					collection.add(item)
				}
				instance.result = collection
			} else {
				// A result that is not an array, such as null or a single object, becomes an empty
				// list rather than an error.
				instance.result = mutableListOf()
			}
		} else {
			// Fields other than result, known or unknown, are handed to the parent mapper.
			parentObjectMapper.parseField(instance, fieldName, jsonParser)
		}
	}

	@Throws(IOException::class)
	override fun serialize(clubSearchApiResponse: ClubServicesApiResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject()
		}
		if (clubSearchApiResponse.result != null) {
			// The helper returns an iterator over the list; the writeEndArray below closes the
			// result array.
			val iterator = MiscUtils.writeListField(jsonGenerator, "result", clubSearchApiResponse.result)
			while (iterator.hasNext()) {
				// Null elements are skipped, so a list [a, null, b] is written as two objects.
				val pointerClubJsonModel = iterator.next() ?: continue
				clubServiceJsonModelMapper.serialize(pointerClubJsonModel, jsonGenerator, true)
			}
			jsonGenerator.writeEndArray()
		}
		// With false, the parent writes its fields inside the object already open here.
		parentObjectMapper.serialize(clubSearchApiResponse, jsonGenerator, false)
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject()
		}
	}

}
