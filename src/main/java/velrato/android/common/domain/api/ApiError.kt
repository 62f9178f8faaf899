/*
 * Pairs each error name the backend sends with the string resource shown for it; many names share
 * one message, so the message alone cannot tell the errors apart.
 */
package velrato.android.common.domain.api

import androidx.annotation.StringRes
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * An error type the backend lists in the "errors" array of a failed response, by its technical name,
 * with the message shown for it.
 */
enum class ApiError(val technicalName: String, @StringRes val messageId: Int) {
    /**
     * Both member identifier problems use the generic invalid-data text.
     */
    MEMBERS_IDENTIFIER_REQUIRED("members_identifier_required", R.string.error_invalid_data),
    MEMBER_IDENTIFIER_INVALID("member_identifier_invalid", R.string.error_invalid_data),
    /**
     * Malformed, too short, too long and missing emails all show email_invalid.
     */
    EMAIL_INVALID("email_invalid", R.string.email_invalid),
    EMAIL_TOO_SHORT("email_too_short", R.string.email_invalid),
    EMAIL_TOO_LONG("email_too_long", R.string.email_invalid),
    EMAIL_REQUIRED("email_required", R.string.email_invalid),
    /**
     * Password errors don't say which rule failed; all four use error_invalid_data.
     */
    PASSWORD_INVALID_CHARS("password_invalid_chars", R.string.error_invalid_data),
    PASSWORD_TOO_LONG("password_too_long", R.string.error_invalid_data),
    PASSWORD_TOO_SHORT("password_too_short", R.string.error_invalid_data),
    PASSWORD_REQUIRED("password_required", R.string.error_invalid_data),
    /**
     * Only the technical name tells this apart from EMAIL_IN_USE; both show the same
     * already-exists text.
     */
    EMAIL_IN_USE_CONNECT("email_in_use_connect_allowed", R.string.signup_already_email_exists),
    MEMBER_HAS_USER("member_has_user", R.string.already_member),
    EMAIL_IN_USE("email_in_use", R.string.signup_already_email_exists),
    UNEXPECTED("unexpected", R.string.error_something_wrong_try_again)
}
