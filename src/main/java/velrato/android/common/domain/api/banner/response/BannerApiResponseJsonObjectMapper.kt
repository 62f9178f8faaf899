/*
 * Converts BannerApiResponse to and from JSON through Jackson's streaming parser and generator.
 * parse walks the top-level object key by key and hands each value to parseField. parseField
 * builds results from the "result" array with the BannerJsonModel mapper and passes every other
 * key to the mapper for BaseApiResponse<BannerJsonModel>. serialize writes "result" first, then
 * lets that parent mapper add its own fields inside the same object.
 */
package velrato.android.common.domain.api.banner.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.banner.jsonmodel.BannerJsonModel
import app.strings.MiscUtils

class `BannerApiResponse$$JsonObjectMapper` : JsonMapper<BannerApiResponse>() {
    private val bannerJsonModelMapper = LoganSquare.mapperFor(BannerJsonModel::class.java)
    /**
     * The ParameterizedType subclass carries the generic parent type, so LoganSquare can look up a
     * mapper for it.
     */
    private val parentObjectMapper: JsonMapper<BaseApiResponse<BannerJsonModel>> = LoganSquare.mapperFor(BannerApiResponseParentType())

    override fun parse(parser: JsonParser): BannerApiResponse? {
        val instance = BannerApiResponse()
        // At the start of a stream no token has been read yet, so the parser advances to the first
        // one.
        if (parser.currentToken == null) {
            parser.nextToken()
        }
        // Any value that is not an object, such as an array, yields null after its contents are
        // skipped.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            parser.nextToken()
            parseField(instance, fieldName, parser)
            // Skips any nested value that parseField left unread. After a fully read array the
            // current token is END_ARRAY, so this does nothing.
            parser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: BannerApiResponse, fieldName: String, parser: JsonParser) {
        if ("result" == fieldName) {
            if (parser.currentToken == JsonToken.START_ARRAY) {
                val collection = ArrayList<BannerJsonModel>()
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(bannerJsonModelMapper.parse(parser))
                }
                instance.results = collection
            } else {
                // The results list is non-null, so a non-array value is rejected
                throw NullPointerException()
            }
        } else {
            parentObjectMapper.parseField(instance, fieldName, parser)
        }
    }

    override fun serialize(`object`: BannerApiResponse, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        val lists = `object`.results
        if (lists != null) {
            val iterator = MiscUtils.writeListField(jsonGenerator, "result", lists)
            while (iterator.hasNext()) {
                // Null entries are dropped rather than written, so the written array can be
                // shorter than results.
                val list = iterator.next() as BannerJsonModel?
                if (list != null) {
                    bannerJsonModelMapper.serialize(list, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        // Passing false keeps the parent's fields inside the object opened here instead of
        // starting a new one.
        parentObjectMapper.serialize(`object`, jsonGenerator, false)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
