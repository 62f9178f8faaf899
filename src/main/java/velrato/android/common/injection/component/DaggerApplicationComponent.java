/*
 * Builds the app-wide object graph from five modules. The Builder requires the application,
 * branding and database modules and creates default unit and HTTP modules when they are missing.
 * ApplicationComponentImpl wraps the two contexts and six system-service bindings in DoubleCheck
 * providers, so each is created once on first use and then reused. Every other method reads a
 * module value (rejecting null) or assembles new objects by direct field assignment on each call.
 * Four methods let the ApplicationModule supply a replacement that wins over the assembled
 * default.
 */
package velrato.android.common.injection.component;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.view.inputmethod.InputMethodManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import velrato.android.common.data.AppPackage;
import velrato.android.common.data.api.ActAsOtherAccountProvider;
import velrato.android.common.data.api.ApiClient;
import velrato.android.common.data.api.errorhandling.ApiErrorHandler;
import velrato.android.common.data.http.HttpRequester;
import velrato.android.common.data.http.HttpRequester_MembersInjector;
import velrato.android.common.data.session.SessionHandler;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.SpeedUnit;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.api.access.AccessRequester;
import velrato.android.common.domain.api.access.requester.IAccessRequester;
import velrato.android.common.domain.api.club.requester.ClubRequester;
import velrato.android.common.domain.api.club.requester.IClubRequester;
import velrato.android.common.domain.api.club.response.ClubV0ApiResponseParser;
import velrato.android.common.domain.api.club.response.ClubV0SingleApiResponseParser;
import velrato.android.common.domain.api.user.requester.IUserRequester;
import velrato.android.common.domain.api.user.requester.UserRequester;
import velrato.android.common.domain.api.user.response.UserCurrentApiResponseParser;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.branding.PrimaryColor;
import velrato.android.common.domain.cleaner.Cleaner;
import velrato.android.common.domain.conversion.DimensionConverter;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.encryption.CryptLib;
import velrato.android.common.domain.model.club.ClubMapper;
import velrato.android.common.domain.model.club.feature.ClubFeatureMapper;
import velrato.android.common.domain.model.clubsubscribedcontent.ClubSubscribedContentMapper;
import velrato.android.common.domain.model.user.UserMapper;
import velrato.android.common.domain.prefs.ClubPrefsDataMapper;
import velrato.android.common.domain.prefs.IClubPrefsDataMapper;
import velrato.android.common.domain.unitsystem.LengthUnitSystem;
import velrato.android.common.domain.unitsystem.WeightUnitSystem;
import velrato.android.common.domain.url.PlatformUrl;
import velrato.android.common.injection.module.ApplicationModule;
import velrato.android.common.injection.module.ApplicationModule_ProvideApplicationContextFactory;
import velrato.android.common.injection.module.ApplicationModule_ProvideAssetManagerFactory;
import velrato.android.common.injection.module.ApplicationModule_ProvideDefaultContextFactory;
import velrato.android.common.injection.module.ApplicationModule_ProvidePackageManagerFactory;
import velrato.android.common.injection.module.ApplicationModule_ProvidesConnectivityManagerFactory;
import velrato.android.common.injection.module.ApplicationModule_ProvidesInputMethodManagerFactory;
import velrato.android.common.injection.module.ApplicationModule_ProvidesNotificationManagerFactory;
import velrato.android.common.injection.module.ApplicationModule_ProvidesResourceRetrieverFactory;
import velrato.android.common.injection.module.ApplicationModule_ProvidesWifiManagerFactory;
import velrato.android.common.injection.module.BrandingModule;
import velrato.android.common.injection.module.DatabaseModule;
import velrato.android.common.injection.module.HttpModule;
import velrato.android.common.injection.module.HttpModule_ProvidesHttpClientFactory;
import velrato.android.common.injection.module.UnitModule;
import velrato.android.common.injection.module.UnitModule_ProvideLengthUnitSystemFactory;
import velrato.android.common.injection.module.UnitModule_ProvideWeightUnitSystemFactory;
import velrato.android.common.presentation.keyboard.SoftKeyboardController;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.resource.ResourceRetrieverImpl;
import velrato.android.common.presentation.screen.devsettings.model.DevSettingsModel;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Holds only the static builder() entry point and the two nested classes; the shown code never
 * creates an instance of this outer class.
 */
