/*
 * Runs the onboarding step where the user types a first name. On resume it fills the field with
 * the stored first name, focuses it and selects its text. The IME action or the Enter key commits
 * the name through initPresenter, which saves it together with the stored last name and then calls
 * the listener's onBackClicked. Every text change calls the listener's onHomeClicked.
 * onViewCreated must run first, because it injects the fields and inflates the layout that
 * onResume relies on.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.name

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.onEnterClick
import velrato.android.common.extensions.onImeOptionsClick
import velrato.android.common.presentation.keyboard.SoftKeyboardController
import velrato.android.common.presentation.screen.breadcrumbfragment.BreadCrumbFragment
import velrato.android.common.presentation.widget.edittext.CustomInputFilter
import velrato.android.common.presentation.widget.edittext.InputFilterType
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_intake_name.name as nameEditText

class NameIntakeFragment : BreadCrumbFragment() {

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var softKeyboardController: SoftKeyboardController

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * True only when the trimmed text is 2 to 20 characters long. For example, "  Al " trims to
     * "Al" (length 2) and gives true, while "A" gives false.
     */
    override fun showSubtitle(): Boolean {
        val name = nameEditText.text.toString().trim()
        return name.length >= 2 && name.length <= 20
    }

    override fun onResume() {
        super.onResume()

        // "-" is a placeholder, not a real first name
        if (userDetails.getFirstName() != "-") {
            // Runs on every resume, so any text typed since the last save is replaced by the
            // stored first name.
            nameEditText.setText(userDetails.getFirstName())
        }

        // Selecting all the text means the first keystroke replaces the prefilled name rather than
        // appending to it.
        nameEditText?.apply {
            requestFocus()
            selectAll()
            softKeyboardController.hideKeyboardDeferred(this)
        }

        // Both the IME action button and a hardware Enter key commit the name the same way.
        nameEditText.onImeOptionsClick {
            initPresenter()
        }

        nameEditText.onEnterClick {
            initPresenter()
        }

        nameEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // Do nothing
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
                // Do nothing
            }

            // Fires after each edit, including each character deleted or typed.
            override fun afterTextChanged(s: Editable?) {
                listener?.onHomeClicked()
            }
        })
        // Also called once on resume, before any edit has been made.
        listener?.onHomeClicked()
        analyticsInteractor.trackScreen(AnalyticsScreen.INTAKE_NAME)
    }

    override fun getAnalyticsScreen(): AnalyticsScreen = AnalyticsScreen.INTAKE_NAME

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection has to happen here because onResume, which follows onViewCreated in the
        // fragment lifecycle, reads the lateinit fields.
        Injector.getComponent(this).inject(this)
        setTitle(R.string.intake_name_title)
        val v = View.inflate(context, R.layout.fragment_intake_name, null)
        setContentView(v)

        // Blocks emoji and caps the raw text at 20 characters, which matches the upper bound in
        // showSubtitle. Leading or trailing spaces still count toward this cap even though
        // showSubtitle trims them.
        nameEditText.filters =
            arrayOf(
                CustomInputFilter(InputFilterType.NO_EMOJI),
                InputFilter.LengthFilter(20),
            )
    }

    override fun bindViews() {
        // The guard skips hiding the keyboard when the field is not in the view hierarchy yet.
        if (nameEditText != null) {
            softKeyboardController.hideKeyboard(nameEditText.getWindowToken())
        }
    }

    /**
     * Keeps the last name unchanged by reading it back from prefs under "profile.lastname", or an
     * empty string if it is absent, and saves it alongside the new trimmed first name.
     */
    override fun initPresenter() {
        softKeyboardController.hideKeyboard(nameEditText.getWindowToken())
        val name = nameEditText.text.toString().trim()
        val lastName = VelratoAppBase.prefs.getString("profile.lastname", "")
        userDetails.setName(name, lastName)
        listener?.onBackClicked()
    }
}
