/*
 * Holds one club's contact details as a Serializable value. Null name and subtitle become empty
 * strings. The init block builds contactOptions, adding one option per non-empty phone, email,
 * website or facebook field, always in that fixed order. For example, a phone plus a website gives
 * [CALL, WEBSITE].
 */
package velrato.android.virtuagym.presentation.screen.club.detail.view.contact

import android.text.TextUtils
import java.io.Serializable

class ClubContactItem(
    val clubId: Long,
    name: String?,
    subtitle: String?,
    val resId: Int?,
    val email: String?,
    val website: String?,
    val phone: String?,
    val facebook: String?,
    val hasSchedule: Boolean
) : Serializable {

    val name = name ?: ""
    val subtitle = subtitle ?: ""
    val contactOptions: ArrayList<ClubContactOption>

    /**
     * Because TextUtils.isEmpty treats null and "" alike, both leave an option out.
     */
    init {
        this.contactOptions = ArrayList()
        if (!TextUtils.isEmpty(phone)) {
            this.contactOptions.add(ClubContactOption.CALL)
        }

        if (!TextUtils.isEmpty(email)) {
            this.contactOptions.add(ClubContactOption.EMAIL)
        }

        if (!TextUtils.isEmpty(website)) {
            this.contactOptions.add(ClubContactOption.WEBSITE)
        }

        if (!TextUtils.isEmpty(facebook)) {
            this.contactOptions.add(ClubContactOption.FACEBOOK)
        }
    }
}