@DaggerGenerated
public final class DaggerApplicationComponent {

    /**
     * Between calls, the only state kept is the eight Provider fields. Every other binding is
     * rebuilt or re-read from its module on each call.
     */
    public static final class ApplicationComponentImpl implements ApplicationComponent {
        /**
         * The module references are final and shared by all binding methods. Helpers such as
         * getApiClient read applicationModule.context and the module's getters anew on every call
         * instead of caching the results.
         */
        public final ApplicationModule applicationModule;

        public final UnitModule unitModule;

        public final BrandingModule brandingModule;

        public final DatabaseModule databaseModule;

        public final HttpModule httpModule;

        /**
         * Each Provider below wraps a module factory in DoubleCheck. The first get() calls the
         * factory, and every later get() returns that same object for the life of this component,
         * even under concurrent access.
         */
        public Provider<Context> applicationContextProvider;

        public Provider<Context> provideDefaultContextProvider;

        public Provider<AssetManager> getAssetManagerProvider;

        public Provider<PackageManager> getPackageManagerProvider;

        public Provider<NotificationManager> providesNotificationManagerProvider;

        public Provider<InputMethodManager> providesInputMethodManagerProvider;

        public Provider<WifiManager> providesWifiManagerProvider;

        public Provider<ConnectivityManager> providesConnectivityManagerProvider;

        /**
         * The parameter order (application, branding, unit, database, http) must match what
         * Builder.build passes. DoubleCheck defers each factory call until the first get(), so a
         * failing module binding surfaces at first use, not here.
         */
        public ApplicationComponentImpl(ApplicationModule applicationModuleParam, BrandingModule brandingModuleParam, UnitModule unitModuleParam, DatabaseModule databaseModuleParam, HttpModule httpModuleParam) {
            this.applicationModule = applicationModuleParam;
            this.brandingModule = brandingModuleParam;
            this.unitModule = unitModuleParam;
            this.databaseModule = databaseModuleParam;
            this.httpModule = httpModuleParam;
            this.applicationContextProvider = DoubleCheck.provider(new ApplicationModule_ProvideApplicationContextFactory(applicationModuleParam));
            this.provideDefaultContextProvider = DoubleCheck.provider(new ApplicationModule_ProvideDefaultContextFactory(applicationModuleParam));
            this.getAssetManagerProvider = DoubleCheck.provider(new ApplicationModule_ProvideAssetManagerFactory(applicationModuleParam));
            this.getPackageManagerProvider = DoubleCheck.provider(new ApplicationModule_ProvidePackageManagerFactory(applicationModuleParam));
            this.providesNotificationManagerProvider = DoubleCheck.provider(new ApplicationModule_ProvidesNotificationManagerFactory(applicationModuleParam));
            this.providesInputMethodManagerProvider = DoubleCheck.provider(new ApplicationModule_ProvidesInputMethodManagerFactory(applicationModuleParam));
            this.providesWifiManagerProvider = DoubleCheck.provider(new ApplicationModule_ProvidesWifiManagerFactory(applicationModuleParam));
            this.providesConnectivityManagerProvider = DoubleCheck.provider(new ApplicationModule_ProvidesConnectivityManagerFactory(applicationModuleParam));
        }

        /**
         * Nothing is cached: each call asks the module again. A null from the module throws
         * NullPointerException rather than being returned.
         */
        @Override
        public Cleaner getCleaner() {
            Cleaner cleaner = applicationModule.getApplicationCleaner();
            Preconditions.checkNotNullFromProvides(cleaner);
            return cleaner;
        }

