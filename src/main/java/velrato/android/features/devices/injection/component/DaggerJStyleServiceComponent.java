/*
 * Wires the JStyle device services. The Builder collects an ApplicationComponent, which is
 * required, and a JStyleServiceModule, which gets a default. The Impl uses both to fill the fields
 * of a JStyleService or a NeoHealthGoService by direct field assignment. Every dependency is
 * rebuilt through the create helpers on each call, with no caching, so objects made here with new,
 * such as UserDetails or ActivityMapper, are never shared between consumers. Outside values come
 * only from the two held references: context, units, resources and database from the component,
 * and decoder, service bus and device model from the module. Each is null-checked as it is
 * fetched, so a null value throws during injection.
 */
package velrato.android.features.devices.injection.component;

import android.content.Context;
import android.content.pm.PackageManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper;
import velrato.android.activity_core.domain.db.activity.ActivityRepository;
import velrato.android.activity_core.domain.model.activity.ActivityMapper;
import velrato.android.common.data.analytics.AnalyticsInteractor;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.SpeedUnit;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.conversion.DistanceConverter;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.db.clubgoal.ClubGoalRepository;
import velrato.android.common.domain.model.club.ClubFeatures;
import velrato.android.common.domain.model.clubgoal.ClubGoalMapper;
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.features.devices.domain.model.BluetoothDevice;
import velrato.android.features.devices.domain.model.jstyle.common.response.decoder.ActivityForDayDecoder;
import velrato.android.features.devices.domain.model.jstyle.common.response.decoder.DetailedActivityForDayDecoder;
import velrato.android.features.devices.domain.model.jstyle.common.response.model.ActivityForDayMapper;
import velrato.android.features.devices.domain.model.jstyle.common.response.model.DetailedActivityForDayMapper;
import velrato.android.features.devices.domain.model.jstyle.common.service.JStyleActivityFactory;
import velrato.android.features.devices.domain.model.jstyle.common.service.JStyleActivityInteractor;
import velrato.android.features.devices.domain.model.jstyle.common.service.JStyleService;
import velrato.android.features.devices.domain.model.jstyle.common.service.JStyleServiceBus;
import velrato.android.features.devices.domain.model.jstyle.common.service.PacketReceiver;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo;
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoService;
import velrato.android.features.devices.injection.module.JStyleServiceModule;
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper;
import velrato.android.features.progress.domain.db.bodymetricdefinition.BodyMetricDefinitionDataMapper;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricFactory;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricUnitSystemConverter;
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionMapper;
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository;

@DaggerGenerated
public final class DaggerJStyleServiceComponent {

    /**
     * Keeps only the two references handed over by the Builder. Every other object is created per
     * call and passed straight to its consumer, so the component holds no per-injection state.
     */
    public static final class JStyleServiceComponentImpl implements JStyleServiceComponent {
        public final ApplicationComponent applicationComponent;
        public final JStyleServiceModule jStyleServiceModule;

        /**
         * Builder.build calls this after it has rejected a missing ApplicationComponent and
         * supplied a default module, so both fields are non-null when reached from there.
         */
        public JStyleServiceComponentImpl(JStyleServiceModule jStyleServiceModule, ApplicationComponent applicationComponent) {
            this.jStyleServiceModule = jStyleServiceModule;
            this.applicationComponent = applicationComponent;
        }

        /**
         * Copies the app's current speed, distance and weight units into a new ActivityMapper.
         * Each getter result goes through checkNotNullFromComponent, which throws a
         * NullPointerException on null before the mapper is returned.
         */
        public final ActivityMapper createActivityMapper() {
            ApplicationComponent applicationComponent = this.applicationComponent;
            ActivityMapper activityMapper = new ActivityMapper();
            SpeedUnit speedUnit = applicationComponent.getSpeedUnit();
            Preconditions.checkNotNullFromComponent(speedUnit);
            activityMapper.speedUnit = speedUnit;
            DistanceUnit distanceUnit = applicationComponent.getDistanceUnit();
            Preconditions.checkNotNullFromComponent(distanceUnit);
            activityMapper.distanceUnit = distanceUnit;
            WeightUnit weightUnit = applicationComponent.getWeightUnit();
            Preconditions.checkNotNullFromComponent(weightUnit);
            activityMapper.weightUnit = weightUnit;
            return activityMapper;
        }

