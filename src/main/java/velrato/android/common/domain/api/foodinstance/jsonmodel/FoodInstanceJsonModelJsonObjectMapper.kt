/*
 * Reads and writes FoodInstanceJsonModel through LoganSquare's Jackson streaming API, mapping keys
 * such as client_id and eattime onto the model's camelCase properties. parse walks one object
 * token by token and hands each value to parseField. serialize writes the fields in alphabetical
 * key order and omits the two nullable strings when they are null.
 */
package velrato.android.common.domain.api.foodinstance.jsonmodel

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

// LoganSquare looks this mapper up by its class name.
@Suppress("RedundantVisibilityModifier")
class `FoodInstanceJsonModel$$JsonObjectMapper` : JsonMapper<FoodInstanceJsonModel>() {
  public override fun parse(jp: JsonParser): FoodInstanceJsonModel? {
    val instance = FoodInstanceJsonModel()
    // A fresh parser has no current token yet, so it is advanced once to reach the opening brace.
    if (jp.getCurrentToken() == null) {
      jp.nextToken()
    }
    // Input that is not an object is skipped as a whole, and null is returned instead of a model.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren()
      return null
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      val fieldName = jp.getCurrentName()
      jp.nextToken()
      parseField(instance, fieldName, jp)
      // skipChildren jumps past an array or object value that parseField ignored, keeping the loop
      // aligned on the next key.
      jp.skipChildren()
    }
    return instance
  }

  public override fun parseField(
    instance: FoodInstanceJsonModel?,
    fieldName: String?,
    jp: JsonParser
  ) {
    // Unrecognised keys fall through every branch and are dropped, and instance must be non-null.
    // A non-numeric value for a numeric key makes Jackson throw.
    if ("amount" == fieldName) {
      instance!!.amount = jp.getDoubleValue()
    } else if ("client_id" == fieldName) {
      // getValueAsString(null) leaves clientId null when the JSON value is null.
      instance!!.clientId = jp.getValueAsString(null)
    } else if ("date" == fieldName) {
      instance!!.date = jp.getIntValue()
    } else if ("deleted" == fieldName) {
      instance!!.deleted = jp.getIntValue()
    } else if ("eaten" == fieldName) {
      instance!!.eaten = jp.getIntValue()
    } else if ("eattime" == fieldName) {
      instance!!.eatTime = jp.getIntValue()
    } else if ("food_id" == fieldName) {
      instance!!.foodId = jp.getValueAsString(null)
    } else if ("inst_id" == fieldName) {
      instance!!.instId = jp.getIntValue()
    } else if ("portion_id" == fieldName) {
      instance!!.portionId = jp.getIntValue()
    } else if ("timestamp_edit" == fieldName) {
      instance!!.timestampEdit = jp.getIntValue()
    } else if ("weight" == fieldName) {
      instance!!.weight = jp.getDoubleValue()
    }
  }

  public override fun serialize(
    foodInstanceJsonModel: FoodInstanceJsonModel?,
    jgen: JsonGenerator,
    writeStartAndEnd: Boolean
  ) {
    // Passing false writes only the fields, so a caller can place them inside an object it has
    // already opened.
    if (writeStartAndEnd) {
      jgen.writeStartObject()
    }
    jgen.writeFieldName("amount")
    // The model must not be null. amount and weight are written as doubles through writeNumber
    // rather than a field helper.
    jgen.writeNumber(foodInstanceJsonModel!!.amount)
    if (foodInstanceJsonModel.clientId != null) {
      jgen.writeStringField("client_id", foodInstanceJsonModel.clientId)
    }
    jgen.writeNumberField("date", foodInstanceJsonModel.date)
    jgen.writeNumberField("deleted", foodInstanceJsonModel.deleted)
    jgen.writeNumberField("eaten", foodInstanceJsonModel.eaten)
    jgen.writeNumberField("eattime", foodInstanceJsonModel.eatTime)
    if (foodInstanceJsonModel.foodId != null) {
      jgen.writeStringField("food_id", foodInstanceJsonModel.foodId)
    }
    jgen.writeNumberField("inst_id", foodInstanceJsonModel.instId)
    jgen.writeNumberField("portion_id", foodInstanceJsonModel.portionId)
    jgen.writeNumberField("timestamp_edit", foodInstanceJsonModel.timestampEdit)
    jgen.writeFieldName("weight")
    jgen.writeNumber(foodInstanceJsonModel.weight)
    if (writeStartAndEnd) {
      jgen.writeEndObject()
    }
  }
}
