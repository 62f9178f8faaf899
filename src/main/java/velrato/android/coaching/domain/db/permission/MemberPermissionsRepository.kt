/*
 * Answers permission checks from the "member.permissions" string set in app preferences, not from
 * the member_permission table.
 */
package velrato.android.coaching.domain.db.permission

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.model.memberpermission.MemberPermissionsOption
import java.util.LinkedHashSet
import java.util.Locale
import javax.inject.Inject

class MemberPermissionsRepository @Inject constructor() {

    fun hasPermission(permissionsOption: MemberPermissionsOption): Boolean {
        val permissions = VelratoAppBase.prefs.getStringSet("member.permissions", LinkedHashSet<String>())
        for (permission in permissions)
            // Stored entries must be lowercase, so an option named EDIT_NOTES matches only
            // "edit_notes"; a missing set is read as empty and gives false.
            if (permission == permissionsOption.name.lowercase(Locale.ENGLISH))
                return true
        return false
    }
}
