/*
 * Pairs a local id with description text, and is Java-Serializable.
 */
package velrato.android.activity_core.domain.model.activityinstruction

import java.io.Serializable

class ActivityInstruction(
    val localId: Long,
    val description: String
) : Serializable
