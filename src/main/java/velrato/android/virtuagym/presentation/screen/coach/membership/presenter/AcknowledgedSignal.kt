/*
 * A hot signal: publish emits Unit only to current subscribers, so anyone who subscribes later
 * misses earlier acknowledgements.
 */
package velrato.android.virtuagym.presentation.screen.coach.membership.presenter

import rx.subjects.PublishSubject

/**
 * Tells subscribers that a purchase was acknowledged by Google.
 */
class AcknowledgedSignal {
    val subject: PublishSubject<Unit> = PublishSubject.create()

    fun publish() = subject.onNext(Unit)
}
