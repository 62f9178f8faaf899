/*
 * Parses and writes the privacy API response. The user_privacy_settings key is handled here with
 * the privacy model's own mapper, and every other key goes to a parent mapper for the
 * BaseApiResponse fields. parse follows the same object walk as the model mapper. serialize writes
 * the nested settings first and then the base fields inside the same object.
 */
package velrato.android.common.domain.api.userprivacy.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.userprivacy.jsonmodel.UserPrivacyJsonModel

import java.io.IOException

class `UserPrivacyApiResponse$$JsonObjectMapper` : JsonMapper<UserPrivacyApiResponse>() {

    /**
     * The parent mapper for the generic base type is looked up through the ParameterizedType
     * subclass.
     */
    private var mParentObjectMapper: JsonMapper<BaseApiResponse<UserPrivacyJsonModel>> = LoganSquare.mapperFor(UserPrivacyApiResponseParameterizedType())

    private companion object {
        // Held in the companion, so one model mapper is shared by every instance of this mapper.
        private val userPrivacyJsonModelMapper = LoganSquare.mapperFor(UserPrivacyJsonModel::class.java)
    }

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): UserPrivacyApiResponse? {
        var instance = UserPrivacyApiResponse()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // A value that is not an object is skipped and yields null.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(obj: UserPrivacyApiResponse, fieldName: String, jsonParser: JsonParser) {
        if ("user_privacy_settings" == fieldName) {
            // The model mapper starts at the value's START_OBJECT and reads up to its END_OBJECT,
            // so the following skipChildren has nothing left to skip.
            obj.userPrivacySettings = userPrivacyJsonModelMapper.parse(jsonParser)

        } else {
            mParentObjectMapper.parseField(obj, fieldName, jsonParser)
        }
    }

    @Throws(IOException::class)
    override fun serialize(obj: UserPrivacyApiResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }

        if (obj.userPrivacySettings != null) {
            jsonGenerator.writeFieldName("user_privacy_settings")
            // Passing true makes the settings a nested object of their own under the field name
            // just written.
            userPrivacyJsonModelMapper.serialize(obj.userPrivacySettings!!, jsonGenerator, true)
        }

        // Passing false keeps the base fields in this same object instead of opening a second one.
        mParentObjectMapper.serialize(obj, jsonGenerator, false)

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
