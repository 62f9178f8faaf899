/*
 * Lists the three note categories, each pairing a display string resource with a plain string
 * value.
 */
package velrato.android.coaching.domain.model.note

import velrato.android.virtuagym.pro.jongpersonaltraining.R

enum class MemberNoteType(val nameResId: Int, val technicalValue: String) {
    GENERAL(R.string.note_type_general, "general"),
    COACHING(R.string.note_type_coaching, "coaching"),
    PRODUCTS(R.string.note_type_products, "products")
}