        /**
         * Builds a complete default ClubRequester on every call: a fresh ApiClient, both response
         * parsers, new UserDetails, and a ClubMapper with its own feature and subscribed-content
         * mappers. The module is consulted only afterwards, so this whole default graph is built
         * even when the module's requester is the one returned.
         */
        @Override
        public IClubRequester clubRequester() {
            ClubRequester instance = new ClubRequester();
            instance.apiClient = getApiClient();
            instance.apiResponseParser = new ClubV0ApiResponseParser();
            instance.singleApiResponseParser = new ClubV0SingleApiResponseParser();
            ClubMapper clubMapper = new ClubMapper();
            clubMapper.clubFeatureMapper = new ClubFeatureMapper();
            ClubSubscribedContentMapper clubSubscribedContentMapper = new ClubSubscribedContentMapper();
            getUserDetails();
            clubMapper.clubSubscribedContentMapper = clubSubscribedContentMapper;
            instance.clubMapper = clubMapper;
            instance.userDetails = getUserDetails();
            // A requester supplied by the module replaces the default one
            IClubRequester _iClubRequester = applicationModule.getClubRequester();
            return _iClubRequester != null ? _iClubRequester : instance;
        }

        /**
         * A new controller is made per call, but every controller shares the single memoized
         * InputMethodManager.
         */
        @Override
        public SoftKeyboardController softKeyboardController() {
            SoftKeyboardController instance = new SoftKeyboardController();
            instance.inputMethodManager = providesInputMethodManagerProvider.get();
            return instance;
        }

        /**
         * Reads the module's database field directly on each call. If that field is still null
         * when this is first used, a NullPointerException is thrown.
         */
        @Override
        public SQLiteDatabase database() {
            SQLiteDatabase database = databaseModule.database;
            Preconditions.checkNotNullFromProvides(database);
            return database;
        }

        /**
         * Not cached; a null handler from the module throws instead of being returned.
         */
        @Override
        public SessionHandler sessionHandler() {
            SessionHandler sessionHandler = applicationModule.getApplicationSessionHandler();
            Preconditions.checkNotNullFromProvides(sessionHandler);
            return sessionHandler;
        }

        public ApiClient getApiClient() {
            ApiClient instance = new ApiClient();
            instance.resourceRetriever = ApplicationModule_ProvidesResourceRetrieverFactory.providesResourceRetriever(applicationModule);
            instance.apiErrorHandler = new ApiErrorHandler();
            ActAsOtherAccountProvider actAsOtherAccountProvider = new ActAsOtherAccountProvider();
            actAsOtherAccountProvider.resourceRetriever = new ResourceRetrieverImpl(applicationModule.context);
            actAsOtherAccountProvider.devSettingsModel = new DevSettingsModel();
            instance.actAsOtherAccountProvider = actAsOtherAccountProvider;
            return instance;
        }

        /**
         * Follows the same override rule as the requesters: a non-null mapper from the module
         * wins; otherwise a fresh ClubPrefsDataMapper is returned.
         */
        @Override
        public IClubPrefsDataMapper clubPrefsDataMapper() {
            IClubPrefsDataMapper instance = new ClubPrefsDataMapper();
            IClubPrefsDataMapper _iClubPrefsDataMapper = applicationModule.getClubPrefsDataMapper();
            return _iClubPrefsDataMapper != null ? _iClubPrefsDataMapper : instance;
        }

        /**
         * Unlike userRequester, this also wires an HttpRequester and a ResourceRetrieverImpl on
         * the module's context. The AppPackage null check runs before the override check, so a
         * null package name throws even when the module supplies its own requester.
         */
        @Override
        public IAccessRequester accessRequester() {
            AccessRequester instance = new AccessRequester();
            instance.apiClient = getApiClient();
            instance.apiResponseParser = new UserCurrentApiResponseParser();
            UserMapper userMapper = new UserMapper();
            userMapper.userDetails = getUserDetails();
            instance.userMapper = userMapper;
            AppPackage appPackage = applicationModule.getPackageName();
            Preconditions.checkNotNullFromProvides(appPackage);
            instance.appPackage = appPackage;
            // HttpRequester is built with no arguments; its members are filled by
            // HttpRequester_MembersInjector before it is stored on the requester.
            HttpRequester httpRequester = new HttpRequester();
            HttpRequester_MembersInjector.injectDependencies(httpRequester);
            instance.httpRequester = httpRequester;
            instance.resourceRetriever = new ResourceRetrieverImpl(applicationModule.context);
            IAccessRequester _iAccessRequester = applicationModule.getAccessRequester();
            return _iAccessRequester != null ? _iAccessRequester : instance;
        }

