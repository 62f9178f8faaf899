package velrato.android.common.domain.api.banner.jsonmodel

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare looks this mapper up by the model's class name plus "$$JsonObjectMapper".
public class `BannerJsonModel$$JsonObjectMapper` : JsonMapper<BannerJsonModel>() {
  override fun parse(parser: JsonParser): BannerJsonModel? {
    val instance = BannerJsonModel()
    // When the parser has no current token yet, it is advanced once to reach the first token.
    if (parser.g() == null) {
      parser.I()
    }
    // Anything other than an object is skipped whole and yields null instead of a model.
    if (parser.g() != JsonToken.START_OBJECT) {
      parser.J()
      return null
    }
    while (parser.I() != JsonToken.END_OBJECT) {
      val fieldName = parser.f()
      // Moves from the field name onto its value before parseField reads it.
      parser.I()
      parseField(instance, fieldName, parser)
      // Skips any nested value parseField left unread; unknown keys are skipped the same way.
      parser.J()
    }
    return instance
  }

  override fun parseField(
    instance: BannerJsonModel,
    fieldName: String,
    parser: JsonParser
  ) {
    // Keys that match no branch are ignored and leave the defaults in place.
    when {
      "app_link" == fieldName -> instance.appLink = parser.E()

      "app_link_data" == fieldName -> instance.appLinkData = parser.E()

      "club_id" == fieldName -> instance.clubId = parser.C()

      "deleted" == fieldName -> instance.deleted = parser.A()

      "id" == fieldName -> instance.id = parser.C()

      "image" == fieldName -> instance.image = parser.E()

      "link" == fieldName -> instance.link = parser.E()

      "target" == fieldName -> instance.target = parser.A()

      "timestamp_created" == fieldName -> instance.timestampCreated = parser.C()

      "timestamp_edit" == fieldName -> instance.timestampEdit = parser.C()

      "title" == fieldName -> instance.title = parser.E()

      "valid_from" == fieldName -> instance.validFrom = if (parser.g() !=
          JsonToken.VALUE_NULL) parser.C() else null

      "valid_till" == fieldName -> instance.validTill = if (parser.g() !=
          JsonToken.VALUE_NULL) parser.C() else null
    }
  }

  override fun serialize(
    instance: BannerJsonModel,
    generator: JsonGenerator,
    writeStartAndEnd: Boolean
  ) {
    // False lets a caller write these fields into an object it opened itself.
    if (writeStartAndEnd) {
      generator.z()
    }
    // The string fields are declared non-null, so in practice these checks always pass and the
    // fields are always written.
    if (instance.appLink != null) {
      generator.B("app_link", instance.appLink)
    }
    if (instance.appLinkData != null) {
      generator.B("app_link_data", instance.appLinkData)
    }
    generator.x(instance.clubId, "club_id")
    generator.w(instance.deleted, "deleted")
    generator.x(instance.id, "id")
    if (instance.image != null) {
      generator.B("image", instance.image)
    }
    if (instance.link != null) {
      generator.B("link", instance.link)
    }
    generator.w(instance.target, "target")
    generator.x(instance.timestampCreated, "timestamp_created")
    generator.x(instance.timestampEdit, "timestamp_edit")
    if (instance.title != null) {
      generator.B("title", instance.title)
    }
    // Null validity bounds are left out entirely instead of being written as JSON null.
    if (instance.validFrom != null) {
      generator.x(instance.validFrom!!, "valid_from")
    }
    if (instance.validTill != null) {
      generator.x(instance.validTill!!, "valid_till")
    }
    if (writeStartAndEnd) {
      generator.f()
    }
  }
}
