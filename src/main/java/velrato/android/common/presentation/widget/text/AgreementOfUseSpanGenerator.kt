/*
 * Builds a SpannableString made of a fixed lead-in sentence and a list of legal-document titles,
 * where tapping a title runs its own callback. Club entries come first and appear only when their
 * URL strings are non-empty; the two fixed entries always follow. Each title is stored as a
 * TermStatement, joined into the text, then found again by search so that a ClickableSpan, drawn
 * per the chosen Style, covers exactly its characters.
 */
package velrato.android.common.presentation.widget.text

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.res.ResourcesCompat

import velrato.android.virtuagym.pro.jongpersonaltraining.R

object AgreementOfUseSpanGenerator {
    /**
     * Chosen once per call, so every link span in one generated string is drawn the same way.
     */
    enum class Style {
        UNDERLINE,
        BOLD,
        PRIMARY_LIGHT,
    }

    fun createClickableAgreementSpan(
        context: Context,
        privacyStatementClick: () -> Unit,
        termsAndConditionsClick: () -> Unit,
        onClubPrivacyStatementClicked: () -> Unit,
        onClubTermsAndConditionsClicked: () -> Unit,
        style: Style,
    ): SpannableString {
        val clubPrivacyStatementUrl = context.getString(R.string.club_privacy_statement_url)
        val clubTermsAndConditionsUrl = context.getString(R.string.club_terms_and_conditions_url)
        // The URL strings are used only for this check; the club callbacks take no arguments and
        // get no URL.
        val showClubPrivacyStatement = clubPrivacyStatementUrl.isNotEmpty()
        val showClubTermsAndCondition = clubTermsAndConditionsUrl.isNotEmpty()
        val clubName = context.getString(R.string.app_name)
        // List order is display order: club privacy, club terms, then the two fixed entries. That
        // gives four titles when both club URLs are set and two when neither is.
        val termStatements = ArrayList<TermStatement>()
        if (showClubPrivacyStatement) {
            termStatements.add(
                TermStatement(
                    "$clubName ${context.getString(R.string.privacy_statement)}",
                    onClubPrivacyStatementClicked,
                ),
            )
        }
        if (showClubTermsAndCondition) {
            termStatements.add(
                TermStatement(
                    "$clubName ${context.getString(R.string.terms_and_conditions_title)}",
                    onClubTermsAndConditionsClicked,
                ),
            )
        }
        termStatements.add(
            TermStatement(
                "${context.getString(R.string.virtuagym)} ${context.getString(R.string.privacy_statement)}",
                privacyStatementClick,
            ),
        )
        termStatements.add(
            TermStatement(
                "${context.getString(R.string.virtuagym)} ${context.getString(R.string.terms_and_conditions_title)}",
                termsAndConditionsClick,
            ),
        )
        val baseAgreementText = context.getString(R.string.club_privacy_terms_and_conditions_statement_start)
        val statementTxt = termStatements.joinToString(" - ") {
            it.title
        }
        // A space, a newline and a space separate the base text from the titles, so the links
        // begin on a new line; base "X" with titles "A" and "B" gives "X \n A - B".
        val agreementText = "$baseAgreementText \n $statementTxt"
        val spannableAgreement = SpannableString(agreementText)
        for (term in termStatements) {
            val clickableSpan =
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        term.clickAction()
                    }

                    // super applies the paint's link color and an underline first; UNDERLINE keeps
                    // that color, while the other two branches drop the underline and replace the
                    // color.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        when (style) {
                            Style.BOLD -> {
                                ds.isUnderlineText = false
                                ds.typeface = Typeface.DEFAULT_BOLD
                                ds.color = Color.parseColor("#B3FFFFFF")
                            }
                            Style.PRIMARY_LIGHT -> {
                                ds.isUnderlineText = false
                                ds.typeface = Typeface.DEFAULT
                                ds.color = ResourcesCompat.getColor(context.resources, R.color.bg_action_bar, null)
                            }
                            Style.UNDERLINE -> {
                                ds.isUnderlineText = true
                                ds.typeface = Typeface.DEFAULT
                            }
                        }
                    }
                }
            // indexOf searches the whole text and returns the first match, so the span lands where
            // the title first appears.
            val start =
                spannableAgreement.indexOf(
                    term.title,
                )
            spannableAgreement.setSpan(
                clickableSpan,
                start,
                start + term.title.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        return spannableAgreement
    }

    /**
     * The title is both the visible link text and the key used to locate its span.
     */
    data class TermStatement(
        val title: String,
        val clickAction: () -> Unit,
    )
}
