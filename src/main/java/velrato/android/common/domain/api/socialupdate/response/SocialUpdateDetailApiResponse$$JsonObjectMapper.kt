/*
 * Reads and writes SocialUpdateDetailApiResponse for LoganSquare, where result is a single object
 * rather than an array. It follows the same token loop as the list mapper. The result field is
 * parsed with the model mapper, and every other field is left to the parent BaseApiResponse
 * mapper.
 */
package velrato.android.common.domain.api.socialupdate.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.socialupdate.jsonmodel.SocialUpdateJsonModel

class `SocialUpdateDetailApiResponse$$JsonObjectMapper` : JsonMapper<SocialUpdateDetailApiResponse>() {
	private val parentObjectMapper: JsonMapper<BaseApiResponse<SocialUpdateJsonModel>> =
		LoganSquare.mapperFor(SocialUpdateDetailApiResponseParentType())
	
	override fun parse(jsonParser: JsonParser): SocialUpdateDetailApiResponse? {
		val instance = SocialUpdateDetailApiResponse()
		if (jsonParser.currentToken == null) {
			jsonParser.nextToken()
		}
		if (jsonParser.currentToken != JsonToken.START_OBJECT) {
			jsonParser.skipChildren()
			return null
		}
		// Each pass reads a field name, steps onto its value, lets parseField consume it, then
		// skips any nested value left unread.
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			val fieldName = jsonParser.currentName
			jsonParser.nextToken()
			parseField(instance, fieldName, jsonParser)
			jsonParser.skipChildren()
		}
		return instance
	}
	
	override fun parseField(
		instance: SocialUpdateDetailApiResponse,
		fieldName: String,
		jsonParser: JsonParser
	) {
		if ("result" == fieldName) {
			instance.result = socialUpdateJsonModelMapper.parse(jsonParser)
		} else {
			parentObjectMapper.parseField(instance, fieldName, jsonParser)
		}
	}
	
	override fun serialize(
		instance: SocialUpdateDetailApiResponse,
		jsonGenerator: JsonGenerator?,
		writeStartAndEnd: Boolean
	) {
		if (writeStartAndEnd) {
			jsonGenerator!!.writeStartObject()
		}
		// A null result writes no result field at all, rather than writing result:null.
		if (instance.result != null) {
			jsonGenerator!!.writeFieldName("result")
			socialUpdateJsonModelMapper.serialize(instance.result!!, jsonGenerator, true)
		}
		
		// Passing false keeps the parent from opening or closing an object of its own.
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
