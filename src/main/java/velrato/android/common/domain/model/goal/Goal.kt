/*
 * Serializable goal value holding an id, a technical value, a display name and an enabled flag.
 */
package velrato.android.common.domain.model.goal

import java.io.Serializable

data class Goal(
    val id: Long,
    val technicalValue: String,
    val name: String,
    val enabled: Boolean
) : Serializable
