package velrato.android.common.data.validation

/**
 * Checks that a text has the form of an email address: one "@" with a name before it and a domain
 * with a dot after it, and no spaces.
 */
object EmailValidator {

    private val emailPattern = Regex("^[A-Za-z0-9._%+'-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

    fun isValidEmail(email: String?): Boolean = email != null && emailPattern.matches(email.trim())
}
