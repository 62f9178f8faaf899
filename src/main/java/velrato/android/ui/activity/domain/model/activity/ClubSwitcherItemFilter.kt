package velrato.android.ui.activity.domain.model.activity

import velrato.android.virtuagym.presentation.screen.club.switcher.model.ClubSwitcherItem

import rx.functions.Func1

/**
 * Returns [items] for kinds 0 and 1; for any other kind, keeps the club switcher items whose club id is in [items].
 */
class ClubSwitcherItemFilter(
    private val items: List<Any?>,
    private val kind: Int
) : Func1<Any?, Any?> {
    /**
     * The input x is ignored for kinds 0 and 1, so both return the same list.
     */
    override fun call(x: Any?): Any? {
        return when (kind) {
            0 -> {
                items
            }
            1 -> {
                items
            }
            else -> {
                // For any kind other than 0 or 1, x must be a list of ClubSwitcherItem, or the
                // casts throw ClassCastException.
                val clubs = x as List<*>
                clubs.filter { club ->
                    items.contains((club as ClubSwitcherItem).clubId)
                }
            }
        }
    }
}