        /**
         * Returns a new UserDetails on every call, so each mapper or requester that needs one
         * holds a separate instance. Only the default Context inside is shared, because it comes
         * from the memoized provider, and the weight converter is always new.
         */
        public UserDetails getUserDetails() {
            UserDetails instance = new UserDetails();
            instance.context = provideDefaultContextProvider.get();
            instance.resourceRetriever = ApplicationModule_ProvidesResourceRetrieverFactory.providesResourceRetriever(applicationModule);
            instance.weightConverter = new WeightConverter();
            return instance;
        }

        /**
         * A new PlatformUrl is built per call, each with a resource retriever taken from the
         * module's provider method.
         */
        @Override
        public PlatformUrl platformUrl() {
            PlatformUrl _platformUrl = new PlatformUrl();
            _platformUrl.resourceRetriever = ApplicationModule_ProvidesResourceRetrieverFactory.providesResourceRetriever(applicationModule);
            return _platformUrl;
        }

        /**
         * Reads the branding module's field on each call; a null colour throws
         * NullPointerException.
         */
        @Override
        public PrimaryColor primaryColor() {
            PrimaryColor primaryColor = brandingModule.primaryColor;
            Preconditions.checkNotNullFromProvides(primaryColor);
            return primaryColor;
        }

        /**
         * Comes from the same module getter that accessRequester and userRequester check, so a
         * null package breaks all three methods.
         */
        @Override
        public AppPackage appPackage() {
            AppPackage appPackage = applicationModule.getPackageName();
            Preconditions.checkNotNullFromProvides(appPackage);
            return appPackage;
        }

        /**
         * Like accessRequester, the package check runs before the module override is consulted, so
         * a null AppPackage throws even if the module has its own user requester.
         */
        @Override
        public IUserRequester userRequester() {
            UserRequester instance = new UserRequester();
            instance.apiClient = getApiClient();
            instance.apiResponseParser = new UserCurrentApiResponseParser();
            UserMapper userMapper = new UserMapper();
            userMapper.userDetails = getUserDetails();
            instance.userMapper = userMapper;
            AppPackage appPackage = applicationModule.getPackageName();
            Preconditions.checkNotNullFromProvides(appPackage);
            instance.appPackage = appPackage;
            IUserRequester _userRequester = applicationModule.getUserRequester();
            return _userRequester != null ? _userRequester : instance;
        }

        @Override
        public CryptLib cryptLib() {
            CryptLib cryptLib = null;
            try {
                cryptLib = new CryptLib();
            } catch (Exception e) {}
            return cryptLib;
        }

        /**
         * The unit is decided afresh on each call from the weight unit system: isImperial() true
         * gives LBS, and false gives KG.
         */
        @Override
        public WeightUnit weightUnit() {
            WeightUnit unit;
            if (UnitModule_ProvideWeightUnitSystemFactory.provideWeightUnitSystem(unitModule).isImperial()) {
                unit = WeightUnit.LBS;
            } else {
                unit = WeightUnit.KG;
            }
            Preconditions.checkNotNullFromProvides(unit);
            return unit;
        }

        @Override
        public AccentColor accentColor() {
            AccentColor accentColor = brandingModule.accentColor;
            Preconditions.checkNotNullFromProvides(accentColor);
            return accentColor;
        }

        /**
         * The unit is decided afresh on each call from the length unit system: an imperial system
         * yields MILES, otherwise KM.
         */
        @Override
        public DistanceUnit distanceUnit() {
            DistanceUnit unit;
            if (UnitModule_ProvideLengthUnitSystemFactory.provideLengthUnitSystem(unitModule).isImperial()) {
                unit = DistanceUnit.MILES;
            } else {
                unit = DistanceUnit.KM;
            }
            Preconditions.checkNotNullFromProvides(unit);
            return unit;
        }

