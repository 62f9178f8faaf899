/*
 * Launches outside apps from an injected Context: email, store listings, other apps, links, the
 * dialer and custom tabs. Every launch adds FLAG_ACTIVITY_NEW_TASK, which starting an activity
 * from a non-Activity context requires. openApp and openUrl fall back on openStoreListing or
 * openWebUrl when no installed target handles the request, and isPackageInstalled decides those
 * branches. Failures are handled per method: a toast for email, a log for bad web or intent URIs,
 * and no try around the other launches.
 */
package velrato.android.common.presentation.navigation

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.Toast

import androidx.browser.customtabs.CustomTabsIntent

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import java.net.URISyntaxException
import java.util.Locale

import javax.inject.Inject

class ExternalActionHandler @Inject constructor() {

    @Inject lateinit var context: Context

    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * @param address The email address to mail
     * @param subject "optional"
     * @param text optional text in the body of the mail
     */
    @JvmOverloads
    fun sendEmail(address: String, subject: String? = null, text: String? = null) {
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The message/rfc822 type limits the matching activities to apps that accept mail
        // messages.
        emailIntent.type = "message/rfc822"
        if (subject != null) {
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        }
        if (text != null) {
            emailIntent.putExtra(Intent.EXTRA_TEXT, text)
        }

        // Among the activities that accept the intent, the loop keeps the last one whose package
        // ends in .gm, whose class name contains gmail, or whose package contains inbox.
        // Lowercasing with Locale.ENGLISH keeps the match independent of the device language. If
        // none matches, the intent stays implicit and the system resolves it.
        val activities = context.packageManager.queryIntentActivities(emailIntent, 0)
        var ami: ResolveInfo? = null
        for (info in activities) {
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.lowercase(Locale.ENGLISH).contains("gmail") || info.activityInfo.packageName.contains("inbox")) {
                ami = info
            }
        }
        if (ami != null) {
            val activityInfo = ami.activityInfo
            emailIntent.setClassName(activityInfo.packageName, activityInfo.name)
        }
        // Added try-catch because, ActivityNotFoundException thrown, if mail application not found.
        try {
            context.startActivity(emailIntent)
        } catch (e: Exception) {
            Toast.makeText(context, "No email application found", Toast.LENGTH_SHORT).show()
        }
    }

    fun openStoreListing(packageName: String) {
        // When the store package is installed the market: scheme is used; otherwise the https web
        // listing is used. Both end with the given package name.
        val hasMarket = isPackageInstalled(context, "com.android.vending")

        val intent = Intent(Intent.ACTION_VIEW)
        val uri = Uri.parse(
            if (hasMarket) MARKET_LINK + packageName else PLAY_STORE_LINK + packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = uri
        context.startActivity(intent)

        isPackageInstalled(context, "com.android.vending")
    }

    fun openApp(appId: String) {
        if (isPackageInstalled(context, appId)) {
            if (isPackageInstalled(context, appId)) {
                val launchIntForPackage = context.packageManager.getLaunchIntentForPackage(appId)
                // getLaunchIntentForPackage returns null when the package has no launch entry, and
                // then nothing is opened.
                if (launchIntForPackage != null) {
                    launchIntForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(launchIntForPackage)
                }
            }
        } else {
            openStoreListing(appId)
        }
    }

    fun openUrl(url: String) {
        val uri = Uri.parse(url)
        val packageManager = context.packageManager
        val intent = Intent(Intent.ACTION_VIEW).setData(uri)
        // A uri that some activity can handle opens directly. An unresolved intent: uri is parsed
        // into its own Intent. Any other unresolved uri is dropped without notice.
        if (intent.resolveActivity(packageManager) != null) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } else if (url.startsWith("intent:")) {
            try {
                val uriIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                uriIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val packageName = uriIntent.`package`
                // The parsed intent starts only when it names an installed package. Otherwise its
                // browser_fallback_url extra opens as a web page, and without that extra the store
                // listing for the named package is shown. With neither a package nor a fallback,
                // nothing happens.
                if (packageName != null && isPackageInstalled(context, packageName)) {
                    context.startActivity(uriIntent)
                } else {
                    val fallbackUrl = uriIntent.getStringExtra("browser_fallback_url")
                    if (fallbackUrl != null) {
                        openWebUrl(fallbackUrl)
                    } else {
                        val targetPackage = uriIntent.`package`
                        if (targetPackage != null) {
                            openStoreListing(targetPackage)
                        }
                    }
                }
            } catch (e: URISyntaxException) {
                Logger.recordException(e)
            }
        }
    }

    fun dialPhone(phoneNumber: String?) {
        // A null number is formatted as the text null, giving the uri tel: null.
        val number = String.format("tel: %s", phoneNumber)
        val uri = Uri.parse(number)
        val intent = Intent(Intent.ACTION_DIAL).setData(uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun openWebUrl(url: String) {
        // The url might not be a complete url, so a missing scheme falls back to http.
        var uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW)
        if (uri.scheme == null) {
            uri = Uri.parse("http://$url")
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent.setData(uri))
        } catch (exception: Exception) {
            Logger.recordMessage("Invalid url is passed : $url")
        }
    }

    fun openCustomTab(url: String) {
        val builder = CustomTabsIntent.Builder()

        // The page is tracked before the tab launches, so it is recorded even if the launch fails.
        analyticsInteractor.trackWebPage(url)

        builder.setShowTitle(true)
        builder.enableUrlBarHiding()
        builder.setStartAnimations(
            context,
            R.anim.push_in_from_right,
            R.anim.push_out_to_background_right
        )
        builder.setExitAnimations(
            context,
            R.anim.push_in_from_background_right,
            R.anim.push_out_to_right
        )

        val customTabsIntent = builder.build()
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        customTabsIntent.launchUrl(context, Uri.parse(url))
    }

    companion object {

        private const val MARKET_LINK = "market://details?id="
        private const val PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id="

        @JvmStatic
        fun isPackageInstalled(context: Context, packageName: String): Boolean {
            val packageManager = context.packageManager
            return try {
                packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_META_DATA
                )
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }

        }
    }
}
