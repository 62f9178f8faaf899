/*
 * Sends a tap in an option dialog to one of five screens, chosen by the action code given at
 * construction. Owner and payload are untyped, and each branch casts them to its own screen and
 * data types, so the caller must pair each action code with the matching owner and payload. In
 * most branches the payload is an option list and the tapped index picks an entry; in the note
 * branch it is one note, and the index alone decides what happens. Every branch dismisses the
 * dialog.
 */
package ui.options

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import velrato.android.virtuagym.presentation.screen.club.detail.view.contact.ClubContactCard
import velrato.android.virtuagym.presentation.screen.club.detail.view.contact.ClubContactOption
import velrato.android.virtuagym.presentation.screen.coach.client.detail.model.MessageOption
import velrato.android.virtuagym.presentation.screen.coach.client.detail.view.CoachClientDetailActivity
import velrato.android.virtuagym.presentation.screen.coach.client.note.compose.view.ComposeNoteActivity
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.model.NoteOverViewNoteItem
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.view.NoteOverviewFragment
import velrato.android.virtuagym.presentation.screen.schedule.detail.view.ScheduleEventDetailActivity
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorActivity
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorDayMenuOption
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class OptionDialogListener(
    private val action: Int,
    private val owner: Any,
    private val payload: Any,
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        when (action) {
            0 -> {
                owner as ClubContactCard

                // The list's element type is not checked by this cast, so a wrong payload only
                // fails when an element is read below.
                val options = payload as List<ClubContactOption>

                di?.dismiss()

                val presenter = owner.presenter

                // Index i is the position of the tapped row, so the list must be in the same order
                // as the dialog's items; an index past the end throws IndexOutOfBoundsException.
                when (options[i]) {
                    ClubContactOption.CALL -> presenter.externalActionHandler.dialPhone(presenter.item.phone)
                    // Email, website and Facebook do nothing when the club's matching field is
                    // null.
                    ClubContactOption.EMAIL -> presenter.item.email?.let {
                        presenter.externalActionHandler.sendEmail(it, null, null)
                    }
                    ClubContactOption.WEBSITE -> presenter.item.website?.let {
                        presenter.externalActionHandler.openUrl(it)
                    }
                    ClubContactOption.FACEBOOK -> presenter.item.facebook?.let {
                        presenter.externalActionHandler.openUrl(it)
                    }
                    else -> {}
                }
            }
            1 -> {
                owner as CoachClientDetailActivity

                val options = payload as List<MessageOption>

                di!!.dismiss()

                val presenter = owner.presenter

                when (options[i]) {
                    MessageOption.CALL -> {
                        // prefer the mobile number, fall back to the regular phone number
                        val number = if (!presenter.coachClient!!.phoneMobile.isNullOrEmpty()) {
                            presenter.coachClient!!.phoneMobile
                        } else {
                            // The landline is used whenever the mobile number is null or empty,
                            // even if the landline is null or empty too.
                            presenter.coachClient!!.phoneLandline
                        }
                        presenter.externalActionHandler.dialPhone(number)
                    }
                    MessageOption.EMAIL -> presenter.coachClient!!.email?.let {
                        presenter.externalActionHandler.sendEmail(it, null, null)
                    }
                    // Text uses only the mobile number, through an sms: URI; with no mobile
                    // number, nothing happens.
                    MessageOption.TEXT -> presenter.coachClient!!.phoneMobile?.let { number ->
                        val handler = presenter.externalActionHandler

                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("sms:$number"))
                        // FLAG_ACTIVITY_NEW_TASK lets the handler's context start the activity
                        // even when that context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        try {
                            handler.context.startActivity(intent)
                        } catch (e: Exception) {
                            Toast.makeText(handler.context, R.string.no_sms_supported_app_found, Toast.LENGTH_SHORT).show()
                        }
                    }
                    MessageOption.WHATSAPP -> presenter.coachClient!!.phoneMobile?.let { number ->
                        val handler = presenter.externalActionHandler

                        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$number"))
                        // setPackage limits the smsto: intent to a single app package, so only
                        // that app can receive it.
                        intent.setPackage("com.whatsapp")
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        handler.context.startActivity(intent)
                    }
                    else -> {}
                }
            }
            2 -> {
                owner as NoteOverviewFragment

                val item = payload as NoteOverViewNoteItem

                // the first option edits the note, any other deletes it
                if (i == 0) {
                    val navigator = owner.presenter.navigator
                    // The type, which must be non-null here, and the local note id are passed as
                    // the extra_type and extra_local_note_id extras.
                    val type = item.type!!
                    val intent = Intent(navigator.activity, ComposeNoteActivity::class.java)
                    intent.putExtra("extra_type", type)
                    intent.putExtra("extra_local_note_id", item.id)
                    navigator.startActivityWithTransition(intent, null)
                } else {
                    // The presenter gets the raw index together with the note.
                    owner.presenter.onOptionSelected(i, item)
                }

                di!!.dismiss()
            }
            3 -> {
                owner as ScheduleEventDetailActivity

                val options = payload as List<String>

                di?.dismiss()

                // The selected string itself, not its index, is passed to cancelEvent.
                owner.presenter.cancelEvent(options[i])
            }
            else -> {
                // Any action code other than 0 to 3 ends up here, so an unknown code is handled as
                // the workout editor's day menu.
                owner as WorkoutEditorActivity

                val options = payload as List<WorkoutEditorDayMenuOption>

                di?.dismiss()

                owner.presenter.onDayMenuOptionSelected(options[i])
            }
        }
    }
}
