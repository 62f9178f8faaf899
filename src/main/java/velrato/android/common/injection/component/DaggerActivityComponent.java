/*
 * Dagger-generated activity-level component that builds presenters and helpers for five activities
 * and assigns them straight into their fields. A Builder collects an ActivityModule and the parent
 * ApplicationComponent, and build() then creates ActivityComponentImpl. The implementation
 * memoizes only the activity, its Lifecycle and the BillingClient.Builder through DoubleCheck
 * providers, so one component shares those three across all of its injections. Every other object,
 * including each UserDetails and AnalyticsInteractor, is constructed fresh on each call.
 * Application-wide values such as context, resources, colours and URLs come from the
 * ApplicationComponent and are null-checked before use.
 */
package velrato.android.common.injection.component;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.android.billingclient.api.BillingClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import velrato.android.common.data.analytics.AnalyticsInteractor;
import velrato.android.common.data.api.ActAsOtherAccountProvider;
import velrato.android.common.data.api.AppInformationProvider;
import velrato.android.common.data.api.CertificateTransparencyProvider;
import velrato.android.common.data.api.MicroservicesNetworkingFactory;
import velrato.android.common.data.api.MonolithRetrofitFactory;
import velrato.android.common.data.api.RetrofitApiClient;
import velrato.android.common.data.api.UserCredentialsProvider;
import velrato.android.common.data.iab.IabInteractor;
import velrato.android.common.data.remoteconfig.FirebaseRemoteConfigInteractor;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.branding.AccentColor;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.db.clubgoal.ClubGoalRepository;
import velrato.android.common.domain.db.payment.iab.IABPaymentDataMapper;
import velrato.android.common.domain.model.club.ClubFeatures;
import velrato.android.common.domain.model.clubgoal.ClubGoalMapper;
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor;
import velrato.android.common.domain.sync.worker.SyncWorkerManager;
import velrato.android.common.domain.url.PlatformUrl;
import velrato.android.common.injection.module.ActivityModule;
import velrato.android.common.injection.module.ActivityModule_ProvideBillingClientBuilderFactory;
import velrato.android.common.injection.module.ActivityModule_ProvidesActivityFactory;
import velrato.android.common.injection.module.ActivityModule_ProvidesLifecycleFactory;
import velrato.android.common.presentation.keyboard.AdjustResizeKeyboardHelper;
import velrato.android.common.presentation.navigation.ExternalActionHandler;
import velrato.android.common.presentation.permission.PermissionRequester;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.screen.devsettings.model.DevSettingsModel;
import velrato.android.common.presentation.screen.devsettings.presenter.DevSettingsPresenter;
import velrato.android.common.presentation.screen.devsettings.view.DevSettingsActivity;
import velrato.android.common.presentation.screen.grantaccess.model.SupportAccessInteractor;
import velrato.android.common.presentation.screen.grantaccess.presenter.GrantAccessSettingsPresenter;
import velrato.android.common.presentation.screen.grantaccess.view.GrantAccessSettingsActivity;
import velrato.android.common.presentation.screen.pro.features.presenter.ProFeaturesPresenter;
import velrato.android.common.presentation.screen.pro.features.view.ProFeaturesActivity;
import velrato.android.common.presentation.screen.pro.pricing.model.BecomeProInteractor;
import velrato.android.common.presentation.screen.pro.pricing.model.ProIabInteractor;
import velrato.android.common.presentation.screen.pro.pricing.presenter.ProPricingPresenter;
import velrato.android.common.presentation.screen.pro.pricing.view.ProPricingActivity;
import velrato.android.common.presentation.screen.webpage.presenter.WebPagePresenter;
import velrato.android.common.presentation.screen.webpage.view.WebPageActivity;
import velrato.android.common.presentation.widget.dialog.DialogFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class DaggerActivityComponent {

    /**
     * Entry point for assembling a component; both setters must be called before build().
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Supplies the factories for the activity, the Lifecycle and the billing builder; build()
         * requires it.
         */
        public ActivityModule activityModule;
        /**
         * Parent component queried for application-scoped dependencies; build() requires it.
         */
        public ApplicationComponent applicationComponent;

        public ActivityComponent build() {
            // checkBuilderRequirement throws IllegalStateException naming the missing class if
            // either field is still null, so a component is never built with only one of its two
            // inputs.
            Preconditions.checkBuilderRequirement(this.activityModule, ActivityModule.class);
            Preconditions.checkBuilderRequirement(this.applicationComponent, ApplicationComponent.class);
            return new ActivityComponentImpl(this.activityModule, this.applicationComponent);
        }
        /**
         * Returns this so calls can be chained; calling it again replaces the earlier module.
         */
        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = activityModule;
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
            return this;
        }

    }

    /**
     * Holds the three memoized providers and the parent component, which every injection method
     * reads from; none of the other objects it builds are cached.
     */
    public static final class ActivityComponentImpl implements ActivityComponent {
        public Provider<FragmentActivity> activityProvider;
        public Provider<BillingClient.Builder> billingClientBuilderProvider;
        public final ApplicationComponent applicationComponent;
        public Provider<Lifecycle> lifecycleProvider;

        /**
         * Builds a complete analytics graph from scratch on each call. It calls createUserDetails
         * five times, so the interactor, both ClubFeatures, the mapper and the repository each
         * hold a distinct UserDetails. It reads applicationContext() where the other create
         * methods read context().
         */
        public final AnalyticsInteractor createAnalyticsInteractor() {
            AnalyticsInteractor analyticsInteractor = new AnalyticsInteractor((Context) Preconditions.checkNotNullFromComponent(this.applicationComponent.applicationContext()));
            analyticsInteractor.userDetails = createUserDetails();
            ClubFeatures clubFeatures = new ClubFeatures();
            clubFeatures.context = (Context) Preconditions.checkNotNullFromComponent(this.applicationComponent.applicationContext());
            clubFeatures.userDetails = createUserDetails();
            analyticsInteractor.clubFeatures = clubFeatures;
            // The goal interactor gets its own ClubFeatures and ClubGoalRepository instead of
            // sharing the ClubFeatures assigned above.
            GoalRetrieveInteractor goalRetrieveInteractor = new GoalRetrieveInteractor();
            goalRetrieveInteractor.resourceRetriever = (ResourceRetriever) Preconditions.checkNotNullFromComponent(this.applicationComponent.resourceRetriever());
            ClubGoalRepository clubGoalRepository = new ClubGoalRepository();
            ClubGoalMapper clubGoalMapper = new ClubGoalMapper();
            clubGoalMapper.userDetails = createUserDetails();
            clubGoalRepository.clubGoalMapper = clubGoalMapper;
            clubGoalRepository.userDetails = createUserDetails();
            goalRetrieveInteractor.clubGoalRepository = clubGoalRepository;
            ClubFeatures clubFeatures2 = new ClubFeatures();
            clubFeatures2.context = (Context) Preconditions.checkNotNullFromComponent(this.applicationComponent.applicationContext());
            clubFeatures2.userDetails = createUserDetails();
            goalRetrieveInteractor.clubFeatures = clubFeatures2;
            analyticsInteractor.goalRetrieveInteractor = goalRetrieveInteractor;
            return analyticsInteractor;
        }

        /**
         * Each call yields a new interactor with a freshly built AnalyticsInteractor, so one call
         * creates six UserDetails instances: one here plus five inside createAnalyticsInteractor.
         */
        public final BecomeProInteractor createBecomeProInteractor() {
            BecomeProInteractor becomeProInteractor = new BecomeProInteractor();
            becomeProInteractor.iabPaymentDataMapper = new IABPaymentDataMapper();
            SyncWorkerManager syncWorkerManager = new SyncWorkerManager();
            // checkNotNullFromComponent throws NullPointerException if the parent returns null
            // instead of letting a null context reach the manager.
            syncWorkerManager.context = (Context) Preconditions.checkNotNullFromComponent(this.applicationComponent.context());
            becomeProInteractor.syncWorkerManager = syncWorkerManager;
            becomeProInteractor.userDetails = createUserDetails();
            becomeProInteractor.analyticsInteractor = createAnalyticsInteractor();
            return becomeProInteractor;
        }

        /**
         * Ties the dialog factory to the memoized activity, so every DialogFactory made by this
         * component refers to the same FragmentActivity.
         */
        public final DialogFactory createDialogFactory() {
            DialogFactory dialogFactory = new DialogFactory();
            dialogFactory.activity = this.activityProvider.get();
            dialogFactory.accentColor = (AccentColor) Preconditions.checkNotNullFromComponent(this.applicationComponent.accentColor());
            dialogFactory.resourceRetriever = (ResourceRetriever) Preconditions.checkNotNullFromComponent(this.applicationComponent.resourceRetriever());
            // These dependencies are only null-checked, not assigned.
            Preconditions.checkNotNullFromComponent(this.applicationComponent.speedUnit());
            Preconditions.checkNotNullFromComponent(this.applicationComponent.distanceUnit());
            return dialogFactory;
        }

        /**
         * Each call creates its own AnalyticsInteractor, so calling this twice gives two
         * independent handlers.
         */
        public final ExternalActionHandler createExternalActionHandler() {
            ExternalActionHandler externalActionHandler = new ExternalActionHandler();
            externalActionHandler.context = (Context) Preconditions.checkNotNullFromComponent(this.applicationComponent.context());
            // Only null-checked, not assigned.
            Preconditions.checkNotNullFromComponent(this.applicationComponent.primaryColor());
            externalActionHandler.analyticsInteractor = createAnalyticsInteractor();
            return externalActionHandler;
        }

        /**
         * Not cached: each caller gets a separate UserDetails with a new WeightConverter, built
         * from the parent's context and ResourceRetriever.
         */
        public final UserDetails createUserDetails() {
            UserDetails userDetails = new UserDetails();
            userDetails.context = (Context) Preconditions.checkNotNullFromComponent(this.applicationComponent.context());
            userDetails.resourceRetriever = (ResourceRetriever) Preconditions.checkNotNullFromComponent(this.applicationComponent.resourceRetriever());
            userDetails.weightConverter = new WeightConverter();
            return userDetails;
        }

        /**
         * Wraps each module factory in DoubleCheck, so the first get() calls into ActivityModule
         * and later calls return that same instance; nothing is created until it is first
         * requested.
         */
        public ActivityComponentImpl(ActivityModule activityModuleParam, ApplicationComponent applicationComponentParam) {
            this.applicationComponent = applicationComponentParam;
            this.activityProvider = DoubleCheck.provider(new ActivityModule_ProvidesActivityFactory(activityModuleParam));
            this.lifecycleProvider = DoubleCheck.provider(new ActivityModule_ProvidesLifecycleFactory(activityModuleParam));
            this.billingClientBuilderProvider = DoubleCheck.provider(new ActivityModule_ProvideBillingClientBuilderFactory(activityModuleParam));
        }

        /**
         * Field injection: the presenter is built with a new DevSettingsModel and one UserDetails,
         * then assigned directly to the activity.
         */
        @Override // velrato.android.common.injection.component.ActivityComponent
        public void injectDevSettingsActivity(DevSettingsActivity devSettingsActivity) {
            DevSettingsPresenter devSettingsPresenter = new DevSettingsPresenter();
            devSettingsPresenter.model = new DevSettingsModel();
            devSettingsPresenter.userDetails = createUserDetails();
            devSettingsActivity.presenter = devSettingsPresenter;
        }

        /**
         * Builds the support-access presenter together with a dedicated RetrofitApiClient, so no
         * networking objects are shared with other activities or with earlier injections.
         */
        @Override // velrato.android.common.injection.component.ActivityComponent
        public void injectGrantAccessSettingsActivity(GrantAccessSettingsActivity grantAccessSettingsActivity) {
            grantAccessSettingsActivity.dialogFactory = createDialogFactory();
            GrantAccessSettingsPresenter grantAccessSettingsPresenter = new GrantAccessSettingsPresenter();
            // Gets the same memoized Lifecycle as the other presenters this component injects.
            grantAccessSettingsPresenter.lifecycle = this.lifecycleProvider.get();
            SupportAccessInteractor supportAccessInteractor = new SupportAccessInteractor();
            supportAccessInteractor.userDetails = createUserDetails();
            RetrofitApiClient retrofitApiClient = new RetrofitApiClient();
            // The microservices factory and the monolith factory below each get their own
            // UserCredentialsProvider, ActAsOtherAccountProvider and DevSettingsModel, so state
            // held in one is not seen by the other.
            MicroservicesNetworkingFactory microservicesNetworkingFactory = new MicroservicesNetworkingFactory();
            microservicesNetworkingFactory.userDetails = createUserDetails();
            microservicesNetworkingFactory.context = (Context) Preconditions.checkNotNullFromComponent(this.applicationComponent.context());
            UserCredentialsProvider userCredentialsProvider = new UserCredentialsProvider();
            userCredentialsProvider.userDetails = createUserDetails();
            userCredentialsProvider.context = (Context) Preconditions.checkNotNullFromComponent(this.applicationComponent.context());
            microservicesNetworkingFactory.userCredentialsProvider = userCredentialsProvider;
            microservicesNetworkingFactory.certificateTransparencyProvider = new CertificateTransparencyProvider();
            microservicesNetworkingFactory.appInformationProvider = new AppInformationProvider();
            ActAsOtherAccountProvider actAsOtherAccountProvider = new ActAsOtherAccountProvider();
            actAsOtherAccountProvider.resourceRetriever = (ResourceRetriever) Preconditions.checkNotNullFromComponent(this.applicationComponent.resourceRetriever());
            actAsOtherAccountProvider.devSettingsModel = new DevSettingsModel();
            microservicesNetworkingFactory.actAsOtherAccountProvider = actAsOtherAccountProvider;
            retrofitApiClient.microservicesNetworkingFactory = microservicesNetworkingFactory;
            MonolithRetrofitFactory monolithRetrofitFactory = new MonolithRetrofitFactory();
            // platformUrl() is read only for the monolith factory; the microservices factory is
            // wired without it.
            monolithRetrofitFactory.platformUrl = (PlatformUrl) Preconditions.checkNotNullFromComponent(this.applicationComponent.platformUrl());
            UserCredentialsProvider userCredentialsProvider2 = new UserCredentialsProvider();
            userCredentialsProvider2.userDetails = createUserDetails();
            userCredentialsProvider2.context = (Context) Preconditions.checkNotNullFromComponent(this.applicationComponent.context());
            monolithRetrofitFactory.userCredentialsProvider = userCredentialsProvider2;
            ActAsOtherAccountProvider actAsOtherAccountProvider2 = new ActAsOtherAccountProvider();
            actAsOtherAccountProvider2.resourceRetriever = (ResourceRetriever) Preconditions.checkNotNullFromComponent(this.applicationComponent.resourceRetriever());
            actAsOtherAccountProvider2.devSettingsModel = new DevSettingsModel();
            monolithRetrofitFactory.actAsOtherAccountProvider = actAsOtherAccountProvider2;
            monolithRetrofitFactory.certificateTransparencyProvider = new CertificateTransparencyProvider();
            monolithRetrofitFactory.appInformationProvider = new AppInformationProvider();
            monolithRetrofitFactory.context = (Context) Preconditions.checkNotNullFromComponent(this.applicationComponent.context());
            retrofitApiClient.monolithRetrofitFactory = monolithRetrofitFactory;
            supportAccessInteractor.apiClient = retrofitApiClient;
            grantAccessSettingsPresenter.supportAccessInteractor = supportAccessInteractor;
            grantAccessSettingsPresenter.analyticsInteractor = createAnalyticsInteractor();
            grantAccessSettingsActivity.presenter = grantAccessSettingsPresenter;
            // Throws NullPointerException if the parent supplies no accent colour, which happens
            // after the presenter has already been assigned.
            grantAccessSettingsActivity.accent = (AccentColor) Preconditions.checkNotNullFromComponent(this.applicationComponent.accentColor());
        }

        /**
         * The presenter gets the shared Lifecycle plus a fresh UserDetails and
         * AnalyticsInteractor, six UserDetails instances in total.
         */
        @Override // velrato.android.common.injection.component.ActivityComponent
        public void injectProFeaturesActivity(ProFeaturesActivity proFeaturesActivity) {
            ProFeaturesPresenter proFeaturesPresenter = new ProFeaturesPresenter();
            proFeaturesPresenter.lifecycle = this.lifecycleProvider.get();
            proFeaturesPresenter.userDetails = createUserDetails();
            proFeaturesPresenter.analyticsInteractor = createAnalyticsInteractor();
            proFeaturesActivity.presenter = proFeaturesPresenter;
            // Constructed but not injected.
            new FirebaseRemoteConfigInteractor();
        }

        /**
         * Assembles the pricing screen. Each call creates 1 + 1 + 6 + 6 + 5 = 19 UserDetails
         * objects: one for the presenter, one for the IAB interactor, six from each of the two
         * createBecomeProInteractor calls and five from one analytics graph.
         */
        @Override // velrato.android.common.injection.component.ActivityComponent
        public void injectProPricingActivity(ProPricingActivity proPricingActivity) {
            ProPricingPresenter proPricingPresenter = new ProPricingPresenter();
            proPricingPresenter.lifecycle = this.lifecycleProvider.get();
            proPricingPresenter.userDetails = createUserDetails();
            ProIabInteractor proIabInteractor = new ProIabInteractor();
            IabInteractor iabInteractor = new IabInteractor();
            // The builder comes from the memoized provider, so repeated injections from one
            // component reuse the same BillingClient.Builder.
            iabInteractor.billingClientBuilder = this.billingClientBuilderProvider.get();
            proIabInteractor.iabInteractor = iabInteractor;
            proIabInteractor.userDetails = createUserDetails();
            // The IAB interactor and the presenter each receive a different BecomeProInteractor,
            // because the create method builds a new one on every call.
            proIabInteractor.becomeProInteractor = createBecomeProInteractor();
            // Constructed but not injected.
            new IABPaymentDataMapper();
            proPricingPresenter.proIabInteractor = proIabInteractor;
            proPricingPresenter.becomeProInteractor = createBecomeProInteractor();
            proPricingPresenter.analyticsInteractor = createAnalyticsInteractor();
            proPricingActivity.presenter = proPricingPresenter;
            // The dialog factory is created last and is tied to the same memoized activity.
            proPricingActivity.dialogFactory = createDialogFactory();
        }

        /**
         * Wires the web page screen; the presenter and the activity each get a separately created
         * ExternalActionHandler, each with its own AnalyticsInteractor.
         */
        @Override // velrato.android.common.injection.component.ActivityComponent
        public void injectWebPageActivity(WebPageActivity webPageActivity) {
            WebPagePresenter webPagePresenter = new WebPagePresenter();
            webPagePresenter.lifecycle = this.lifecycleProvider.get();
            webPagePresenter.externalActionHandler = createExternalActionHandler();
            webPagePresenter.analyticsInteractor = createAnalyticsInteractor();
            webPagePresenter.userDetails = createUserDetails();
            webPageActivity.presenter = webPagePresenter;
            webPageActivity.externalActionHandler = createExternalActionHandler();
            PermissionRequester permissionRequester = new PermissionRequester();
            // Uses the same memoized FragmentActivity that DialogFactory receives, so permission
            // requests target this component's activity.
            permissionRequester.activity = this.activityProvider.get();
            webPageActivity.permissionRequester = permissionRequester;
            // The keyboard helper takes no dependencies and is built directly.
            webPageActivity.keyboardHelper = new AdjustResizeKeyboardHelper();
        }
    }
}
