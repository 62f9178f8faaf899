/*
 * MALE has ordinal 0 and FEMALE 1, by their order of declaration.
 */
package velrato.android.common.domain.model.avatartype

/**
 * Which figure the exercise images and gendered texts show.
 */
enum class AvatarType {
    MALE,
    FEMALE;
}
