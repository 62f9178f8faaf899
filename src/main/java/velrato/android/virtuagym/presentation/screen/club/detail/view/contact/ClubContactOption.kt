/*
 * Contact actions a club may offer, each with its display-name string resource.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.view.contact

import velrato.android.virtuagym.pro.jongpersonaltraining.R

enum class ClubContactOption(val nameResId: Int) {
    CALL(R.string.call),
    EMAIL(R.string.email_capitalized),
    WEBSITE(R.string.website),
    FACEBOOK(R.string.facebook)
}
