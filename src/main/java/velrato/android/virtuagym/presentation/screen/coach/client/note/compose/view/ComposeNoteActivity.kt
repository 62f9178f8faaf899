/*
 * Lets a coach write a member note, with a type spinner and a message field under a toolbar that
 * has a send action. The spinner is filled from MemberNoteType and preselected from an intent
 * extra, then the view is attached to the injected presenter. On send, the presenter reads the
 * chosen index, the text and the optional local note id through the view methods. It drives the
 * screen back through setText, setUserName, setUserAvatarUrl, showError and close. Subscriptions
 * are cleared on each pause, and presenter.onResume runs on each resume.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.note.compose.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ArrayAdapter
import velrato.android.coaching.domain.model.note.MemberNoteType
import velrato.android.common.extensions.enableTouchSelectInABScrollView
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.extensions.shake
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.note.compose.presenter.ComposeNotePresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.activity_compose_note.*
import javax.inject.Inject

class ComposeNoteActivity : BaseActivity(), ComposeNotePresenter.View {

// region Internal state ===========================================================================

    @Inject
    lateinit var presenter: ComposeNotePresenter

    @Inject
    lateinit var imageLoader: ImageLoader

// endregion

// region Lifecycle ================================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_compose_note)
        // Injection must run before anything touches presenter or imageLoader, because reading a
        // lateinit property before it is set throws.
        Injector.get(this).injectComposeNoteActivity(this)
        setSupportActionBar(toolbar)
        displayCancel(toolbar)
        toolbar.setTitle(R.string.write_a_note_title)
        scroll_view.linkScrollHeightToViewElevation(toolbar)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)
        scroll_view.enableTouchSelectInABScrollView()
        // The extra is optional, and when it is missing pos stays 0, so the first type is
        // selected.
        val memberNoteType = intent.getSerializableExtra(EXTRA_TYPE) as MemberNoteType?
        var pos = 0
        // Labels follow MemberNoteType.values() order, so a spinner index is also an index into
        // that array. For example, if the extra's technicalValue matches the third entry, pos ends
        // as 2.
        val spinnerList = MemberNoteType.values()
            .mapIndexed { index, item ->
                if (memberNoteType != null && item.technicalValue == memberNoteType.technicalValue) {
                    pos = index
                }
                getString(item.nameResId)
            }

        val spinnerAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            spinnerList
        )
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        to_spinner.adapter = spinnerAdapter
        to_spinner.setSelection(pos)
        // Attaching comes last, so the spinner already has its adapter and selection when the
        // presenter starts using the view.
        presenter.attachView(this)
    }

    override fun onPause() {
        super.onPause()
        // Clearing here stops subscriptions from delivering to the view while the screen is
        // paused.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

// endregion

// region Menu =====================================================================================

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        toolbar.inflateMenu(R.menu.menu_compose)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the send item triggers a save, and any other item goes to the base class.
        if (item.itemId == R.id.send) {
            presenter.saveNote()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

// endregion

// region View =====================================================================================

    override fun close() {
        finish()
    }

    override fun showError() {
        // post queues the shake on the view's message queue instead of running it immediately.
        message.post {
            to_spinner.shake()
            message.shake()
        }
    }

    override fun getTypeIndex(): Int {
        return to_spinner.selectedItemPosition
    }

    override fun getText(): String {
        return message.text.toString()
    }

    override fun getNoteId(): Long? {
        // 0 is the default for a missing extra and is mapped to null, so a stored id of 0 also
        // reads as no note.
        val localNoteId = intent.getLongExtra(EXTRA_LOCAL_NOTE_ID, 0)
        return if (localNoteId == 0L) null else localNoteId
    }

    override fun setText(body: String) {
        message.setText(body)
        // Places the cursor after the inserted body, so typing continues at the end.
        message.setSelection(body.length)
    }

    override fun setUserAvatarUrl(avatarUrl: String?) {
        imageLoader.load(avatarUrl, ImageQualityPath.NOTE_THUMB_220_220)
                .centerCrop()
                .into(image)
    }

    override fun setUserName(userName: String) {
        username.text = userName
    }

// endregion

    companion object {
        const val EXTRA_TYPE = "extra_type"
        const val EXTRA_LOCAL_NOTE_ID = "extra_local_note_id"
    }
}
