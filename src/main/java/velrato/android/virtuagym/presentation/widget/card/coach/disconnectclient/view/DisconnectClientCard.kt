/*
 * A coach-side card for ending the connection with the current client. When shown, it inflates its
 * layout, fills in the explanation texts and sets up a red bottom action whose tap opens a
 * confirmation prompt. Confirming calls presenter.disconnectClient, and the presenter reports back
 * through the View callbacks this class overrides: loading dialogs, error dialogs, profile
 * pictures and onClientDisconnected, which is passed on to the Listener. The injected fields are
 * set in initContent, and presenter.view is assigned at the end of onCardShown.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.disconnectclient.view

import android.app.Dialog
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.loading.LoadingDialog
import velrato.android.common.presentation.widget.image.RoundedImageView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.coach.disconnectclient.presenter.DisconnectClientCardPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

class DisconnectClientCard(
        context: Context,
        attrs: AttributeSet
) : BaseCardView(context, attrs), DisconnectClientCardPresenter.View {

    @Inject
    lateinit var clubFeatures: ClubFeatures
    @Inject
    lateinit var presenter: DisconnectClientCardPresenter
    @Inject
    lateinit var imageLoader: ImageLoader
    @Inject
    lateinit var dialogFactory: DialogFactory

    private var listener: Listener? = null
    private var loadingDialog: LoadingDialog? = null

    // Views found by id are kept here so later lookups skip findViewById. Made on first use: the
    // base card looks views up while it is constructed, before this class's fields are set.
    private var viewCache: LinkedHashMap<Int, View>? = null

    /**
     * The card shows only when freemium coaching is off and the lookup for the coach-all-clients
     * key, defaulting to false, also returns false. Either one being true hides the card.
     */
    override fun isContentVisible(): Boolean =
            !ClubFeatures.isFreemiumCoaching() && !com.google.android.gms.internal.mlkit_vision_common.SharedHelpers.getBoolean(
                    VelratoAppBase.Companion, "feature.enable_coaches_coach_all_clients", false)

    override fun onCardShown() {
        val contentView = View.inflate(context, R.layout.widget_connect_to_coach_card, null)
        setContentView(contentView)
        // The cached views belong to the layout that setContentView just replaced, so they are
        // dropped before any lookup.
        viewCache?.clear()

        setTitle(resources.getString(R.string.connection))

        (findViewCached(R.id.dash_line) as ImageView).setColorFilter(ContextCompat.getColor(context, R.color.fg_text_secondary), PorterDuff.Mode.SRC_IN)

        (findViewCached(R.id.explanation_title) as TextView).text = resources.getString(R.string.disconnect_client)
        (findViewCached(R.id.explanation_text) as TextView).text = resources.getString(R.string.disconnect_client_card_explanation)

        // The bottom action card is used only after showBottomActionCard; the let skips this setup
        // if it is still null.
        showBottomActionCard()
        bottomActionCard?.let { bottomActionCard ->
            bottomActionCard.hideChevron()
            bottomActionCard.setText(R.string.disconnect)
            bottomActionCard.setTextGravityAlignment(Gravity.CENTER)
            bottomActionCard.setTextColor(ContextCompat.getColor(context, R.color.error))
            bottomActionCard.setCardClickListener ({
                presenter.view.showDisconnectPrompt()
            })
        }
        presenter.view = this
    }

    override fun initContent() {
        // Until this runs, the lateinit fields above are unset, and any member that reads them
        // would throw.
        Injector.viewComponent(this).injectDisconnectClientCard(this)
    }

    override fun bindContent() {
        // This only asks the presenter for pictures; they come back through
        // setClientProfilePicture and setCoachProfilePicture.
        presenter.updateProfilePictures()
    }

    override fun showLoading() {
        // Each call replaces the field, so hideLoading dismisses only the dialog from the latest
        // call.
        loadingDialog = LoadingDialog(context, R.string.please_wait)
        loadingDialog?.progressColor = accentColor.getColor()
        // The user cannot back out of the wait; only hideLoading closes it.
        loadingDialog?.setCancelable(false)
        loadingDialog?.show()
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun showDisconnectPrompt() {
        val message = resources.getString(R.string.dialog_coach_client_disconnect_message)
        dialogFactory.createPromptDialogWithMessage(R.string.dialog_coach_client_disconnect_title, message, R.string.disconnect)
                .apply {
                    okCancelListener = object : OkCancelDialog.Listener {
                        override fun onOkClicked(dialog: Dialog?) {
                            // The disconnect is started before the prompt is dismissed; its result
                            // comes back through the View callbacks, not through this dialog.
                            presenter.disconnectClient()
                            dialog?.dismiss()
                        }

                        override fun onCancelClicked(dialog: Dialog?) {
                            dialog?.cancel()
                        }
                    }
                }.show()
    }

    override fun setClientProfilePicture(imageId: String) {
        // The client image goes on the right and the coach image on the left, each with its own
        // thumbnail size path. Only the coach id may be null.
        imageLoader.load(imageId, ImageQualityPath.DISCONNECTED_CLIENT_THUMB_220_220)
                .centerCrop()
                .into(findViewCached(R.id.right_profile_picture) as RoundedImageView)
    }

    override fun setCoachProfilePicture(imageId: String?) {
        imageLoader.load(imageId, ImageQualityPath.COACH_HOME_THUMB_220_220)
                .centerCrop()
                .into(findViewCached(R.id.left_profile_picture) as RoundedImageView)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onClientDisconnected() {
        // If setListener was never called, a finished disconnect is reported to no one.
        listener?.onDisconnected()
    }

    override fun showNetworkRequiredDialog() {
        val errorMessage = context.resources.getString(R.string.error_action_requires_network)
        dialogFactory.createMessageDialog(errorMessage).show()
    }

    override fun showDisconnectError() {
        // The title and the body come from two different string resources: a network message and a
        // server-timeout message.
        val title = R.string.signuplogin_error_network_message
        val message = R.string.error_server_timeout
        dialogFactory.createMessageDialogWithIcon(title, message).show()
    }

    /**
     * Only non-null results are cached, so an id absent from the layout is looked up again on
     * every call. The cache is cleared in onCardShown, where the content view is replaced.
     */
    override fun findViewCached(id: Int): View? {
        val cache = viewCache ?: LinkedHashMap<Int, View>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                cache[id] = view
            }
        }
        return view
    }

    interface Listener {
        fun onDisconnected()
    }

}