        /**
         * Assembles an AnalyticsInteractor and a GoalRetrieveInteractor whose club-goal repository
         * and mapper each get their own UserDetails. Counting the helper calls, one invocation
         * creates five separate UserDetails: one for the interactor, one inside each of the two
         * ClubFeatures, and one each for the mapper and the repository.
         */
        public final AnalyticsInteractor createAnalyticsInteractor() {
            ApplicationComponent applicationComponent = this.applicationComponent;
            Context context = applicationComponent.getApplicationContext();
            Preconditions.checkNotNullFromComponent(context);
            AnalyticsInteractor analyticsInteractor = new AnalyticsInteractor(context);
            analyticsInteractor.userDetails = createUserDetails();
            analyticsInteractor.clubFeatures = createClubFeatures();
            GoalRetrieveInteractor goalRetrieveInteractor = new GoalRetrieveInteractor();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            goalRetrieveInteractor.resourceRetriever = resourceRetriever;
            // The club-goal mapper and the repository that holds it receive distinct UserDetails
            // objects, built by separate createUserDetails calls.
            ClubGoalRepository clubGoalRepository = new ClubGoalRepository();
            ClubGoalMapper clubGoalMapper = new ClubGoalMapper();
            clubGoalMapper.userDetails = createUserDetails();
            clubGoalRepository.clubGoalMapper = clubGoalMapper;
            clubGoalRepository.userDetails = createUserDetails();
            goalRetrieveInteractor.clubGoalRepository = clubGoalRepository;
            goalRetrieveInteractor.clubFeatures = createClubFeatures();
            analyticsInteractor.goalRetrieveInteractor = goalRetrieveInteractor;
            return analyticsInteractor;
        }

        /**
         * Requires the application component's database to be non-null and throws otherwise,
         * before the new BodyMetricDataMapper is returned.
         */
        public final BodyMetricDataMapper createBodyMetricDataMapper() {
            BodyMetricDataMapper bodyMetricDataMapper = new BodyMetricDataMapper();
            Preconditions.checkNotNullFromComponent(this.applicationComponent.getDatabase());
            BodyMetricMapper bodyMetricMapper = new BodyMetricMapper();
            bodyMetricMapper.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
            createUserDetails();
            return bodyMetricDataMapper;
        }

        /**
         * Builds the unit-system converter from a new WeightConverter, a DistanceConverter and a
         * definition repository with its own mapper. The distance converter and the converter
         * itself each get a separate UserDetails, so one call creates two.
         */
        public final BodyMetricUnitSystemConverter createBodyMetricUnitSystemConverter() {
            BodyMetricUnitSystemConverter bodyMetricUnitSystemConverter = new BodyMetricUnitSystemConverter();
            bodyMetricUnitSystemConverter.weightConverter = new WeightConverter();
            DistanceConverter distanceConverter = new DistanceConverter();
            distanceConverter.userDetails = createUserDetails();
            bodyMetricUnitSystemConverter.distanceConverter = distanceConverter;
            BodyMetricDefinitionRepository bodyMetricDefinitionRepository = new BodyMetricDefinitionRepository();
            bodyMetricDefinitionRepository.mapper = new BodyMetricDefinitionMapper();
            bodyMetricUnitSystemConverter.repository = bodyMetricDefinitionRepository;
            bodyMetricUnitSystemConverter.userDetails = createUserDetails();
            return bodyMetricUnitSystemConverter;
        }

        /**
         * Takes its context from getApplicationContext, whereas createUserDetails uses getContext.
         * These are separate component methods, and each is null-checked on its own.
         */
        public final ClubFeatures createClubFeatures() {
            ClubFeatures clubFeatures = new ClubFeatures();
            ApplicationComponent applicationComponent = this.applicationComponent;
            Context context = applicationComponent.getApplicationContext();
            Preconditions.checkNotNullFromComponent(context);
            clubFeatures.context = context;
            clubFeatures.userDetails = createUserDetails();
            return clubFeatures;
        }

