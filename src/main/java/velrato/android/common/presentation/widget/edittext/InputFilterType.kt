/*
 * Only the constants are declared here; their order gives their ordinals, NO_EMOJI as 0 through
 * ASCII as 5.
 */
package velrato.android.common.presentation.widget.edittext

/**
 * Which characters a CustomInputFilter lets through.
 */
enum class InputFilterType {
    NO_EMOJI,
    BUSINESS,
    EMAIL,
    BUSINESS_CLIENT_NAME,
    BANK_ACCOUNT,
    ASCII;
}
