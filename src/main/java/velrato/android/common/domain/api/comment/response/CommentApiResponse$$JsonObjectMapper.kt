/*
 * Converts JSON objects to and from CommentApiResponse using LoganSquare's streaming Jackson
 * parser and generator. parse walks the top-level fields one by one. The "result" array goes to
 * the CommentJsonModel mapper, and every other field goes to the mapper for
 * BaseApiResponse<CommentJsonModel>. serialize writes the result array first, then has the parent
 * mapper add its fields inside the same object.
 */
package velrato.android.common.domain.api.comment.response

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import velrato.android.common.data.api.response.BaseApiResponse
import velrato.android.common.domain.api.comment.jsonmodel.CommentJsonModel

class `CommentApiResponse$$JsonObjectMapper` : JsonMapper<CommentApiResponse>() {

  /**
   * Looked up through the parameterized type token, so the base response's own fields are read and
   * written by its mapper.
   */
  private val parentObjectMapper: JsonMapper<BaseApiResponse<CommentJsonModel>> =
      LoganSquare.mapperFor(CommentApiResponseParentType())

  override fun parse(jp: JsonParser): CommentApiResponse? {
    val instance = CommentApiResponse()
    // When parsing begins before any token has been read, advance to the first one.
    if (jp.currentToken == null) {
      jp.nextToken()
    }
    // A top-level value that is not an object is skipped whole and yields null.
    if (jp.currentToken !== JsonToken.START_OBJECT) {
      jp.skipChildren()
      return null
    }
    while (jp.nextToken() !== JsonToken.END_OBJECT) {
      val fieldName = jp.currentName
      jp.nextToken()
      parseField(instance, fieldName, jp)
      // Skips whatever nested content parseField left unread, so an unhandled object or array
      // value does not end the loop early.
      jp.skipChildren()
    }
    return instance
  }

  override fun parseField(instance: CommentApiResponse, fieldName: String?, jp: JsonParser) {
    if ("result" == fieldName) {
      if (jp.currentToken !== JsonToken.START_ARRAY) {
        // results is non-null, so a non-array value cannot be stored
        throw NullPointerException()
      } else {
        val collection1 = ArrayList<CommentJsonModel>()
        while (jp.nextToken() !== JsonToken.END_ARRAY) {
          collection1.add(commentJsonModelMapper.parse(jp))
        }
        instance.results = collection1
      }
    } else {
      parentObjectMapper.parseField(instance, fieldName, jp)
    }
  }

  override fun serialize(instance: CommentApiResponse, jg: JsonGenerator, writeStartAndEnd: Boolean) {
    if (writeStartAndEnd) {
      jg.writeStartObject()
    }
    val e = instance.results
    if (e != null) {
      jg.writeFieldName("result")
      jg.writeStartArray()
      for (element in e) {
        // Null elements are dropped, so the written array can be shorter than the list.
        if (element != null) {
          commentJsonModelMapper.serialize(element, jg, true)
        }
      }
      jg.writeEndArray()
    }
    // Passing false makes the parent write only its fields, into the object this method already
    // opened.
    parentObjectMapper.serialize(instance, jg, false)
    if (writeStartAndEnd) {
      jg.writeEndObject()
    }
  }

  companion object {
    private val commentJsonModelMapper: JsonMapper<CommentJsonModel> = LoganSquare.mapperFor(CommentJsonModel::class.java)
  }
}