        /**
         * Builds the activity interactor together with its JStyleActivityFactory. Three distinct
         * ActivityMapper instances are made: one for the interactor's repository, one for its data
         * mapper and one for the factory's repository. The distance unit and the device model are
         * each fetched twice, once for the factory and once for the interactor.
         */
        public final JStyleActivityInteractor createJStyleActivityInteractor() {
            ApplicationComponent applicationComponent = this.applicationComponent;
            JStyleServiceModule jStyleServiceModule = this.jStyleServiceModule;
            JStyleActivityInteractor jStyleActivityInteractor = new JStyleActivityInteractor();
            ActivityRepository activityRepository = new ActivityRepository();
            ActivityMapper activityMapper = createActivityMapper();
            activityRepository.activityMapper = activityMapper;
            jStyleActivityInteractor.activityRepository = activityRepository;
            ActivityDataMapper activityDataMapper = new ActivityDataMapper();
            ActivityMapper activityMapper2 = createActivityMapper();
            activityDataMapper.activityMapper = activityMapper2;
            jStyleActivityInteractor.activityDataMapper = activityDataMapper;
            DistanceUnit distanceUnit = applicationComponent.getDistanceUnit();
            Preconditions.checkNotNullFromComponent(distanceUnit);
            jStyleActivityInteractor.distanceUnit = distanceUnit;
            // The factory gets its own ActivityRepository and ActivityMapper, separate from those
            // assigned to the interactor.
            JStyleActivityFactory jStyleActivityFactory = new JStyleActivityFactory();
            ActivityRepository activityRepository2 = new ActivityRepository();
            ActivityMapper activityMapper3 = createActivityMapper();
            activityRepository2.activityMapper = activityMapper3;
            jStyleActivityFactory.activityRepository = activityRepository2;
            jStyleActivityFactory.userDetails = createUserDetails();
            DistanceUnit distanceUnit2 = applicationComponent.getDistanceUnit();
            Preconditions.checkNotNullFromComponent(distanceUnit2);
            jStyleActivityFactory.distanceUnit = distanceUnit2;
            SpeedUnit speedUnit = applicationComponent.getSpeedUnit();
            Preconditions.checkNotNullFromComponent(speedUnit);
            jStyleActivityFactory.speedUnit = speedUnit;
            DistanceConverter distanceConverter = new DistanceConverter();
            distanceConverter.userDetails = createUserDetails();
            jStyleActivityFactory.distanceConverter = distanceConverter;
            // The device model comes from the module, not from the application component, so it is
            // checked with checkNotNullFromProvides and a null model throws here.
            BluetoothDevice.Model model = jStyleServiceModule.getModel();
            Preconditions.checkNotNullFromProvides(model);
            jStyleActivityFactory.model = model;
            jStyleActivityInteractor.jStyleActivityFactory = jStyleActivityFactory;
            BluetoothDevice.Model model2 = jStyleServiceModule.getModel();
            Preconditions.checkNotNullFromProvides(model2);
            jStyleActivityInteractor.model = model2;
            return jStyleActivityInteractor;
        }

        /**
         * Each call returns a new UserDetails bound to the component's context and resource
         * retriever, with its own WeightConverter, so two calls never return the same object.
         */
        public final UserDetails createUserDetails() {
            UserDetails userDetails = new UserDetails();
            ApplicationComponent applicationComponent = this.applicationComponent;
            Context context = applicationComponent.getContext();
            Preconditions.checkNotNullFromComponent(context);
            userDetails.context = context;
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            userDetails.resourceRetriever = resourceRetriever;
            userDetails.weightConverter = new WeightConverter();
            return userDetails;
        }

