/*
 * Converts JSON objects to and from ActivityJsonModel with Moshi, using one nested adapter per
 * value type for the 31 keys. fromJson collects each key into its own local, clears a bit in mask0
 * for each defaulted parameter it saw, and then picks a constructor. If every defaulted key was
 * present it calls the primary constructor. Otherwise it calls the synthetic defaults constructor,
 * found by reflection once and cached in constructorRef, so the model's own defaults fill the
 * gaps. toJson writes the same keys in the same order.
 */
package velrato.android.activity_core.domain.api.activity.jsonmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Holds no per-call state apart from the cached constructor, so one instance can serve many
 * fromJson and toJson calls.
 */
public class ActivityJsonModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActivityJsonModel>() {
  /**
   * The position of each name here is the index selectName returns and the bit that mask0 uses.
   * Bit 10 belongs to "steps" and bit 30 to "rpe". This list must stay in the same order as the
   * constructor's parameters.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("act_inst_id", "order", "done",
      "deleted", "timestamp_edit", "rest_after_exercise", "external_activity_id",
      "external_origin", "act_id", "user_id", "steps", "kcal", "plan_id", "plan_inst_id",
      "plan_day_index", "timestamp", "reps", "time_reps", "rest_sets", "time_based", "weights",
      "rest_period", "strength_duration", "distance", "speed", "duration", "note", "personal_note",
      "superset_with_next_act", "event_id", "rpe")

  /**
   * The adapters are fetched once from the Moshi instance. The last argument only labels error
   * messages. Several keys share one adapter, for example longAdapter serves act_inst_id,
   * timestamp_edit, act_id and user_id.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "act_inst_id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "order")

  /**
   * javaObjectType asks for the boxed type, so this adapter can return null. The plain Int adapter
   * above is used only for keys that must not be null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "rest_after_exercise")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "external_activity_id")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "plan_id")

  /**
   * Parameterized as List<Integer>, so the elements are read as boxed ints. The same adapter
   * serves reps, time_reps and rest_sets.
   */
  private val intListAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Int::class.javaObjectType), emptySet(), "reps")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "time_based")

  private val floatListAdapter: JsonAdapter<List<Float>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType), emptySet(),
      "weights")

  private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "distance")

  @Volatile
  private var constructorRef: Constructor<ActivityJsonModel>? = null

  /**
   * The capacity 39 is the exact length of "GeneratedJsonAdapter(ActivityJsonModel)", which is 21
   * + 17 + 1 characters.
   */
  override fun toString(): String =
      buildString(39) {
          append("GeneratedJsonAdapter(").append("ActivityJsonModel").append(')')
   }

      override fun fromJson(reader: JsonReader): ActivityJsonModel? {
    // Every local starts as null, so after the loop a null required value means that key never
    // appeared. If a key appears twice, the later value overwrites the earlier one.
    var actInstId: Long? = null
    var order: Int? = null
    var done: Int? = null
    var `deleted`: Int? = null
    var timestampEdit: Long? = null
    var restAfterExercise: Int? = null
    var externalActivityId: String? = null
    var externalOrigin: String? = null
    var actId: Long? = null
    var userId: Long? = null
    var steps: Int? = null
    var kcal: Int? = null
    var planId: Long? = null
    var planInstId: Long? = null
    var planDayIndex: Int? = null
    var timestamp: Long? = null
    var reps: List<Int>? = null
    var timeReps: List<Int>? = null
    var restSets: List<Int>? = null
    var timeBased: Boolean? = null
    var weights: List<Float>? = null
    var restPeriod: Int? = null
    var strengthDuration: Long? = null
    var distance: Float? = null
    var speed: Float? = null
    var duration: Long? = null
    var note: String? = null
    var personalNote: String? = null
    var supersedWithNextAct: Boolean? = null
    var eventId: String? = null
    var rpe: Int? = null
    // All 32 bits start set, and each defaulted key that is read clears its bit. A bit that is
    // still set after the loop means "use the default" for that parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required key that is present but null fails here at once with unexpectedNull. A
        // required key that is absent fails only after the loop, with missingProperty.
        0 -> actInstId = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("act_inst_id", "act_inst_id", reader)
        1 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order",
            reader)
        2 -> done = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("done", "done",
            reader)
        3 -> `deleted` = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deleted",
            "deleted", reader)
        4 -> timestampEdit = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("timestamp_edit", "timestamp_edit", reader)
        // These nullable keys have no default and so no mask bit. When the key is absent the value
        // simply stays null.
        5 -> restAfterExercise = nullableIntAdapter.fromJson(reader)
        6 -> externalActivityId = stringAdapter.fromJson(reader)
        7 -> externalOrigin = stringAdapter.fromJson(reader)
        8 -> actId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("act_id", "act_id",
            reader)
        9 -> userId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user_id",
            "user_id", reader)
        // The bit is cleared even when the JSON value is null, so an explicit null is passed as
        // null rather than replaced by the default.
        10 -> {
          steps = nullableIntAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 10).inv()
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          kcal = nullableIntAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 11).inv()
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          planId = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 12).inv()
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          planInstId = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 13).inv()
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          planDayIndex = nullableIntAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 14).inv()
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          timestamp = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 15).inv()
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          reps = intListAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 16).inv()
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          timeReps = intListAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 17).inv()
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          restSets = intListAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 18).inv()
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          timeBased = booleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 19).inv()
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          weights = floatListAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 20).inv()
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          restPeriod = nullableIntAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 21).inv()
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          strengthDuration = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 22).inv()
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          distance = floatAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 23).inv()
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          speed = floatAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 24).inv()
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          duration = nullableLongAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 25).inv()
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          note = stringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 26).inv()
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          personalNote = stringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 27).inv()
          mask0 = mask0 and 0xf7ffffff.toInt()
        }
        28 -> {
          supersedWithNextAct = booleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 28).inv()
          mask0 = mask0 and 0xefffffff.toInt()
        }
        29 -> {
          eventId = stringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 29).inv()
          mask0 = mask0 and 0xdfffffff.toInt()
        }
        30 -> {
          rpe = nullableIntAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 30).inv()
          mask0 = mask0 and 0xbfffffff.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so the name and then its value are both
          // consumed before the loop moves to the next key.
          reader.skipValue()
        }
      }
    }
    // endObject comes before any missing-property check, so the reader has left the whole object
    // by the time an error is thrown.
    reader.endObject()
    // 0x800003ff keeps bits 0–9 set, which belong to parameters without defaults and are never
    // cleared, and bit 31, which has no parameter. It only matches when all 21 defaulted keys,
    // bits 10–30, were read. For example, if only "kcal" is absent, bit 11 stays set, mask0
    // becomes 0x80000bff, and the else branch runs.
    if (mask0 == 0x800003ff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ActivityJsonModel(
          act_inst_id = actInstId ?: throw Util.missingProperty("act_inst_id", "act_inst_id",
              reader),
          order = order ?: throw Util.missingProperty("order", "order", reader),
          done = done ?: throw Util.missingProperty("done", "done", reader),
          `deleted` = `deleted` ?: throw Util.missingProperty("deleted", "deleted", reader),
          timestamp_edit = timestampEdit ?: throw Util.missingProperty("timestamp_edit",
              "timestamp_edit", reader),
          rest_after_exercise = restAfterExercise,
          external_activity_id = externalActivityId,
          external_origin = externalOrigin,
          act_id = actId ?: throw Util.missingProperty("act_id", "act_id", reader),
          user_id = userId ?: throw Util.missingProperty("user_id", "user_id", reader),
          steps = steps,
          kcal = kcal,
          plan_id = planId,
          plan_inst_id = planInstId,
          plan_day_index = planDayIndex,
          timestamp = timestamp,
          reps = reps,
          time_reps = timeReps,
          rest_sets = restSets,
          time_based = timeBased,
          weights = weights,
          rest_period = restPeriod,
          strength_duration = strengthDuration,
          distance = distance,
          speed = speed,
          duration = duration,
          note = note,
          personal_note = personalNote,
          superset_with_next_act = supersedWithNextAct,
          event_id = eventId,
          rpe = rpe
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: ActivityJsonModel::class.java.getDeclaredConstructor(
          Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Long::class.javaPrimitiveType,
          Int::class.javaObjectType,
          String::class.java,
          String::class.java,
          Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          Long::class.javaObjectType,
          Long::class.javaObjectType,
          Int::class.javaObjectType,
          Long::class.javaObjectType,
          List::class.java,
          List::class.java,
          List::class.java,
          Boolean::class.javaObjectType,
          List::class.java,
          Int::class.javaObjectType,
          Long::class.javaObjectType,
          Float::class.javaObjectType,
          Float::class.javaObjectType,
          Long::class.javaObjectType,
          String::class.java,
          String::class.java,
          Boolean::class.javaObjectType,
          String::class.java,
          Int::class.javaObjectType,
          Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      // The argument order matches the declared parameter types above. The non-null values are
      // unboxed into the primitive slots. mask0 tells the synthetic constructor which parameters
      // to fill with defaults, and the trailing null fills the DefaultConstructorMarker slot. The
      // required values are still checked here, because the defaults only cover bits 10–30.
      return localConstructor.newInstance(
          actInstId ?: throw Util.missingProperty("act_inst_id", "act_inst_id", reader),
          order ?: throw Util.missingProperty("order", "order", reader),
          done ?: throw Util.missingProperty("done", "done", reader),
          `deleted` ?: throw Util.missingProperty("deleted", "deleted", reader),
          timestampEdit ?: throw Util.missingProperty("timestamp_edit", "timestamp_edit", reader),
          restAfterExercise,
          externalActivityId,
          externalOrigin,
          actId ?: throw Util.missingProperty("act_id", "act_id", reader),
          userId ?: throw Util.missingProperty("user_id", "user_id", reader),
          steps,
          kcal,
          planId,
          planInstId,
          planDayIndex,
          timestamp,
          reps,
          timeReps,
          restSets,
          timeBased,
          weights,
          restPeriod,
          strengthDuration,
          distance,
          speed,
          duration,
          note,
          personalNote,
          supersedWithNextAct,
          eventId,
          rpe,
          mask0,
          null
      )
    }
  }

  /**
   * Only a non-null model can be written. A nullable wrapper must come from nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ActivityJsonModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Every key is written each time, in the same order as options. Whether entries with a null
    // value show up in the output is up to the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("act_inst_id")
    // The non-null fields go through the non-null adapters, and nullable fields go through their
    // nullable counterparts, as in fromJson.
    longAdapter.toJson(writer, value.act_inst_id)
    writer.name("order")
    intAdapter.toJson(writer, value.order)
    writer.name("done")
    intAdapter.toJson(writer, value.done)
    writer.name("deleted")
    intAdapter.toJson(writer, value.deleted)
    writer.name("timestamp_edit")
    longAdapter.toJson(writer, value.timestamp_edit)
    writer.name("rest_after_exercise")
    nullableIntAdapter.toJson(writer, value.rest_after_exercise)
    writer.name("external_activity_id")
    stringAdapter.toJson(writer, value.external_activity_id)
    writer.name("external_origin")
    stringAdapter.toJson(writer, value.external_origin)
    writer.name("act_id")
    longAdapter.toJson(writer, value.act_id)
    writer.name("user_id")
    longAdapter.toJson(writer, value.user_id)
    writer.name("steps")
    nullableIntAdapter.toJson(writer, value.steps)
    writer.name("kcal")
    nullableIntAdapter.toJson(writer, value.kcal)
    writer.name("plan_id")
    nullableLongAdapter.toJson(writer, value.plan_id)
    writer.name("plan_inst_id")
    nullableLongAdapter.toJson(writer, value.plan_inst_id)
    writer.name("plan_day_index")
    nullableIntAdapter.toJson(writer, value.plan_day_index)
    writer.name("timestamp")
    nullableLongAdapter.toJson(writer, value.timestamp)
    writer.name("reps")
    intListAdapter.toJson(writer, value.reps)
    writer.name("time_reps")
    intListAdapter.toJson(writer, value.time_reps)
    writer.name("rest_sets")
    intListAdapter.toJson(writer, value.rest_sets)
    writer.name("time_based")
    booleanAdapter.toJson(writer, value.time_based)
    writer.name("weights")
    floatListAdapter.toJson(writer, value.weights)
    writer.name("rest_period")
    nullableIntAdapter.toJson(writer, value.rest_period)
    writer.name("strength_duration")
    nullableLongAdapter.toJson(writer, value.strength_duration)
    writer.name("distance")
    floatAdapter.toJson(writer, value.distance)
    writer.name("speed")
    floatAdapter.toJson(writer, value.speed)
    writer.name("duration")
    nullableLongAdapter.toJson(writer, value.duration)
    writer.name("note")
    stringAdapter.toJson(writer, value.note)
    writer.name("personal_note")
    stringAdapter.toJson(writer, value.personal_note)
    writer.name("superset_with_next_act")
    booleanAdapter.toJson(writer, value.superset_with_next_act)
    writer.name("event_id")
    stringAdapter.toJson(writer, value.event_id)
    writer.name("rpe")
    nullableIntAdapter.toJson(writer, value.rpe)
    writer.endObject()
  }
}
