package velrato.android.virtuagym.presentation.screen.activity.player.presenter

/**
 * No-op callback used by [ActivityPlayerPresenter.updateDoneState].
 */
internal object ActivityPlayerNoOpDoneCallback : () -> Unit {

    /**
     * Does nothing; it only satisfies the callback parameter.
     */
    override fun invoke() = Unit
}
