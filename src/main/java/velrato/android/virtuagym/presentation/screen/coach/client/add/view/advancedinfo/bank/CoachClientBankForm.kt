/*
 * A compound LinearLayout that inflates the bank-details form and serves as the View of an
 * injected ClientBankInfoPresenter. The constructor inflates the layout, injects the presenter
 * through Injector, gives each of the four text fields input filters and a BankFormFocusListener,
 * and only then attaches itself as presenter.view. From then on the presenter reads the fields
 * through the four getters and writes them back through the setters. setBicCode and the
 * account-number error methods post Runnables to the fields, so their work runs later on the UI
 * thread rather than during the call. Views are looked up by id on every access and are never kept
 * in fields.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.add.view.advancedinfo.bank

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import bankform.AccountNumberErrorTask
import bankform.BankFormFocusListener
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import velrato.android.common.presentation.widget.edittext.CustomInputFilter
import velrato.android.common.presentation.widget.edittext.InputFilterType
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderDispatchRunnable
import velrato.android.virtuagym.presentation.screen.coach.client.add.presenter.advancedinfo.ClientBankInfoPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class CoachClientBankForm(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), ClientBankInfoPresenter.View {
    /**
     * Filled by injectCoachClientBankForm in init; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: ClientBankInfoPresenter
    /**
     * Stays null until setBankDetailFocusListener stores a listener, so anything that invokes it
     * must null-check first.
     */
    var focusCallback: (() -> Unit)? = null

    init {
        // Must run before any findViewById below, because the fields exist only once the layout is
        // inflated into this LinearLayout.
        View.inflate(getContext(), R.layout.widget_coach_client_bank_form, this)
        // Injection has to come before `presenter.view = this` at the end of init, since that line
        // reads the lateinit presenter.
        Injector.viewComponent(this).injectCoachClientBankForm(this)

        // Filters run in array order, and LengthFilter caps the text at 50 characters, cutting
        // down longer pasted input as well as typed input.
        findViewById<TextInputEditText>(R.id.account_number).setFilters(arrayOf<InputFilter>(CustomInputFilter(InputFilterType.BANK_ACCOUNT), InputFilter.LengthFilter(50)))
        findViewById<TextInputEditText>(R.id.account_holder).setFilters(arrayOf<InputFilter>(CustomInputFilter(InputFilterType.NO_EMOJI), InputFilter.LengthFilter(255)))
        findViewById<TextInputEditText>(R.id.account_holder_place).setFilters(arrayOf<InputFilter>(CustomInputFilter(InputFilterType.NO_EMOJI), InputFilter.LengthFilter(255)))
        findViewById<TextInputEditText>(R.id.bic_swift).setFilters(arrayOf<InputFilter>(CustomInputFilter(InputFilterType.NO_EMOJI), InputFilter.LengthFilter(50)))
        findViewById<TextInputEditText>(R.id.account_number).onFocusChangeListener = BankFormFocusListener(this, 0)
        findViewById<TextInputEditText>(R.id.account_holder).onFocusChangeListener = BankFormFocusListener(this, 1)
        findViewById<TextInputEditText>(R.id.account_holder_place).onFocusChangeListener = BankFormFocusListener(this, 1)
        findViewById<TextInputEditText>(R.id.bic_swift).onFocusChangeListener = BankFormFocusListener(this, 1)

        presenter.view = this
    }

    fun setBankDetailFocusListener(listener: () -> Unit) {
        focusCallback = listener
    }

    /**
     * Delegates straight to findViewById with no cache, so each call walks the view tree again.
     */
    fun findCachedViewById(id: Int): View? = findViewById(id)

    fun setAccountNumber(accountNumber: String) {
        // Hint animation is turned off so the floating hint jumps into place when text is filled
        // in by code, then turned back on so it still animates while the user types.
        findViewById<TextInputLayout>(R.id.account_number_layout).isHintAnimationEnabled = false
        findViewById<TextInputEditText>(R.id.account_number).setText(accountNumber)
        findViewById<TextInputLayout>(R.id.account_number_layout).isHintAnimationEnabled = true
    }

    fun setAccountHolder(accountHolder: String) {
        findViewById<TextInputLayout>(R.id.account_holder_layout).isHintAnimationEnabled = false
        findViewById<TextInputEditText>(R.id.account_holder).setText(accountHolder)
        findViewById<TextInputLayout>(R.id.account_holder_layout).isHintAnimationEnabled = true
    }

    fun setHolderPlace(holderPlace: String) {
        findViewById<TextInputLayout>(R.id.account_holder_place_layout).isHintAnimationEnabled = false
        findViewById<TextInputEditText>(R.id.account_holder_place).setText(holderPlace)
        findViewById<TextInputLayout>(R.id.account_holder_place_layout).isHintAnimationEnabled = true
    }

    override fun setBicCode(bicCode: String) {
        // The value reaches the field 100 ms later through ClubFinderDispatchRunnable on the
        // field's handler, so reading bicCode right after this call can still return the old text.
        findViewById<TextInputEditText>(R.id.bic_swift).postDelayed(ClubFinderDispatchRunnable(1, this, bicCode), 100L)
    }

    override fun showAccountNumberError() {
        // Posted rather than run inline, so the error change happens on a later pass of the main
        // loop.
        findViewById<TextInputEditText>(R.id.account_number).post(AccountNumberErrorTask(this, 0))
    }

    override fun hideAccountNumberError() {
        findViewById<TextInputEditText>(R.id.account_number).post(AccountNumberErrorTask(this, 1))
    }

    /**
     * Each getter reads the live field text at call time, so an empty field yields an empty
     * string.
     */
    override val bicCode: String
        get() = findViewById<TextInputEditText>(R.id.bic_swift).text.toString()
    override val accountNumber: String
        get() = findViewById<TextInputEditText>(R.id.account_number).text.toString()
    override val accountHolder: String
        get() = findViewById<TextInputEditText>(R.id.account_holder).text.toString()
    override val holderPlace: String
        get() = findViewById<TextInputEditText>(R.id.account_holder_place).text.toString()
}
