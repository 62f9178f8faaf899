/*
 * Identity function: call hands back its argument unchanged, whatever its type, including null.
 */
package velrato.android.virtuagym.domain.coach

import rx.functions.Func1

/**
 * The coach was moved back to the club he came from; the club id of that switch is passed on.
 */
object SwitchBackIfAlreadySwitched : Func1<Any?, Any?> {
    override fun call(t: Any?): Any? = t
}
