/*
 * Works out which languages the app has from its resource locales and picks the locale to show.
 * The choice goes, in order, to the saved profile language, then the device locale, then English.
 * Every read recomputes the pick, so a changed preference takes effect on the next call.
 */
package velrato.android.common.data

import velrato.android.common.VelratoAppBase
import java.util.Locale

/**
 * The languages the app is translated in, and the locale it shows texts and numbers in: the user's
 * chosen language ("profile.language") when the app has it, else the device's, else English.
 */
object Language {

    /** English, then each language the app's resources are translated in. */
    @JvmStatic
    val supportedLocales: Lazy<List<Locale>> = lazy {
        // A linked set keeps English first and drops duplicates; for example, asset locales "",
        // "de" and "en" give [en, de].
        val locales = linkedSetOf(Locale.ENGLISH)
        // Empty entries, and tags that give no language, are skipped.
        VelratoAppBase.instance.assets.locales
            .filter { it.isNotEmpty() }
            .map { Locale.forLanguageTag(it) }
            .filter { it.language.isNotEmpty() }
            .forEach { locales.add(it) }
        // Computed on the first read of value and fixed after that.
        locales.toList()
    }

    @JvmStatic
    val default: Locale
        get() = Locale.ENGLISH

    /** The device's locale when the app has its language, else English. */
    @JvmStatic
    val supportedDeviceLocale: Locale
        get() = Locale.getDefault().takeIf { isSupported(it, false) } ?: default

    /** Whether the app has the locale's language (and, when asked, the same country too). */
    @JvmStatic
    fun isSupported(locale: Locale, matchCountry: Boolean): Boolean = supportedLocales.value.any {
        // Country counts only when matchCountry is set and the supported locale has one. For
        // example, a supported de-AT matches a requested de-DE without matchCountry but not with
        // it, and a plain de matches any country.
        it.language == locale.language && (!matchCountry || it.country.isEmpty() || it.country == locale.country)
    }

    @JvmStatic
    fun getLocale(): Locale {
        // Before the application has started no choice can be read, so the device's is used.
        val chosen = runCatching { VelratoAppBase.prefs.getString("profile.language", "") }.getOrDefault("")
        // An empty preference, or one that could not be read, falls through to the device locale.
        if (chosen.isNotEmpty()) {
            // The whole preference string is used as a language code.
            val locale = Locale(chosen)
            // Country is not checked, so any chosen language the app has is accepted.
            if (isSupported(locale, false)) {
                return locale
            }
        }
        // Falls back to the device locale when the app has its language, and to English otherwise.
        return supportedDeviceLocale
    }

    /**
     * This and the two accessors below all return getLocale's result, computed anew on each call.
     */
    @JvmStatic
    fun getCurrentLocale(): Locale = getLocale()

    @JvmStatic
    fun locale(): Locale = getLocale()

    @JvmStatic
    fun get(): Locale = getLocale()
}
