/*
 * Carries out the feedback dialog's contact actions: opening a question page, or composing a bug
 * report or feature request email, with a block of diagnostic text as the body. `buildDebugInfo`
 * gathers club, user, app and device details, and both `openQuestionPage` and `sendFeedbackEmail`
 * hand that text to `externalActionHandler`. `club` is not injected and stays null until a caller
 * sets it. A null club changes both the debug text and whether a question can go to the club by
 * email.
 */
package velrato.android.common.presentation.widget.dialog.feedback

import android.app.Activity
import android.os.Build
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.db.club.ClubRepository
import velrato.android.common.domain.model.club.Club
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.Locale
import javax.inject.Inject

class FeedbackOptionsPresenter @Inject constructor() : Presenter() {

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubRepository: ClubRepository

    /**
     * While null, the debug text shows a placeholder club name with id 1, and `openQuestionPage`
     * always opens the web URL.
     */
    var club: Club? = null

    @Inject lateinit var activity: Activity
    @Inject lateinit var externalActionHandler: ExternalActionHandler
    @Inject lateinit var dialogFactory: DialogFactory

    /**
     * Each field is one "Label: value" line ending in a newline. The block closes with an
     * underscore rule and four newlines, leaving room below it in the email body.
     */
    fun buildDebugInfo(): String {
        var debugInfo = ""

        if (club != null) {
            debugInfo = debugInfo.plus("Club name: ${club?.name}\n")
            debugInfo = debugInfo.plus("Club id: ${club?.id}\n")
        } else {
            debugInfo = debugInfo.plus("Club name: Acme Fitness\n")
            debugInfo = debugInfo.plus("Club id: 1\n")
        }

        val firstName = userDetails.firstName
        // A first name that is blank or "-" gives "Name: -". Otherwise the line is the first name,
        // a space, then the last name from prefs key "profile.lastname", or nothing if that key is
        // unset, which leaves a trailing space.
        if (firstName.trim().isEmpty() || firstName == "-") {
            debugInfo = debugInfo.plus("Name: -\n")
        } else {
            debugInfo = debugInfo.plus("Name: $firstName ")
            debugInfo =
                debugInfo.plus(VelratoAppBase.getPrefs().getString("profile.lastname", ""))
            debugInfo = debugInfo.plus("\n")
        }

        debugInfo = debugInfo.plus("User id: ${userDetails.userId}\n")
        debugInfo = debugInfo.plus("User email: ${userDetails.email}\n")

        debugInfo = debugInfo.plus("App name: ")
        debugInfo = debugInfo.plus(activity.getString(R.string.app_name))
        debugInfo = debugInfo.plus("\n")

        debugInfo = debugInfo.plus("App version: ")
        debugInfo = debugInfo.plus(VelratoAppBase.getInstance().getAppName())
        debugInfo = debugInfo.plus("\n")

        debugInfo = debugInfo.plus("System version: ")
        debugInfo = debugInfo.plus(Build.VERSION.RELEASE)
        debugInfo = debugInfo.plus("\n")

        debugInfo = debugInfo.plus("Device: ")
        debugInfo = debugInfo.plus(Build.MODEL)
        debugInfo = debugInfo.plus("\n")

        debugInfo = debugInfo.plus("_____________________________")
        debugInfo = debugInfo.plus("\n\n\n\n")

        return debugInfo
    }

    fun openQuestionPage() {
        val questionUrl = activity.getString(R.string.ask_a_question_url)
        // Emails the club only if all three checks pass: the question URL contains that domain,
        // the club has a non-empty email, and the user is not an employee. The `!!` cannot fail,
        // because a null club makes `club?.email` null. A null subject is passed, with the debug
        // block as the body.
        if (questionUrl.contains("acmefitness.example") && !club?.email.isNullOrEmpty() && !userDetails.isEmployee()) {
            externalActionHandler.sendEmail(
                club!!.email!!,
                null,
                buildDebugInfo()
            )
        } else {
            externalActionHandler.openWebUrl(questionUrl)
        }
    }

    fun sendFeedbackEmail(isBug: Boolean) {
        var recipient: String
        val subject = if (isBug) {
            "Android " + activity.getString(R.string.app_name) + " app bug"
        } else {
            "Android " + activity.getString(R.string.app_name) + " app feature request"
        }

        // Employees always get the address from the `support_email` resource, whatever the locale.
        if (userDetails.isEmployee()) {
            recipient = activity.getString(R.string.support_email)
        } else {
            val emails = mapOf(
                "nl" to "consumer-support-benelux@acmefitness.example",
                "de" to "consumer-support-dach@acmefitness.example",
                "fr" to "consumer-support-fr@acmefitness.example",
                "es" to "consumer-support-es@acmefitness.example",
                "en" to "consumer-support-en@acmefitness.example"
            )
            // The recipient is chosen by the default locale's two-letter language code. For
            // example, "de" selects the dach address, while "it" or any unlisted code falls back
            // to the international address.
            recipient = emails.getOrElse(
                Locale.getDefault().language,
                defaultValue = { "consumer-support-international@acmefitness.example" }
            )
        }

        // The same debug block is used as the body for both bug reports and feature requests; only
        // the subject line differs.
        return externalActionHandler.sendEmail(recipient, subject, buildDebugInfo())
    }
}