        /**
         * Fills the injected fields of the given JStyleService. The packet receiver is assembled
         * first, from the module's day-activity decoder, a new detailed decoder and the module's
         * service bus. Across all helper calls, one injection creates seventeen UserDetails
         * instances and none of them are shared.
         */
        @Override // velrato.android.features.devices.injection.component.JStyleServiceComponent
        public final void injectJStyleService(JStyleService jStyleService) {
            PacketReceiver packetReceiver = new PacketReceiver();
            JStyleServiceModule jStyleServiceModule = this.jStyleServiceModule;
            ActivityForDayDecoder activityForDayDecoder = jStyleServiceModule.getActivityForDayDecoder();
            Preconditions.checkNotNullFromProvides(activityForDayDecoder);
            packetReceiver.activityForDayDecoder = activityForDayDecoder;
            packetReceiver.detailedActivityForDayDecoder = new DetailedActivityForDayDecoder();
            // The bus is fetched from the module twice, once here and once for the service itself.
            // Whether the receiver and the service hold the same bus depends on what
            // getJStyleServiceBus returns on each call.
            JStyleServiceBus jStyleServiceBus = jStyleServiceModule.getJStyleServiceBus();
            Preconditions.checkNotNullFromProvides(jStyleServiceBus);
            packetReceiver.jStyleServiceBus = jStyleServiceBus;
            jStyleService.packetReceiver = packetReceiver;
            jStyleService.userDetails = createUserDetails();
            // The day mapper and the detailed activity mapper each get their own
            // BodyMetricFactory, unit-system converter and definition repository, built inline
            // rather than through a helper.
            ActivityForDayMapper activityForDayMapper = new ActivityForDayMapper();
            BodyMetricDefinitionDataMapper bodyMetricDefinitionDataMapper = new BodyMetricDefinitionDataMapper();
            BodyMetricFactory bodyMetricFactory = new BodyMetricFactory();
            bodyMetricFactory.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
            bodyMetricFactory.userDetails = createUserDetails();
            BodyMetricDefinitionRepository bodyMetricDefinitionRepository = new BodyMetricDefinitionRepository();
            bodyMetricDefinitionRepository.mapper = new BodyMetricDefinitionMapper();
            bodyMetricFactory.repository = bodyMetricDefinitionRepository;
            activityForDayMapper.bodyMetricFactory = bodyMetricFactory;
            jStyleService.activityMapper = activityForDayMapper;
            jStyleService.bodyMetricDataMapper = createBodyMetricDataMapper();
            DetailedActivityForDayMapper detailedActivityForDayMapper = new DetailedActivityForDayMapper();
            BodyMetricFactory bodyMetricFactory2 = new BodyMetricFactory();
            bodyMetricFactory2.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
            bodyMetricFactory2.userDetails = createUserDetails();
            BodyMetricDefinitionRepository bodyMetricDefinitionRepository2 = new BodyMetricDefinitionRepository();
            bodyMetricDefinitionRepository2.mapper = new BodyMetricDefinitionMapper();
            bodyMetricFactory2.repository = bodyMetricDefinitionRepository2;
            detailedActivityForDayMapper.bodyMetricFactory = bodyMetricFactory2;
            jStyleService.detailedActivityForDayMapper = detailedActivityForDayMapper;
            // Builds a fresh interactor graph with three more ActivityMapper instances and fetches
            // the model and distance unit again from their sources.
            jStyleService.activityInteractor = createJStyleActivityInteractor();
            JStyleServiceBus jStyleServiceBus2 = jStyleServiceModule.getJStyleServiceBus();
            Preconditions.checkNotNullFromProvides(jStyleServiceBus2);
            jStyleService.jStyleServiceBus = jStyleServiceBus2;
            jStyleService.analyticsInteractor = createAnalyticsInteractor();
            // The service's context is the application context, while the UserDetails assigned
            // earlier were built from getContext.
            ApplicationComponent applicationComponent = this.applicationComponent;
            Context context = applicationComponent.getApplicationContext();
            Preconditions.checkNotNullFromComponent(context);
            jStyleService.context = context;
        }

