/*
 * Presents the connect-and-login flow for a club member account. connectAndLogin requests access
 * first; on success, connectClubMember fetches the public address and posts the connect request,
 * and CmaConnectResultAction reports the outcome. A successful connect logs in through
 * AccessPresenter, whose listener switches to club 16888 before running its completion block.
 * Every request is held in one CompositeSubscription, so AccessInteractor.reset cancels them all
 * together. Connect failures go through showConnectErrors, which maps the response's error types
 * onto ApiError values for view.
 */
package velrato.android.virtuagym.presentation.screen.cma.customaccess

import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.http.HttpRequester
import velrato.android.common.domain.api.ApiError
import velrato.android.common.domain.api.access.AccessRequester
import velrato.android.common.domain.api.clubmember.requester.ClubMemberRequester
import velrato.android.common.domain.db.clubmember.ClubMemberRepository
import velrato.android.common.domain.db.clubmember.ClubMemberTable
import velrato.android.common.domain.encryption.CryptLib
import velrato.android.common.domain.model.club.member.ClubMemberIdentifier
import velrato.android.common.domain.multiclub.SwitchClub
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.subscribeOnSuccess
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.screen.access.virtuagym.presenter.AccessPresenter
import velrato.android.virtuagym.presentation.screen.access.virtuagym.view.AccessView
import velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.model.CmaCustomRegistrationInfo
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import org.json.JSONException
import org.json.JSONObject
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class CmaCustomAccessPresenter @Inject constructor() : Presenter() {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var switchClub: SwitchClub

    @Inject
    lateinit var clubMemberRepository: ClubMemberRepository

    @Inject
    lateinit var accessRequester: AccessRequester

    @Inject
    lateinit var httpRequester: HttpRequester

    /**
     * Nullable and exposed as a plain Java field. CmaConnectUserFunc dereferences it with !!, so
     * it must be injected before any connect request is built.
     */
    @JvmField
    @Inject
    var cryptLib: CryptLib? = null

    private val subscriptions = CompositeSubscription()

    /**
     * Filled by showConnectErrors from an email_in_use_connect_allowed error; otherwise it keeps
     * its last value.
     */
    var clubName: String = ""
    /**
     * Email and password are stored here because CmaConnectResultAction reads them back to log in
     * once a connect succeeds.
     */
    var email: String = ""
    var password: String = ""
    /**
     * Must be assigned before showConnectErrors runs, which calls showApiErrors on it.
     */
    lateinit var view: View
    @Inject
    lateinit var accessView: AccessView

    @Inject
    lateinit var accessPresenter: AccessPresenter

    @Inject
    lateinit var clubMemberRequester: ClubMemberRequester

    interface View {

        fun showApiErrors(apiErrors: List<ApiError>)
    }

    /** What an earlier access attempt left: a registration still waiting to be finished. */
    class AccessState {
        var pendingRegistration: CmaCustomRegistrationInfo? = null
    }

    val accessState = AccessState()

    /** Runs the connect requests; reset() drops those of an earlier attempt that are still running. */
    inner class AccessInteractor {
        // clear, unlike unsubscribe, leaves the composite open, so later attempts can still add to
        // it.
        fun reset() = subscriptions.clear()
    }

    val accessInteractor = AccessInteractor()

    fun connectAndLogin(email: String, password: String, identifiers: List<ClubMemberIdentifier>) {

        accessView.showLoading()
        // Each call replaces the listener, so only the latest attempt's club switch is used.
        accessPresenter.listener = object : AccessPresenter.Listener {
            override fun onComplete(block: () -> Unit) {
                // Switch to the membership of club 16888 with the highest member id before continuing
                subscriptions.add(
                    clubMemberRepository.queryMembers(
                        SqlQueryBuilder()
                            .select()
                            .from(ClubMemberTable.tableName)
                            .where(ClubMemberTable.clubIdColumn)
                            .whereEquals(16888L)
                            .appendClause("OR", ClubMemberTable.superClubIdColumn)
                            .whereEquals(16888L)
                            .orderBy(ClubMemberTable.memberIdColumn + " DESC")
                            .limit(1)
                            .build()
                    )
                        .map { it.first().id }
                        .flatMap { memberId -> switchClub.loadClub(16888L) }
                        .applySchedulers()
                        .subscribeOnSuccess { block() }
                )
            }
        }



        // Fixed to true, so every connect started here sends replaceExisting as true.
        val replaceExisting = true
        val onCredentialsMatchAction = {
            connectClubMember(
                email = email,
                password = password,
                identifiers = identifiers,
                replaceExisting = replaceExisting
            )
        }
        // The connect starts only after access succeeds. A failure goes to result type 2, which
        // hides progress and shows the throwable's message.
        subscriptions.add(
            accessRequester
                .requestAccess(email, password, null)
                .applySchedulers()
                .subscribe(
                    {
                            onCredentialsMatchAction()
                    },
                    CmaConnectResultAction(this, 2))

        )
    }

    internal fun connectClubMember(email: String, password: String, identifiers: List<ClubMemberIdentifier>, replaceExisting: Boolean) {

        this.email = email
        this.password = password

        // The ipify GET yields the address that CmaConnectUserFunc turns into the POST. Type 0
        // handles the response, and type 1 handles errors from the chain.
        subscriptions.add(
            httpRequester
                .get(resourceRetriever.getString(R.string.hostname_api_ipify))
                .flatMap(CmaConnectUserFunc(this, email, password, identifiers, replaceExisting))
                .subscribe(CmaConnectResultAction(this, 0), CmaConnectResultAction(this, 1))
        )
    }

    fun showConnectErrors(httpError: HttpError?) {

        accessView.hideProgress()
        var errorCodes = mutableListOf<String>()

        // A body that is not valid JSON, or that has no errors array, leaves errorCodes empty.
        httpError?.let { error ->
            try { JSONObject(error.httpResponse.responseBody.toString()) } catch (e: JSONException) { null }
                ?.optJSONArray("errors")
                ?.let { errors ->
                    errorCodes = (0 until errors.length()).map {
                        errors.getJSONObject(it).getString("type").apply {
                            // apply keeps the type string as the code and only adds capturing the
                            // club name.
                            if (this == "email_in_use_connect_allowed") {
                                val optJsonClubNameArray = errors.getJSONObject(it).optJSONArray("information")
                                if (optJsonClubNameArray != null) {
                                    clubName = optJsonClubNameArray.optJSONObject(0).optString("value")
                                }
                            }

                        }
                    }.toMutableList()
                }
        }

        // When no types were parsed, the HttpError's own message is tried as a single code.
        if (errorCodes.isEmpty()) {
            httpError?.errorMessage?.let { errorCodes.add(it) }
        }

        // Each code maps to the ApiError with an equal technicalName, or to UNEXPECTED. For
        // example, codes [a, b] where only a matches give [that error, UNEXPECTED], and no codes
        // give [UNEXPECTED], so the view always gets at least one error.
        val apiErrors = errorCodes.map { errorCode ->
            ApiError.values().firstOrNull { apiError ->
                errorCode == apiError.technicalName
            } ?: ApiError.UNEXPECTED
        }.ifEmpty {
            listOf(ApiError.UNEXPECTED)
        }

        accessView.hideProgress()
        view.showApiErrors(apiErrors)
    }



}
