/*
 * Reads and writes ActivityDefinitionJsonModel with Jackson's streaming parser and generator.
 * parse walks the object one key at a time and hands each value to parseField, which sets the
 * matching property, using the list and nullable helpers below. serialize writes the same keys
 * back in a fixed order. The response mapper calls parse once per element of its "result" array,
 * with the parser already on that element's first token, and relies on parse leaving the parser on
 * the element's last token.
 */
package velrato.android.activity_core.domain.api.activitydefinition.jsonmodel

import app.strings.MiscUtils
import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * LoganSquare mapper of one activity definition, under the keys of its @JsonField names. Unknown
 * keys are skipped; null values are left out when writing.
 */
class `ActivityDefinitionJsonModel$$JsonObjectMapper` : JsonMapper<ActivityDefinitionJsonModel>() {

    /**
     * Expects the parser to be either unstarted or on the value to read. It returns with the
     * parser on that value's last token, so a caller's next nextToken moves past it.
     */
    override fun parse(jsonParser: JsonParser): ActivityDefinitionJsonModel? {
        val instance = ActivityDefinitionJsonModel()
        // A fresh parser has no current token yet; one step moves it onto the first token of the
        // input.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // Anything other than an object is skipped whole and yields null.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // Each pass starts on a FIELD_NAME, and the inner nextToken moves onto its value. An empty
        // object {} ends at once and gives a model with all defaults, for example id 0 and name
        // "".
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Skips the rest of any object or array value that parseField did not read, such as an
            // unknown key holding {...}. Without it, the loop would take the nested keys for
            // top-level ones. On a scalar, or on the END_ARRAY where a list helper stops, it does
            // nothing.
            jsonParser.skipChildren()
        }
        return instance
    }

    /**
     * Called with the parser on the key's value, and keys with no branch are ignored. Jackson's
     * valueAsInt, valueAsLong and valueAsDouble give 0 for JSON null and parse numeric text, so
     * "difficulty": null gives 0 and "ord": "3" gives 3. getValueAsString(null) gives null for
     * JSON null, an object or an array, and gives the text of a number or boolean.
     */
    override fun parseField(instance: ActivityDefinitionJsonModel, fieldName: String, jsonParser: JsonParser) {
        when (fieldName) {
            "actdefid" -> instance.id = jsonParser.valueAsLong
            // A null name keeps the empty default.
            "name" -> instance.name = jsonParser.getValueAsString(instance.name)
            "description" -> instance.description = jsonParser.getValueAsString(null)
            "url_id" -> instance.urlId = jsonParser.getValueAsString(null)
            "addable" -> instance.addable = jsonParser.valueAsInt
            "search" -> instance.searchField = jsonParser.getValueAsString(null)
            "activitytype" -> instance.type = jsonParser.valueAsInt
            "content_type" -> instance.contentType = nullableInt(jsonParser)
            "difficulty" -> instance.difficulty = jsonParser.valueAsInt
            "equipment" -> instance.equipment = jsonParser.getValueAsString(null)
            "equipment_keys" -> instance.equipmentKeys = stringList(jsonParser)
            "musc_prim" -> instance.primaryMuscles = jsonParser.getValueAsString(null)
            "musc_prim_keys" -> instance.primaryMuscleKeys = stringList(jsonParser)
            "musc_sec" -> instance.secondaryMuscles = jsonParser.getValueAsString(null)
            "musc_sec_keys" -> instance.secondaryMuscleKeys = stringList(jsonParser)
            "def_duration" -> instance.duration = jsonParser.valueAsLong
            "video" -> instance.video = jsonParser.getValueAsString(null)
            "video_female" -> instance.videoFemale = jsonParser.getValueAsString(null)
            "still" -> instance.still = jsonParser.getValueAsString(null)
            "still_female" -> instance.stillFemale = jsonParser.getValueAsString(null)
            "thumb" -> instance.thumbnail = jsonParser.getValueAsString(null)
            "thumb_female" -> instance.thumbnailFemale = jsonParser.getValueAsString(null)
            "ord" -> instance.order = jsonParser.valueAsInt
            "gps" -> instance.gps = jsonParser.valueAsInt
            "met" -> instance.met = jsonParser.valueAsDouble.toFloat()
            "club_id" -> instance.clubId = if (jsonParser.currentToken == JsonToken.VALUE_NULL) null else jsonParser.valueAsLong
            "pro" -> instance.pro = jsonParser.valueAsInt
            "usesweights" -> instance.usesWeights = jsonParser.valueAsInt
            "readonly" -> instance.readOnly = jsonParser.valueAsInt
            "is_class" -> instance.isClass = jsonParser.valueAsInt
            "hasdistance" -> instance.hasDistance = jsonParser.valueAsInt
            "has_3d_animation" -> instance.has3dAnimation = jsonParser.valueAsInt
            "avatar_rotation" -> instance.avatarRotation = nullableFloat(jsonParser)
            "avatar_scale" -> instance.avatarScale = nullableFloat(jsonParser)
            "is_yoga_activity" -> instance.isYogaActivity = jsonParser.valueAsInt
            "is_standing_animation" -> instance.isStandingAnimation = jsonParser.valueAsInt
            // 0/1 as well as true/false.
            "time_based" -> instance.setTypeFlag = jsonParser.valueAsBoolean
            "reps" -> instance.repsInSets = intList(jsonParser)
            "time_reps" -> instance.secondsInSets = intList(jsonParser)
            "rest_sets" -> instance.restAfterSets = intList(jsonParser)
            "rest_after_exercise" -> instance.restAfterExercise = jsonParser.valueAsInt
            "youtube_id" -> instance.youtubeId = jsonParser.getValueAsString(null)
            "youtube_id_female" -> instance.youtubeIdFemale = jsonParser.getValueAsString(null)
            "instructions" -> instance.instructions = stringList(jsonParser)
            "external_content_id" -> instance.externalContentId = jsonParser.getValueAsString(null)
            "category" -> instance.category = jsonParser.getValueAsString(null)
            "source" -> instance.source = jsonParser.getValueAsString(null)
            "deleted" -> instance.deleted = jsonParser.valueAsInt
        }
    }

    /**
     * JSON null stays null here rather than becoming 0, so a content_type of null and one of 0
     * remain different, and serialize then leaves the key out.
     */
    private fun nullableInt(jsonParser: JsonParser): Int? =
        if (jsonParser.currentToken == JsonToken.VALUE_NULL) null else jsonParser.valueAsInt

    /**
     * Works like nullableInt for the avatar values; the double read is narrowed to Float, so 1.5
     * stays 1.5.
     */
    private fun nullableFloat(jsonParser: JsonParser): Float? =
        if (jsonParser.currentToken == JsonToken.VALUE_NULL) null else jsonParser.valueAsDouble.toFloat()

    /** A non-array value (JSON null included) gives null; null elements are dropped. */
    private fun stringList(jsonParser: JsonParser): List<String>? {
        // The check is on the value token, so null, a string or an object all give null here, and
        // parse's skipChildren then passes over an object.
        if (jsonParser.currentToken != JsonToken.START_ARRAY) {
            return null
        }
        val list = ArrayList<String>()
        // Leaves the parser on END_ARRAY, where parse expects it. Numbers and booleans are kept as
        // their text, so [3, null, "x"] gives ["3", "x"]. An empty array gives an empty list, not
        // null.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
            jsonParser.getValueAsString(null)?.let { list.add(it) }
        }
        return list
    }

    /**
     * Works like stringList but for numbers. JSON null elements are skipped and the others go
     * through valueAsInt, so [10, null, "5"] gives [10, 5], and a non-numeric string adds 0.
     */
    private fun intList(jsonParser: JsonParser): List<Int>? {
        if (jsonParser.currentToken != JsonToken.START_ARRAY) {
            return null
        }
        val list = ArrayList<Int>()
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
            if (jsonParser.currentToken != JsonToken.VALUE_NULL) {
                list.add(jsonParser.valueAsInt)
            }
        }
        return list
    }

    /**
     * With writeStartAndEnd false, only the fields are written, into an object the caller has
     * opened and will close. Non-nullable properties are always written, even at their defaults
     * ("name": "", "met": 0.0). Nullable ones are left out when null, so parsing the output gives
     * null again rather than 0.
     */
    override fun serialize(instance: ActivityDefinitionJsonModel, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // Keys and their order mirror parseField, so a key renamed in one place must be renamed in
        // the other and in the model's @JsonField names.
        jsonGenerator.writeNumberField("actdefid", instance.id)
        jsonGenerator.writeStringField("name", instance.name)
        writeString(jsonGenerator, "description", instance.description)
        writeString(jsonGenerator, "url_id", instance.urlId)
        jsonGenerator.writeNumberField("addable", instance.addable)
        writeString(jsonGenerator, "search", instance.searchField)
        jsonGenerator.writeNumberField("activitytype", instance.type)
        instance.contentType?.let { jsonGenerator.writeNumberField("content_type", it) }
        jsonGenerator.writeNumberField("difficulty", instance.difficulty)
        writeString(jsonGenerator, "equipment", instance.equipment)
        writeStrings(jsonGenerator, "equipment_keys", instance.equipmentKeys)
        writeString(jsonGenerator, "musc_prim", instance.primaryMuscles)
        writeStrings(jsonGenerator, "musc_prim_keys", instance.primaryMuscleKeys)
        writeString(jsonGenerator, "musc_sec", instance.secondaryMuscles)
        writeStrings(jsonGenerator, "musc_sec_keys", instance.secondaryMuscleKeys)
        jsonGenerator.writeNumberField("def_duration", instance.duration)
        writeString(jsonGenerator, "video", instance.video)
        writeString(jsonGenerator, "video_female", instance.videoFemale)
        writeString(jsonGenerator, "still", instance.still)
        writeString(jsonGenerator, "still_female", instance.stillFemale)
        writeString(jsonGenerator, "thumb", instance.thumbnail)
        writeString(jsonGenerator, "thumb_female", instance.thumbnailFemale)
        jsonGenerator.writeNumberField("ord", instance.order)
        jsonGenerator.writeNumberField("gps", instance.gps)
        jsonGenerator.writeNumberField("met", instance.met)
        // A missing club is written as a missing key, not as null, and reading the output back
        // gives null either way.
        instance.clubId?.let { jsonGenerator.writeNumberField("club_id", it) }
        jsonGenerator.writeNumberField("pro", instance.pro)
        jsonGenerator.writeNumberField("usesweights", instance.usesWeights)
        jsonGenerator.writeNumberField("readonly", instance.readOnly)
        jsonGenerator.writeNumberField("is_class", instance.isClass)
        jsonGenerator.writeNumberField("hasdistance", instance.hasDistance)
        jsonGenerator.writeNumberField("has_3d_animation", instance.has3dAnimation)
        instance.avatarRotation?.let { jsonGenerator.writeNumberField("avatar_rotation", it) }
        instance.avatarScale?.let { jsonGenerator.writeNumberField("avatar_scale", it) }
        jsonGenerator.writeNumberField("is_yoga_activity", instance.isYogaActivity)
        jsonGenerator.writeNumberField("is_standing_animation", instance.isStandingAnimation)
        // Always written as true or false, even though parseField also accepts 0 and 1.
        jsonGenerator.writeBooleanField("time_based", instance.setTypeFlag)
        writeInts(jsonGenerator, "reps", instance.repsInSets)
        writeInts(jsonGenerator, "time_reps", instance.secondsInSets)
        writeInts(jsonGenerator, "rest_sets", instance.restAfterSets)
        jsonGenerator.writeNumberField("rest_after_exercise", instance.restAfterExercise)
        writeString(jsonGenerator, "youtube_id", instance.youtubeId)
        writeString(jsonGenerator, "youtube_id_female", instance.youtubeIdFemale)
        writeStrings(jsonGenerator, "instructions", instance.instructions)
        writeString(jsonGenerator, "external_content_id", instance.externalContentId)
        writeString(jsonGenerator, "category", instance.category)
        writeString(jsonGenerator, "source", instance.source)
        jsonGenerator.writeNumberField("deleted", instance.deleted)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    /**
     * Leaves the key out for null, so reading the output back keeps null; name skips this helper
     * because it is never null.
     */
    private fun writeString(jsonGenerator: JsonGenerator, name: String, value: String?) {
        if (value != null) {
            jsonGenerator.writeStringField(name, value)
        }
    }

    /**
     * Nothing is written for a null list. For a non-null list, each element that writeListField
     * returns is written as a string, and the array is closed here after the last one.
     */
    private fun writeStrings(jsonGenerator: JsonGenerator, name: String, values: List<String>?) {
        if (values != null) {
            for (value in MiscUtils.writeListField(jsonGenerator, name, values)) {
                jsonGenerator.writeString(value)
            }
            jsonGenerator.writeEndArray()
        }
    }

    /**
     * Works the same as writeStrings but writes each element as a number, which intList reads
     * back.
     */
    private fun writeInts(jsonGenerator: JsonGenerator, name: String, values: List<Int>?) {
        if (values != null) {
            for (value in MiscUtils.writeListField(jsonGenerator, name, values)) {
                jsonGenerator.writeNumber(value)
            }
            jsonGenerator.writeEndArray()
        }
    }
}