        /**
         * Performs the same wiring as injectJStyleService, field for field and in the same order,
         * then adds a NeoHealthGo device object. A change to the shared part of either method
         * needs the same change in the other to keep both services configured alike.
         */
        @Override // velrato.android.features.devices.injection.component.JStyleServiceComponent
        public final void injectNeoHealthGoService(NeoHealthGoService neoHealthGoService) {
            PacketReceiver packetReceiver = new PacketReceiver();
            JStyleServiceModule jStyleServiceModule = this.jStyleServiceModule;
            ActivityForDayDecoder activityForDayDecoder = jStyleServiceModule.getActivityForDayDecoder();
            Preconditions.checkNotNullFromProvides(activityForDayDecoder);
            packetReceiver.activityForDayDecoder = activityForDayDecoder;
            packetReceiver.detailedActivityForDayDecoder = new DetailedActivityForDayDecoder();
            JStyleServiceBus jStyleServiceBus = jStyleServiceModule.getJStyleServiceBus();
            Preconditions.checkNotNullFromProvides(jStyleServiceBus);
            packetReceiver.jStyleServiceBus = jStyleServiceBus;
            neoHealthGoService.packetReceiver = packetReceiver;
            neoHealthGoService.userDetails = createUserDetails();
            ActivityForDayMapper activityForDayMapper = new ActivityForDayMapper();
            BodyMetricDefinitionDataMapper bodyMetricDefinitionDataMapper = new BodyMetricDefinitionDataMapper();
            BodyMetricFactory bodyMetricFactory = new BodyMetricFactory();
            bodyMetricFactory.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
            bodyMetricFactory.userDetails = createUserDetails();
            BodyMetricDefinitionRepository bodyMetricDefinitionRepository = new BodyMetricDefinitionRepository();
            bodyMetricDefinitionRepository.mapper = new BodyMetricDefinitionMapper();
            bodyMetricFactory.repository = bodyMetricDefinitionRepository;
            activityForDayMapper.bodyMetricFactory = bodyMetricFactory;
            neoHealthGoService.activityMapper = activityForDayMapper;
            neoHealthGoService.bodyMetricDataMapper = createBodyMetricDataMapper();
            DetailedActivityForDayMapper detailedActivityForDayMapper = new DetailedActivityForDayMapper();
            BodyMetricFactory bodyMetricFactory2 = new BodyMetricFactory();
            bodyMetricFactory2.bodyMetricUnitSystemConverter = createBodyMetricUnitSystemConverter();
            bodyMetricFactory2.userDetails = createUserDetails();
            BodyMetricDefinitionRepository bodyMetricDefinitionRepository2 = new BodyMetricDefinitionRepository();
            bodyMetricDefinitionRepository2.mapper = new BodyMetricDefinitionMapper();
            bodyMetricFactory2.repository = bodyMetricDefinitionRepository2;
            detailedActivityForDayMapper.bodyMetricFactory = bodyMetricFactory2;
            neoHealthGoService.detailedActivityForDayMapper = detailedActivityForDayMapper;
            neoHealthGoService.activityInteractor = createJStyleActivityInteractor();
            JStyleServiceBus jStyleServiceBus2 = jStyleServiceModule.getJStyleServiceBus();
            Preconditions.checkNotNullFromProvides(jStyleServiceBus2);
            neoHealthGoService.jStyleServiceBus = jStyleServiceBus2;
            neoHealthGoService.analyticsInteractor = createAnalyticsInteractor();
            ApplicationComponent applicationComponent = this.applicationComponent;
            Context context = applicationComponent.getApplicationContext();
            Preconditions.checkNotNullFromComponent(context);
            neoHealthGoService.context = context;
            // The device object gets its own ClubFeatures and UserDetails, plus the package
            // manager and resource retriever, each null-checked as it is fetched from the
            // application component.
            NeoHealthGo neoHealthGo = new NeoHealthGo();
            neoHealthGo.clubFeatures = createClubFeatures();
            PackageManager packageManager = applicationComponent.getPackageManager();
            Preconditions.checkNotNullFromComponent(packageManager);
            neoHealthGo.packageManager = packageManager;
            neoHealthGo.userDetails = createUserDetails();
            ResourceRetriever resourceRetriever = applicationComponent.getResourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            neoHealthGo.resourceRetriever = resourceRetriever;
            neoHealthGoService.neoHealthGo = neoHealthGo;
        }
    }

    /**
     * Starting point for construction: chain the setters, then call build.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Passing null throws here through checkNotNull. If this setter is never called, build
         * reports the missing component instead.
         */
        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        /**
         * Optional. A null argument throws, but skipping the call lets build fall back to a
         * default module.
         */
        public Builder jStyleServiceModule(JStyleServiceModule jStyleServiceModule) {
            this.jStyleServiceModule = Preconditions.checkNotNull(jStyleServiceModule);
            return this;
        }

        /**
         * Both stay null until their setters run, and build reads them once.
         */
        public ApplicationComponent applicationComponent;
        public JStyleServiceModule jStyleServiceModule;

        /**
         * Creates a new component on each call. If only applicationComponent is set, the module
         * defaults to a fresh JStyleServiceModule. Without applicationComponent,
         * checkBuilderRequirement throws an IllegalStateException naming ApplicationComponent.
         */
        public final JStyleServiceComponent build() {
            if (this.jStyleServiceModule == null) {
                this.jStyleServiceModule = new JStyleServiceModule();
            }
            Preconditions.checkBuilderRequirement(this.applicationComponent, ApplicationComponent.class);
            return new JStyleServiceComponentImpl(this.jStyleServiceModule, this.applicationComponent);
        }
    }
}