        /**
         * Speed follows the length unit system, not a separate setting. When both are read against
         * the same setting, distanceUnit and speedUnit agree: MILES pairs with MPH, and KM with
         * KPH.
         */
        @Override
        public SpeedUnit speedUnit() {
            SpeedUnit unit;
            if (UnitModule_ProvideLengthUnitSystemFactory.provideLengthUnitSystem(unitModule).isImperial()) {
                unit = SpeedUnit.MPH;
            } else {
                unit = SpeedUnit.KPH;
            }
            Preconditions.checkNotNullFromProvides(unit);
            return unit;
        }

        /**
         * A new converter is built per call, each with a resource retriever from the module's
         * provider method.
         */
        @Override
        public DimensionConverter dimensionConverter() {
            DimensionConverter _dimensionConverter = new DimensionConverter();
            _dimensionConverter.resourceRetriever = ApplicationModule_ProvidesResourceRetrieverFactory.providesResourceRetriever(applicationModule);
            return _dimensionConverter;
        }

        /**
         * This getter and the asset, connectivity, package and Wi-Fi getters below each return the
         * one memoized instance from their DoubleCheck provider.
         */
        @Override
        public NotificationManager getNotificationManager() {
            return providesNotificationManagerProvider.get();
        }

        /**
         * This binding is not wrapped in DoubleCheck, so every call goes to HttpModule; any reuse
         * of the client depends on that module alone.
         */
        @Override
        public OkHttpClient okHttpClient() {
            return HttpModule_ProvidesHttpClientFactory.providesHttpClient(httpModule);
        }

        @Override
        public AssetManager getAssetManager() {
            return getAssetManagerProvider.get();
        }

        /**
         * The default context and the application context come from two separate memoized
         * providers, so they are distinct bindings even if the module returns the same object for
         * both.
         */
        @Override
        public Context getDefaultContext() {
            return provideDefaultContextProvider.get();
        }

        @Override
        public ConnectivityManager getConnectivityManager() {
            return providesConnectivityManagerProvider.get();
        }

        /**
         * Not memoized at this level; other methods here call the same factory method directly
         * rather than going through this one.
         */
        @Override
        public ResourceRetriever resourceRetriever() {
            return ApplicationModule_ProvidesResourceRetrieverFactory.providesResourceRetriever(applicationModule);
        }

        /**
         * This is the same source that distanceUnit and speedUnit consult, re-read on each call.
         */
        @Override
        public LengthUnitSystem lengthUnitSystem() {
            return UnitModule_ProvideLengthUnitSystemFactory.provideLengthUnitSystem(unitModule);
        }

        @Override
        public PackageManager getPackageManager() {
            return getPackageManagerProvider.get();
        }

        /**
         * This is the same source that weightUnit consults, re-read on each call.
         */
        @Override
        public WeightUnitSystem weightUnitSystem() {
            return UnitModule_ProvideWeightUnitSystemFactory.provideWeightUnitSystem(unitModule);
        }

        @Override
        public WifiManager getWifiManager() {
            return providesWifiManagerProvider.get();
        }

        @Override
        public Context getApplicationContext() {
            return applicationContextProvider.get();
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Modules are set by assigning the public fields directly, since no setters are offered. Each
     * build() call yields an independent component with its own memoized providers, though all
     * such components share the same module objects.
     */
    public static final class Builder {
        public ApplicationModule applicationModule;

        public BrandingModule brandingModule;

        public UnitModule unitModule;

        public DatabaseModule databaseModule;

        public HttpModule httpModule;

        /**
         * A missing application, branding or database module throws IllegalStateException naming
         * the missing class. Unit and HTTP modules default to new no-argument instances, and those
         * defaults are written back into the builder, so a later build() reuses them.
         */
        public ApplicationComponent build() {
            Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
            Preconditions.checkBuilderRequirement(brandingModule, BrandingModule.class);
            if (unitModule == null) {
                this.unitModule = new UnitModule();
            }
            Preconditions.checkBuilderRequirement(databaseModule, DatabaseModule.class);
            if (httpModule == null) {
                this.httpModule = new HttpModule();
            }
            return new ApplicationComponentImpl(applicationModule, brandingModule, unitModule, databaseModule, httpModule);
        }
    }
}
