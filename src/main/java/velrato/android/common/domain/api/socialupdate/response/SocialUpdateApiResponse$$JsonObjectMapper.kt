/*
 * Reads and writes SocialUpdateApiResponse as JSON for LoganSquare, streaming through a Jackson
 * parser and generator. The result array is parsed element by element with the
 * SocialUpdateJsonModel mapper. Every other field goes to the parent BaseApiResponse mapper, which
 * is looked up through the parameterized parent type. Serialization writes result first and then
 * lets the parent mapper add its fields inside the same object.
 */
package velrato.android.common.domain.api.socialupdate.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.socialupdate.jsonmodel.SocialUpdateJsonModel
import app.strings.MiscUtils

class `SocialUpdateApiResponse$$JsonObjectMapper` : JsonMapper<SocialUpdateApiResponse>() {
	private val parentObjectMapper: JsonMapper<BaseApiResponse<SocialUpdateJsonModel>> =
		LoganSquare.mapperFor(SocialUpdateApiResponseParentType())
	
	override fun parse(jsonParser: JsonParser): SocialUpdateApiResponse? {
		val instance = SocialUpdateApiResponse()
		// Advances once when parsing starts before the first token, so the check below sees the
		// opening token; any value other than an object is skipped and yields null.
		if (jsonParser.currentToken == null) {
			jsonParser.nextToken()
		}
		if (jsonParser.currentToken != JsonToken.START_OBJECT) {
			jsonParser.skipChildren()
			return null
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			val fieldName = jsonParser.currentName
			// Steps from the field name onto its value before parseField runs. skipChildren
			// afterwards skips any nested value parseField left unread, so the next loop pass
			// lands on a field name.
			jsonParser.nextToken()
			parseField(instance, fieldName, jsonParser)
			jsonParser.skipChildren()
		}
		return instance
	}
	
	override fun parseField(
		instance: SocialUpdateApiResponse,
		fieldName: String,
		jsonParser: JsonParser
	) {
		if ("result" == fieldName) {
			if (jsonParser.currentToken != JsonToken.START_ARRAY) {
				// The result list is not nullable, so a missing array means no results
				instance.result = mutableListOf()
				return
			}
			
			val collection = ArrayList<SocialUpdateJsonModel>()
			// An empty array [] yields an empty list rather than keeping the earlier value.
			while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
				val mappedObject = socialUpdateJsonModelMapper.parse(jsonParser)
				collection.add(mappedObject)
			}
			
			instance.result = collection
		} else {
			parentObjectMapper.parseField(instance, fieldName, jsonParser)
		}
	}
	
	override fun serialize(
		instance: SocialUpdateApiResponse,
		jsonGenerator: JsonGenerator?,
		writeStartAndEnd: Boolean
	) {
		if (writeStartAndEnd) {
			jsonGenerator!!.writeStartObject()
		}
		val list = instance.result
		if (list != null) {
			// Writes the field name and opens the array, returning the elements to write
			val iterator = MiscUtils.writeListField(jsonGenerator!!, "result", list)
			while (iterator.hasNext()) {
				val element = iterator.next()
				// Null elements are skipped, so they are dropped from the written array instead of
				// being written as null.
				if (element != null) {
					socialUpdateJsonModelMapper.serialize(element, jsonGenerator, true)
				}
			}
			
			jsonGenerator.writeEndArray()
		}
		
		// Passing false lets the parent write its fields into the object already opened here,
		// without opening another one.
		parentObjectMapper.serialize(instance, jsonGenerator, false)
		if (writeStartAndEnd) {
			jsonGenerator!!.writeEndObject()
		}
	}
	
	companion object {
		private val socialUpdateJsonModelMapper = LoganSquare.mapperFor<SocialUpdateJsonModel>(
			SocialUpdateJsonModel::class.java
		)
	}
}
