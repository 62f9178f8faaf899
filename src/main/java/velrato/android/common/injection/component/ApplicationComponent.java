/*
 * Each abstract method is a provision the graph implements. Each default method forwards to
 * exactly one abstract method, so it returns whatever that provision returns, shared or new as the
 * graph's scoping decides. Naming runs both ways: most provisions use plain names with get
 * aliases, while getCleaner and the Android system services use get names with plain aliases.
 */
package velrato.android.common.injection.component;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import okhttp3.OkHttpClient;
import velrato.android.common.data.AppPackage;
import velrato.android.common.data.session.SessionHandler;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.SpeedUnit;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.api.access.requester.IAccessRequester;
import velrato.android.common.domain.api.club.requester.IClubRequester;
import velrato.android.common.domain.api.user.requester.IUserRequester;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.cleaner.Cleaner;
import velrato.android.common.domain.conversion.DimensionConverter;
import velrato.android.common.domain.encryption.CryptLib;
import velrato.android.common.domain.prefs.IClubPrefsDataMapper;
import velrato.android.common.domain.unitsystem.LengthUnitSystem;
import velrato.android.common.domain.unitsystem.WeightUnitSystem;
import velrato.android.common.domain.url.PlatformUrl;
import velrato.android.common.presentation.keyboard.SoftKeyboardController;
import velrato.android.common.presentation.resource.ResourceRetriever;

/**
 * What the application-wide graph hands to the activity, fragment, view and database components.
 * The getX() forms are the same objects as the plain accessors.
 */
public interface ApplicationComponent {

    /**
     * Abstract under its get name; cleaner() forwards here.
     */
    Cleaner getCleaner();

    IClubRequester clubRequester();

    SoftKeyboardController softKeyboardController();

    SQLiteDatabase database();

    SessionHandler sessionHandler();

    IClubPrefsDataMapper clubPrefsDataMapper();

    IAccessRequester accessRequester();

    PlatformUrl platformUrl();

    PrimaryColor primaryColor();

    AppPackage appPackage();

    IUserRequester userRequester();

    CryptLib cryptLib();

    /**
     * weightUnit and weightUnitSystem are separate provisions of different types, and so are
     * distanceUnit and lengthUnitSystem.
     */
    WeightUnit weightUnit();

    AccentColor accentColor();

    DistanceUnit distanceUnit();

    SpeedUnit speedUnit();

    DimensionConverter dimensionConverter();

    LengthUnitSystem lengthUnitSystem();

    WeightUnitSystem weightUnitSystem();

    OkHttpClient okHttpClient();

    ResourceRetriever resourceRetriever();

    /**
     * All the Context aliases forward to getApplicationContext and none to getDefaultContext,
     * which is a separate provision.
     */
    Context getApplicationContext();

    Context getDefaultContext();

    AssetManager getAssetManager();

    PackageManager getPackageManager();

    NotificationManager getNotificationManager();

    ConnectivityManager getConnectivityManager();

    WifiManager getWifiManager();

    /**
     * context, applicationContext, getContext and getAppContext all return
     * getApplicationContext().
     */
    default Context context() { return getApplicationContext(); }

    default Context applicationContext() { return getApplicationContext(); }

    default Context getContext() { return getApplicationContext(); }

    default Context getAppContext() { return getApplicationContext(); }

    /**
     * No default calls another default, so aliases never chain or loop.
     */
    default ResourceRetriever getResourceRetriever() { return resourceRetriever(); }

    default AccentColor getAccentColor() { return accentColor(); }

    default PrimaryColor getPrimaryColor() { return primaryColor(); }

    default DimensionConverter getDimensionConverter() { return dimensionConverter(); }

    /**
     * Reversed direction: the plain name forwards to the get provision.
     */
    default PackageManager packageManager() { return getPackageManager(); }

    default AssetManager assetManager() { return getAssetManager(); }

    default WifiManager wifiManager() { return getWifiManager(); }

    default ConnectivityManager connectivityManager() { return getConnectivityManager(); }

    /**
     * Also reversed: cleaner() forwards to the abstract getCleaner().
     */
    default Cleaner cleaner() { return getCleaner(); }

    default SessionHandler getSessionHandler() { return sessionHandler(); }

    default DistanceUnit getDistanceUnit() { return distanceUnit(); }

    default SpeedUnit getSpeedUnit() { return speedUnit(); }

    default WeightUnit getWeightUnit() { return weightUnit(); }

    default WeightUnitSystem getWeightUnitSystem() { return weightUnitSystem(); }

    default PlatformUrl getPlatformUrl() { return platformUrl(); }

    default IClubPrefsDataMapper getClubPrefsDataMapper() { return clubPrefsDataMapper(); }

    default AppPackage getAppPackage() { return appPackage(); }

    default SoftKeyboardController getSoftKeyboardController() { return softKeyboardController(); }

    /**
     * Calls database() each time, so it returns whatever that provision returns.
     */
    default SQLiteDatabase getDatabase() { return database(); }

    default IAccessRequester getAccessRequester() { return accessRequester(); }
}
