package velrato.android.virtuagym

import org.robolectric.RuntimeEnvironment

/** Puts the tests' example exercise, the squat (definition 4), into the exercise library, with the given thumbnail (none by default). */
fun insertSquatDefinition(thumbnail: String? = null) =
    (RuntimeEnvironment.getApplication() as Virtuagym).database.writableDatabase.execSQL(
        "INSERT INTO activitydef (actdefid, url_id, ord, modified, name, name_safe, description, activitytype, content_type, difficulty, pro, met, " +
            "club_id, search, usesweights, readonly, gps, hasdistance, is_class, def_duration, addable, def_set_type, deleted, thumbnail) " +
            "VALUES (4, 'squat', 4, 0, 'Squat', 'squat', 'Lower the hips.', 1, 0, 1, 0, 5.0, 0, 'squat legs', 1, 0, 0, 0, 0, 60, 1, 0, 0, ?)", arrayOf(thumbnail))
