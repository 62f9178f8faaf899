/*
 * Identity function: call returns the given club id unchanged, typed as Any?.
 */
package velrato.android.virtuagym.domain.coach

import rx.functions.Func1

/**
 * The coach is still on the club he came from, so nothing is switched back; its id is passed on.
 */
object NoSwitchBackNeeded : Func1<Long, Any?> {
    override fun call(clubId: Long): Any? = clubId
}
