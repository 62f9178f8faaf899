/*
 * Reads and writes BannerJsonModel through Jackson's streaming parser and generator on behalf of
 * LoganSquare. parse walks one JSON object key by key and passes each key and its value to
 * parseField, which ignores keys it does not know. After each key it calls skipChildren, so a
 * nested object or array is passed over whole. serialize writes the fields back under snake_case
 * keys, leaving out null valid_from and valid_till, and writes the enclosing braces only when
 * asked to.
 */
package velrato.android.common.domain.api.banner.jsonmodel

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare looks this mapper up by the model's class name plus "$$JsonObjectMapper".
public class `BannerJsonModel$$JsonObjectMapper` : JsonMapper<BannerJsonModel>() {
  override fun parse(parser: JsonParser): BannerJsonModel? {
    val instance = BannerJsonModel()
    // A fresh parser has no current token yet, so it is advanced once, while a parser already
    // positioned on the object start is left where it is.
    if (parser.currentToken == null) {
      parser.nextToken()
    }
    // Anything other than an object, JSON null included, is skipped and yields null rather than a
    // model.
    if (parser.currentToken != JsonToken.START_OBJECT) {
      parser.skipChildren()
      return null
    }
    while (parser.nextToken() != JsonToken.END_OBJECT) {
      val fieldName = parser.currentName
      // Moves from the key to its value, so that parseField reads the value token.
      parser.nextToken()
      parseField(instance, fieldName, parser)
      // This has an effect only when the value just read opened an object or array, and a scalar
      // value is left as it is.
      parser.skipChildren()
    }
    return instance
  }

  override fun parseField(
    instance: BannerJsonModel,
    fieldName: String,
    parser: JsonParser
  ) {
    // getValueAsString, given the current value as its default, keeps that default, such as "",
    // when the token is a JSON null. The numeric getters yield 0 for null, so only valid_from and
    // valid_till can end up null.
    when {
      "app_link" == fieldName -> instance.appLink = parser.getValueAsString(instance.appLink)

      "app_link_data" == fieldName -> instance.appLinkData = parser.getValueAsString(instance.appLinkData)

      "club_id" == fieldName -> instance.clubId = parser.valueAsLong

      "deleted" == fieldName -> instance.deleted = parser.valueAsInt

      "id" == fieldName -> instance.id = parser.valueAsLong

      "image" == fieldName -> instance.image = parser.getValueAsString(instance.image)

      "link" == fieldName -> instance.link = parser.getValueAsString(instance.link)

      "target" == fieldName -> instance.target = parser.valueAsInt

      "timestamp_created" == fieldName -> instance.timestampCreated = parser.valueAsLong

      "timestamp_edit" == fieldName -> instance.timestampEdit = parser.valueAsLong

      "title" == fieldName -> instance.title = parser.getValueAsString(instance.title)

      "valid_from" == fieldName -> instance.validFrom = if (parser.currentToken !=
          JsonToken.VALUE_NULL) parser.valueAsLong else null

      "valid_till" == fieldName -> instance.validTill = if (parser.currentToken !=
          JsonToken.VALUE_NULL) parser.valueAsLong else null
    }
  }

  override fun serialize(
    instance: BannerJsonModel,
    generator: JsonGenerator,
    writeStartAndEnd: Boolean
  ) {
    // Passing false lets the caller write these fields into an object it has already opened.
    if (writeStartAndEnd) {
      generator.writeStartObject()
    }
    if (instance.appLink != null) {
      generator.writeStringField("app_link", instance.appLink)
    }
    if (instance.appLinkData != null) {
      generator.writeStringField("app_link_data", instance.appLinkData)
    }
    // Numeric fields are always written, including a value of 0.
    generator.writeNumberField("club_id", instance.clubId)
    generator.writeNumberField("deleted", instance.deleted)
    generator.writeNumberField("id", instance.id)
    if (instance.image != null) {
      generator.writeStringField("image", instance.image)
    }
    if (instance.link != null) {
      generator.writeStringField("link", instance.link)
    }
    generator.writeNumberField("target", instance.target)
    generator.writeNumberField("timestamp_created", instance.timestampCreated)
    generator.writeNumberField("timestamp_edit", instance.timestampEdit)
    if (instance.title != null) {
      generator.writeStringField("title", instance.title)
    }
    // A null valid_from or valid_till is left out of the output rather than written as a JSON
    // null.
    if (instance.validFrom != null) {
      generator.writeNumberField("valid_from", instance.validFrom!!)
    }
    if (instance.validTill != null) {
      generator.writeNumberField("valid_till", instance.validTill!!)
    }
    if (writeStartAndEnd) {
      generator.writeEndObject()
    }
  }
}
