/*
 * Builds the object graph for habit synchronization and writes it into a HabitsSync instance by
 * direct field assignment. The Builder must receive an ApplicationComponent before build(). That
 * component supplies Context, ResourceRetriever and PlatformUrl each time one is needed, and every
 * other dependency is created with new. injectHabitsSync assembles a RetrofitApiClient from a
 * microservices factory and a monolith factory, each with its own credentials, account-switch and
 * certificate providers. It then attaches the client and a UserDetails to the sync object.
 */
package velrato.android.features.habits.injection.component;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.common.data.api.ActAsOtherAccountProvider;
import velrato.android.common.data.api.AppInformationProvider;
import velrato.android.common.data.api.CertificateTransparencyProvider;
import velrato.android.common.data.api.MicroservicesNetworkingFactory;
import velrato.android.common.data.api.MonolithRetrofitFactory;
import velrato.android.common.data.api.RetrofitApiClient;
import velrato.android.common.data.api.UserCredentialsProvider;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.url.PlatformUrl;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.screen.devsettings.model.DevSettingsModel;
import velrato.android.features.habits.domain.db.habit.HabitDataMapper;
import velrato.android.features.habits.domain.db.habit.HabitSyncInteractor;
import velrato.android.features.habits.domain.sync.HabitsSync;

@DaggerGenerated
public final class DaggerHabitDatabaseOperationComponent {
    /**
     * Holds only the ApplicationComponent; every other object in the graph is created anew per
     * injection, so repeated calls never share instances.
     */
    public static final class HabitDatabaseOperationComponentImpl implements HabitDatabaseOperationComponent {
        public final ApplicationComponent applicationComponent;

        /**
         * Called only from Builder.build, which has already rejected a null ApplicationComponent.
         */
        public HabitDatabaseOperationComponentImpl(final ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public final void injectHabitsSync(final HabitsSync habitsSync) {
            // These two collaborators need nothing from the ApplicationComponent, so they are
            // assigned without any lookup.
            habitsSync.syncInteractor = new HabitSyncInteractor();
            habitsSync.habitDataMapper = new HabitDataMapper();
            // The client is filled in step by step and is assigned to habitsSync only at the end,
            // once both networking factories are complete.
            final RetrofitApiClient apiClient = new RetrofitApiClient();
            final MicroservicesNetworkingFactory microServicesNetworkingFactory = new MicroservicesNetworkingFactory();
            microServicesNetworkingFactory.userDetails = this.createUserDetails();
            final Context context = this.applicationComponent.context();
            // Dagger's checkNotNullFromComponent throws a NullPointerException if the
            // ApplicationComponent returned null, so a missing Context fails here rather than
            // later inside the networking code; the same check guards every lookup below.
            Preconditions.checkNotNullFromComponent(context);
            microServicesNetworkingFactory.context = context;
            final UserCredentialsProvider userCredentialsProvider = new UserCredentialsProvider();
            // Gets its own UserDetails, separate from the one given to the microservices factory;
            // counting all calls, this method creates four UserDetails.
            userCredentialsProvider.userDetails = this.createUserDetails();
            final Context credentialsContext = this.applicationComponent.context();
            Preconditions.checkNotNullFromComponent(credentialsContext);
            userCredentialsProvider.context = credentialsContext;
            microServicesNetworkingFactory.userCredentialsProvider = userCredentialsProvider;
            // The certificate and app information providers are created with no fields set by this
            // component.
            microServicesNetworkingFactory.certificateTransparencyProvider = new CertificateTransparencyProvider();
            microServicesNetworkingFactory.appInformationProvider = new AppInformationProvider();
            final ActAsOtherAccountProvider actAsOtherAccountProvider = new ActAsOtherAccountProvider();
            final ResourceRetriever resourceRetriever = this.applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            actAsOtherAccountProvider.resourceRetriever = resourceRetriever;
            // Each account-switch provider gets its own new DevSettingsModel, so the two factories
            // do not share one.
            actAsOtherAccountProvider.devSettingsModel = new DevSettingsModel();
            microServicesNetworkingFactory.actAsOtherAccountProvider = actAsOtherAccountProvider;
            apiClient.microservicesNetworkingFactory = microServicesNetworkingFactory;
            // Only the monolith factory receives PlatformUrl from the ApplicationComponent; the
            // microservices factory is wired without it.
            final MonolithRetrofitFactory monolithRetrofitFactory = new MonolithRetrofitFactory();
            final PlatformUrl platformUrl = this.applicationComponent.platformUrl();
            Preconditions.checkNotNullFromComponent(platformUrl);
            monolithRetrofitFactory.platformUrl = platformUrl;
            // A second credentials provider, built the same way as the microservices one but as a
            // distinct object.
            final UserCredentialsProvider monolithCredentialsProvider = new UserCredentialsProvider();
            monolithCredentialsProvider.userDetails = this.createUserDetails();
            final Context monolithCredentialsContext = this.applicationComponent.context();
            Preconditions.checkNotNullFromComponent(monolithCredentialsContext);
            monolithCredentialsProvider.context = monolithCredentialsContext;
            monolithRetrofitFactory.userCredentialsProvider = monolithCredentialsProvider;
            final ActAsOtherAccountProvider monolithActAsOtherAccountProvider = new ActAsOtherAccountProvider();
            final ResourceRetriever monolithResourceRetriever = this.applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(monolithResourceRetriever);
            monolithActAsOtherAccountProvider.resourceRetriever = monolithResourceRetriever;
            monolithActAsOtherAccountProvider.devSettingsModel = new DevSettingsModel();
            monolithRetrofitFactory.actAsOtherAccountProvider = monolithActAsOtherAccountProvider;
            monolithRetrofitFactory.certificateTransparencyProvider = new CertificateTransparencyProvider();
            monolithRetrofitFactory.appInformationProvider = new AppInformationProvider();
            final Context monolithContext = this.applicationComponent.context();
            Preconditions.checkNotNullFromComponent(monolithContext);
            monolithRetrofitFactory.context = monolithContext;
            apiClient.monolithRetrofitFactory = monolithRetrofitFactory;
            habitsSync.apiClient = apiClient;
            // The fourth createUserDetails call in this method, giving the sync object its own
            // instance.
            habitsSync.userDetails = this.createUserDetails();
        }

        /**
         * Builds a new UserDetails on each call from the component's Context and ResourceRetriever
         * plus a new WeightConverter, and throws NullPointerException if either lookup returns
         * null.
         */
        public final UserDetails createUserDetails() {
            final UserDetails userDetails = new UserDetails();
            userDetails.context = this.applicationComponent.context();
            Preconditions.checkNotNullFromComponent(userDetails.context);
            userDetails.resourceRetriever = this.applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(userDetails.resourceRetriever);
            userDetails.weightConverter = new WeightConverter();
            return userDetails;
        }
    }
    /**
     * Call applicationComponent(...) on the returned Builder, then build().
     */
    public static Builder builder() {
        return new Builder();
    }


    public static final class Builder
    {

        /**
         * Rejects null immediately through checkNotNull, so a null argument fails here rather than
         * at build time.
         */
        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        public ApplicationComponent applicationComponent;

        /**
         * Throws IllegalStateException if applicationComponent(...) was never called; otherwise it
         * returns a new implementation each time it is invoked.
         */
        public final HabitDatabaseOperationComponent build() {
            Preconditions.checkBuilderRequirement(this.applicationComponent, ApplicationComponent.class);
            return new HabitDatabaseOperationComponentImpl(this.applicationComponent);
        }
    }
}
