/*
 * Declares the member-injection entry point that fills in the credit detail activity's
 * dependencies.
 */
package velrato.android.credit_history.injection.component

import velrato.android.credit_history.screen.credits.CreditDetailActivity

/**
 * The credit history screens' component; the app's activity component implements it.
 */
interface CreditHistoryActivityComponent {
    fun inject(activity: CreditDetailActivity)
}
