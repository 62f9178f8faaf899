/*
 * toString returns the technical name, so AUTH_TYPE_BASIC_AUTH is written as "authtype.basic", not
 * its enum name.
 */
package velrato.android.common.data.session

/**
 * How the signed-in user signs the requests; stored in "profile.authtype" as its string form.
 */
enum class AuthType(private val technicalName: String) {
    AUTH_TYPE_NONE("authtype.none"),
    AUTH_TYPE_BASIC_AUTH("authtype.basic"),
    AUTH_TYPE_VG_OAUTH("authtype.vg_oauth");

    override fun toString(): String = technicalName
}
