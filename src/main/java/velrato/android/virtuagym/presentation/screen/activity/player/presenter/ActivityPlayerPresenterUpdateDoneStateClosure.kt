package velrato.android.virtuagym.presentation.screen.activity.player.presenter

/**
 * No-op callback used by [ActivityPlayerPresenter.updateDoneState].
 */
internal object ActivityPlayerPresenterUpdateDoneStateClosure : () -> Unit {

    /**
     * Does nothing; it only satisfies the callback parameter.
     */
    override fun invoke() = Unit
}
