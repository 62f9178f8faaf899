/*
 * The three constants have ordinals 0 to 2 in declaration order, so reordering them changes any
 * value derived from ordinal.
 */
package velrato.android.common.domain.model.memberpermission

/**
 * A permission a club member (a coach or staff) can hold over other members; it is stored in the
 * preferences by its lowercased name.
 */
enum class MemberPermissionsOption {
    CREATE_MEMBER,
    EDIT_MEMBER,
    ADD_OR_SUBTRACT_CREDITS
}
