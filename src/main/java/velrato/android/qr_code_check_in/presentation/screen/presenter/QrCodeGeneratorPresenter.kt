/*
 * Builds the member's check-in QR code and keeps it fresh on screen. The provider chosen in
 * qrCodeProvider decides the source: a locally encrypted member payload, a locally signed
 * Resamania payload, or a code fetched from a remote service. Each load sets
 * refreshIntervalSeconds, and a positive value starts an Rx interval that regenerates the code on
 * every tick. Work runs in presenterScope coroutines and reports back through the View interface.
 * The view and all injected members must be set before loadData or onErrorRetryClicked is called.
 */
package velrato.android.qr_code_check_in.presentation.screen.presenter

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.JsonObject
import velrato.android.common.domain.api.qrcode.QrCodeProvider
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.db.club.ClubRepository
import velrato.android.common.domain.encryption.CryptLib
import velrato.android.common.domain.encryption.HexUtils
import velrato.android.common.extensions.subscribeOnNext
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.logging.Logger
import velrato.android.qr_code_check_in.R
import velrato.android.qr_code_check_in.presentation.screen.model.QrCodeGeneratorRetrieveInteractor
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject
import kotlin.jvm.JvmField
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONObject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

class QrCodeGeneratorPresenter
@Inject
constructor() : ScreenPresenter() {

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject
    lateinit var qrCodeGeneratorRetrieveInteractor: QrCodeGeneratorRetrieveInteractor

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var clubRepository: ClubRepository

    @Inject
    lateinit var primaryColor: PrimaryColor

    @Inject
    lateinit var userDetails: UserDetails

    // Holds the refresh timer subscriptions; every successful load adds one more.
    val subscriptions = CompositeSubscription()

    // Starts as VIRTUAGYM, and nothing in this class changes it.
    private var qrCodeProvider: QrCodeProvider = QrCodeProvider.VIRTUAGYM

    // Zero or below means no refresh timer; each provider branch overwrites it while loading.
    var refreshIntervalSeconds: Long = 0L

    // Nullable, unlike the other injected members; when it is null the Virtuagym path shows an
    // error instead of a code.
    @Inject
    @JvmField
    var cryptLib: CryptLib? = null

    interface View {
        fun showQrCode(qrCodeData: String)
        fun showLoader()
        fun hideLoader()
        fun showMessage(text: String)
        fun showError(errorMessage: String)
        fun hideQrCode()
        fun isClubCheckIn(): Boolean
        fun setQrCodeSize(size: Int?)
    }

    lateinit var view: View

    companion object {
        private const val VG_QR_CODE_MANDATORY_STRING_BEGIN = "vg_checkin_qr="
        private const val KEY_QR_HASH_TIMESTAMP = "timestamp"
        private const val KEY_QR_HASH_VG_MEMBER_ID = "vg_member_id"
        private const val KEY_QR_HASH_CLUB_MEMBER_ID = "club_member_id"
    }

    // Shows the loader before reloading, because a failed load leaves the loader as it was and
    // only a produced code hides it.
    fun onErrorRetryClicked() {
        presenterScope.launch {
            view.showLoader()
            loadQrCodeFromProvider()
        }
    }

    private suspend fun loadQrCodeFromProvider() {
        var qrCodeSize: Int? = null
        // Each branch yields either the code text or null; null skips every view update below.
        val qrCode = when (qrCodeProvider) {
            QrCodeProvider.VIRTUAGYM -> {
                refreshIntervalSeconds = 15L
                generateVirtuagymQrCode()
            }
            QrCodeProvider.RESAMANIA -> {
                refreshIntervalSeconds = 15L
                // Only fetches the Resamania credentials when either stored value is missing;
                // otherwise the cached pair is reused.
                if (VelratoAppBase.prefs.resamaniaIdentificator.isNullOrBlank() || VelratoAppBase.prefs.resamaniaBadgeNumber.isNullOrBlank()) {
                    requestResamaniaInformation()
                }
                // Falls back to 40 when the preference is absent.
                qrCodeSize = VelratoAppBase.prefs.getInt("primary_club.resamania_qr_size", 40)
                generateResamaniaQrCode()
            }
            else -> requestExternalQrCode()
        }
        qrCode?.let { code ->
            if(qrCodeProvider == QrCodeProvider.RESAMANIA) {
                view.hideQrCode()
            }

            // For the external provider this comes from the server's expiry time, so a past or
            // near expiry leaves the code without a refresh timer.
            if (refreshIntervalSeconds > 0) {
                startQrCodeRefreshTimer()
            }

            view.setQrCodeSize(qrCodeSize)
            view.showQrCode(code)
            view.hideLoader()
        }
    }

    // Observable.interval emits again after every period, not just once, so the code is
    // regenerated until the subscription is removed from subscriptions.
    private fun startQrCodeRefreshTimer() {
        val subscription = Observable.interval(refreshIntervalSeconds, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOnNext {
                    // Refreshing is a suspend call, so each tick starts its own coroutine in
                    // presenterScope.
                    presenterScope.launch {
                        refreshQrCode()
                    }
                }
        subscriptions.add(subscription)
    }

    // Only swaps the displayed code; the loader, the size and the timer are left unchanged.
    private suspend fun refreshQrCode() {
        val qrCode = when (qrCodeProvider) {
            QrCodeProvider.VIRTUAGYM -> generateVirtuagymQrCode()
            QrCodeProvider.RESAMANIA -> generateResamaniaQrCode()
            else -> requestExternalQrCode()
        }
        qrCode?.let {
            view.showQrCode(it)
        }
    }

    // Signs "QR1+<timestamp>+<identificator>" with HMAC-SHA256 and packs the id, signature,
    // timestamp and version into JSON. It returns null and logs when either stored credential is
    // blank.
    private fun generateResamaniaQrCode(): String? {
        if (!VelratoAppBase.prefs.resamaniaIdentificator.isNullOrBlank() && !VelratoAppBase.prefs.resamaniaBadgeNumber.isNullOrBlank()) {
            // The stored offset is subtracted to align with server time. For example, a device
            // time of 1000 s and an offset of 5 give 995.
            val serverTimeOffset: Long = VelratoAppBase.prefs.getLong("device_server_time_offset_seconds", 0L)
            val timestamp = Timestamp.now().toEpochSeconds() - serverTimeOffset
            val identificator = VelratoAppBase.prefs.resamaniaIdentificator!!
            val badgeNumber = VelratoAppBase.prefs.resamaniaBadgeNumber!!
            val stringToEncode = "QR1+$timestamp+$identificator"

            // The badge number is the HMAC key; the first six hex characters form the signature
            val secretKey = SecretKeySpec(badgeNumber.toByteArray(), "HmacSHA256")
            val sha256Hmac = Mac.getInstance("HmacSHA256")
            sha256Hmac.init(secretKey)
            val signature = HexUtils.bytesToHex(sha256Hmac.doFinal(stringToEncode.toByteArray()))
                    .subSequence(0, 6).toString().lowercase()

            val qrData = JsonObject()
            qrData.put("id", identificator)
            qrData.put("sg", signature)
            qrData.put("t", timestamp)
            qrData.put("v", "QR1")
            return qrData.toString()
        }
        Logger.recordMessage("Resamania - resamaniaIdentificator or resamaniaBadgeNumber is empty. prefs.resamaniaIdentificator: "
                + VelratoAppBase.prefs.resamaniaIdentificator
                + ", prefs.resamaniaBadgeNumber: "
                + VelratoAppBase.prefs.resamaniaBadgeNumber)
        return null
    }

    // On an error the view shows it and prefs stay untouched, so the next generateResamaniaQrCode
    // call returns null.
    private suspend fun requestResamaniaInformation() {
        val resamaniaData = qrCodeGeneratorRetrieveInteractor.getResamaniaQrData()
        resamaniaData.error?.let {
            Logger.recordMessage("Resamania - Showing error to user: $it")
            view.showError(it)
        } ?: run {
            // These non-null assertions assume a response without an error always carries both
            // ids.
            VelratoAppBase.prefs.resamaniaIdentificator = resamaniaData.identificatorId!!
            VelratoAppBase.prefs.resamaniaBadgeNumber = resamaniaData.badgeNumber!!
            VelratoAppBase.prefs.resamaniaQRSize = resamaniaData.widthPercentage ?: 40
        }
    }

    // Every failure path shows an error and returns null, so the caller never sees an exception.
    private suspend fun requestExternalQrCode(): String? {

        try {
            val qrCodeResponse = qrCodeGeneratorRetrieveInteractor.getQrCode()
            qrCodeResponse?.let {
                return if (!it.isSuccessful) {
                    showExternalProviderError(it.errorBody())
                    null
                } else {
                    val dynamicQrCodeResponse = it.body()!!
                    // Despite its name, this holds an absolute expiry timestamp in epoch seconds.
                    val refreshInterval = dynamicQrCodeResponse.valid_until_timestamp
                    refreshInterval?.let {
                        // Refreshes 10 s before expiry. For example, an expiry 70 s from now gives
                        // 70 - 10 = 60 seconds.
                        refreshIntervalSeconds = refreshInterval.toLong() - Timestamp.now().toEpochSeconds() - 10
                    }
                    return dynamicQrCodeResponse.qr_code
                }
            } ?: run {
                view.showError(resourceRetriever.getString(R.string.unable_to_create_qr_code))
                return null
            }
        } catch (exception: Exception) {
            Logger.recordMessage("External QR code request crashed: " + exception)
            view.showError(resourceRetriever.getString(R.string.unable_to_create_qr_code))
            return null
        }
    }

    // Uses the "message" field of a JSON error body. A missing body, non-JSON text or a missing
    // field falls back to the generic string.
    private fun showExternalProviderError(responseBody: ResponseBody?) {
        val errorMessage = try {
            JSONObject(responseBody!!.string()).getString("message")
        } catch (exception: Exception) {
            Logger.recordMessage("External QR provider error could not be parsed: " + exception)
            resourceRetriever.getString(R.string.unable_to_create_qr_code)
        }

        view.showError(errorMessage)
        Logger.recordMessage("External QR provider error showm: " + errorMessage)
    }

    // Builds JSON with the server-adjusted timestamp, the member id and the club or external
    // member id, then encrypts it with a key derived from the club id. The result is prefixed with
    // the mandatory marker.
    fun generateVirtuagymQrCode(): String? {
        val vgMemberId: Long = VelratoAppBase.prefs.getLong("member.member_id", 0L)
        // Club check-in uses the club member id; any other check-in uses the external member id.
        val clubMemberId: String = if (view.isClubCheckIn()) {
            userDetails.clubMemberId.toString()
        } else {
            userDetails.externalMemberId
        }
        val qrMap = JsonObject()
        val serverTimeOffset: Long = VelratoAppBase.prefs.getLong("device_server_time_offset_seconds", 0L)
        val timestamp = Timestamp.now().toEpochSeconds() - serverTimeOffset

        qrMap.put(KEY_QR_HASH_TIMESTAMP, timestamp)
        qrMap.put(KEY_QR_HASH_VG_MEMBER_ID, vgMemberId)
        qrMap.putOpt(KEY_QR_HASH_CLUB_MEMBER_ID, clubMemberId)

        val qrJsonString = qrMap.toString()

        var qrCode: String? = null

        cryptLib?.let {
            // A positive superclub id takes precedence; zero or a negative value falls back to the
            // current club id.
            val clubId = userDetails.superclubId.takeIf { clubId -> clubId > 0 }
                    ?: userDetails.currentClubId
            // The key is a fixed arithmetic function of the club id. For example, clubId 1 gives
            // 66 * 754 * 1 + 9476221 = 9525985.
            val result = (65 + clubId) * 754 * clubId + 9476221
            qrCode = VG_QR_CODE_MANDATORY_STRING_BEGIN + it.encrypt(qrJsonString, result.toString())
        } ?: run {
            view.showError(resourceRetriever.getString(R.string.unable_to_create_qr_code))
            Logger.recordMessage("Virtuagym QR code enryptor is null")
        }

        return qrCode
    }

    // The loader shows and the screen is tracked right away, without waiting for the coroutine's
    // result.
    fun loadData() {
        view.showLoader()
        presenterScope.launch {
            loadQrCodeFromProvider()
        }
        analyticsInteractor.trackScreen(AnalyticsScreen.QR_GENERATOR)
    }
}
