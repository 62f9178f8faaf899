/*
 * Dagger component that fills the fields of database and sync operation objects with collaborators
 * built from an ApplicationComponent. A caller gets a Builder, gives it the ApplicationComponent
 * and calls build. Each inject overload then assigns newly built objects into the target's fields.
 * Nothing is scoped or cached: getActivityMapper, getElraLorMapper and getUserDetails create a new
 * object on every call and query the ApplicationComponent again each time. As a result, mappers
 * assigned in one injection are separate instances. Units, context, resource retriever and
 * platform URL come only from the ApplicationComponent, and each is null-checked when it is
 * fetched.
 */
package velrato.android.activity_core.injection.component;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.activity_core.domain.api.ActivityCoreApiClient;
import velrato.android.activity_core.domain.api.elralor.requester.ElraLorRequester;
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper;
import velrato.android.activity_core.domain.db.activity.ActivityRepository;
import velrato.android.activity_core.domain.db.activity.operation.CreatePlannedActivitiesForDay;
import velrato.android.activity_core.domain.db.activity.operation.InsertActivities;
import velrato.android.activity_core.domain.db.activity.operation.InsertActivitiesAction;
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository;
import velrato.android.activity_core.domain.db.activitydefinition.operation.InsertActivityDefinitionsListTransaction;
import velrato.android.activity_core.domain.db.activitydefinition.operation.ReplaceAllActivityDefinitions;
import velrato.android.activity_core.domain.db.activityinstruction.ActivityInstructionRepository;
import velrato.android.activity_core.domain.db.elralor.ElraLorDataMapper;
import velrato.android.activity_core.domain.db.elralor.actions.InsertPlanAction;
import velrato.android.activity_core.domain.db.elralor.operation.InsertPlanDefinitions;
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceDataMapper;
import velrato.android.activity_core.domain.db.planinstance.operation.InsertPlanInstances;
import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator;
import velrato.android.activity_core.domain.model.activity.ActivityMapper;
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper;
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator;
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfoRepository;
import velrato.android.activity_core.domain.model.elralor.ElraLorMapper;
import velrato.android.activity_core.domain.model.planinstance.PlanInstanceMapper;
import velrato.android.activity_core.domain.sync.elralor.send.SendAsNewPlanDefinitions;
import velrato.android.common.data.api.ActAsOtherAccountProvider;
import velrato.android.common.data.api.ApiClient;
import velrato.android.common.data.api.AppInformationProvider;
import velrato.android.common.data.api.CertificateTransparencyProvider;
import velrato.android.common.data.api.MonolithRetrofitFactory;
import velrato.android.common.data.api.UserCredentialsProvider;
import velrato.android.common.data.api.errorhandling.ApiErrorHandler;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.SpeedUnit;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.url.PlatformUrl;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.common.presentation.screen.devsettings.model.DevSettingsModel;

@DaggerGenerated
public final class DaggerActivityCoreDatabaseOperationComponent {
  /**
   * Entry point; the returned Builder has no default ApplicationComponent, so one must be supplied
   * before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The builder's only state is the public applicationComponent field, which the setter or a
   * direct write can change up to the moment build is called.
   */
  public static final class Builder {
    public ApplicationComponent applicationComponent;

    /**
     * Stores the argument without a null check and returns this for chaining; a later call
     * replaces the earlier value, and a null is only rejected at build.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when applicationComponent is unset or
     * null, so no Impl is created without a parent; each build returns a new, independent Impl.
     */
    public ActivityCoreDatabaseOperationComponent build() {
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new ActivityCoreDatabaseOperationComponentImpl(applicationComponent);
    }
  }

  /**
   * Holds only the ApplicationComponent; each inject overload writes into fields of the passed
   * object and returns nothing, and a second inject on the same object overwrites those fields
   * with new instances.
   */
  public static final class ActivityCoreDatabaseOperationComponentImpl implements ActivityCoreDatabaseOperationComponent {
    public final ApplicationComponent applicationComponent;

    /**
     * No null check here; build has already run checkBuilderRequirement on this value.
     */
    public ActivityCoreDatabaseOperationComponentImpl(ApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public void inject(InsertActivities action) {
      // A new ActivityMapper carrying the speed, distance and weight units read from the component
      // at this moment.
      action.activityMapper = getActivityMapper();
    }

    @Override
    public void inject(InsertActivitiesAction action) {
      // ActivityDataMapper has no helper of its own, so it is assembled inline around a new
      // ActivityMapper; the plan-related injections repeat this pattern.
      ActivityDataMapper mapper = new ActivityDataMapper();
      mapper.activityMapper = getActivityMapper();
      action.activityDataMapper = mapper;
    }

    @Override
    public void inject(
        InsertActivityDefinitionsListTransaction action) {
      // The definition mapper needs only UserDetails, and getUserDetails builds that anew.
      ActivityDefinitionMapper mapper = new ActivityDefinitionMapper();
      mapper.userDetails = getUserDetails();
      action.activityDefinitionMapper = mapper;
    }

    @Override
    public void inject(InsertPlanDefinitions action) {
      // getElraLorMapper builds its own ActivityMapper, so the mapper inside action.elraLorMapper
      // and action.activityMapper are two separate objects.
      action.elraLorMapper = getElraLorMapper();
      action.activityMapper = getActivityMapper();
    }

    @Override
    public void inject(InsertPlanAction action) {
      // ElraLorDataMapper gets an ElraLorMapper plus an ActivityDataMapper; the
      // SendAsNewPlanDefinitions injection rebuilds this same chain, so a change to it belongs in
      // both places.
      ElraLorDataMapper mapper = new ElraLorDataMapper();
      mapper.elraLorMapper = getElraLorMapper();
      getActivityMapper();
      ActivityDataMapper activityDataMapper = new ActivityDataMapper();
      activityDataMapper.activityMapper = getActivityMapper();
      mapper.activityDataMapper = activityDataMapper;
      action.elraLorDataMapper = mapper;
    }

    @Override
    public void inject(ReplaceAllActivityDefinitions action) {
      // Same wiring as the list-transaction injection; how ActivityDefinitionMapper is built is
      // also repeated inside CreatePlannedActivitiesForDay, so all three must change together.
      ActivityDefinitionMapper mapper = new ActivityDefinitionMapper();
      mapper.userDetails = getUserDetails();
      action.activityDefinitionMapper = mapper;
    }

    @Override
    public void inject(CreatePlannedActivitiesForDay action) {
      // Two ActivityRepository objects are made, one for the action and one inside
      // ActivityInfoRepository, each with its own ActivityMapper.
      ActivityRepository activityRepository = new ActivityRepository();
      activityRepository.activityMapper = getActivityMapper();
      action.activityRepository = activityRepository;
      ActivityInfoRepository activityInfoRepository = new ActivityInfoRepository();
      ActivityRepository infoActivityRepository = new ActivityRepository();
      infoActivityRepository.activityMapper = getActivityMapper();
      activityInfoRepository.activityRepository = infoActivityRepository;
      // ActivityDefinitionRepository takes its mapper through a field named mapper, built the same
      // way as in the definition injections.
      ActivityDefinitionRepository activityDefinitionRepository = new ActivityDefinitionRepository();
      ActivityDefinitionMapper mapper = new ActivityDefinitionMapper();
      mapper.userDetails = getUserDetails();
      activityDefinitionRepository.mapper = mapper;
      activityInfoRepository.activityDefinitionRepository = activityDefinitionRepository;
      // ActivityInstructionRepository receives no fields from this component.
      activityInfoRepository.activityInstructionRepository = new ActivityInstructionRepository();
      // built but never assigned anywhere
      ActivityCalorieCalculator discardedCalculator = new ActivityCalorieCalculator();
      discardedCalculator.userDetails = getUserDetails();
      discardedCalculator.weightConverter = new WeightConverter();
      discardedCalculator.durationCalculator = new ActivityDurationCalculator();
      action.activityInfoRepository = activityInfoRepository;
      // The calculator the action keeps gets its own UserDetails, WeightConverter and
      // ActivityDurationCalculator.
      ActivityCalorieCalculator calculator = new ActivityCalorieCalculator();
      calculator.userDetails = getUserDetails();
      calculator.weightConverter = new WeightConverter();
      calculator.durationCalculator = new ActivityDurationCalculator();
      action.activityCalorieCalculator = calculator;
      // Another new UserDetails, separate from those inside the calculator and the definition
      // mapper.
      action.userDetails = getUserDetails();
    }

    @Override
    public void inject(InsertPlanInstances action) {
      // PlanInstanceMapper takes nothing from the component.
      action.planInstanceMapper = new PlanInstanceMapper();
    }

    @Override
    public void inject(SendAsNewPlanDefinitions action) {
      // Builds the requester from an ApiClient with resource retriever, error handler and
      // ActAsOtherAccountProvider, an ActivityCoreApiClient wrapping a MonolithRetrofitFactory, an
      // ElraLorMapper and a UserDetails.
      ElraLorRequester requester = new ElraLorRequester();
      ApiClient apiClient = new ApiClient();
      // checkNotNullFromComponent throws NullPointerException if the ApplicationComponent returns
      // null, so a misconfigured parent fails during injection instead of at first use.
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(resourceRetriever);
      apiClient.resourceRetriever = resourceRetriever;
      apiClient.apiErrorHandler = new ApiErrorHandler();
      // The ApiClient and the retrofit factory each get their own ActAsOtherAccountProvider and
      // DevSettingsModel; no instance of these is shared between them.
      ActAsOtherAccountProvider apiActAsOtherAccountProvider = new ActAsOtherAccountProvider();
      ResourceRetriever providerResourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(providerResourceRetriever);
      apiActAsOtherAccountProvider.resourceRetriever = providerResourceRetriever;
      apiActAsOtherAccountProvider.devSettingsModel = new DevSettingsModel();
      apiClient.actAsOtherAccountProvider = apiActAsOtherAccountProvider;
      requester.apiClient = apiClient;
      requester.mapper = getElraLorMapper();
      ActivityCoreApiClient activityCoreApiClient = new ActivityCoreApiClient();
      // The factory is filled with platform URL, credentials provider, act-as provider,
      // certificate transparency provider, app information provider and context before it is
      // attached to the API client.
      MonolithRetrofitFactory factory = new MonolithRetrofitFactory();
      PlatformUrl platformUrl = applicationComponent.platformUrl();
      Preconditions.checkNotNullFromComponent(platformUrl);
      factory.platformUrl = platformUrl;
      // The credentials provider pairs a new UserDetails with the component's context.
      UserCredentialsProvider credentialsProvider = new UserCredentialsProvider();
      credentialsProvider.userDetails = getUserDetails();
      Context context = applicationComponent.context();
      Preconditions.checkNotNullFromComponent(context);
      credentialsProvider.context = context;
      factory.userCredentialsProvider = credentialsProvider;
      ActAsOtherAccountProvider factoryActAsOtherAccountProvider = new ActAsOtherAccountProvider();
      ResourceRetriever factoryResourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(factoryResourceRetriever);
      factoryActAsOtherAccountProvider.resourceRetriever = factoryResourceRetriever;
      factoryActAsOtherAccountProvider.devSettingsModel = new DevSettingsModel();
      factory.actAsOtherAccountProvider = factoryActAsOtherAccountProvider;
      factory.certificateTransparencyProvider = new CertificateTransparencyProvider();
      factory.appInformationProvider = new AppInformationProvider();
      // Context is fetched and checked again instead of reusing the value given to the credentials
      // provider.
      Context factoryContext = applicationComponent.context();
      Preconditions.checkNotNullFromComponent(factoryContext);
      factory.context = factoryContext;
      activityCoreApiClient.monolithRetrofitFactory = factory;
      requester.activityCoreApiClient = activityCoreApiClient;
      requester.userDetails = getUserDetails();
      action.elraLorRequester = requester;
      ElraLorDataMapper dataMapper = new ElraLorDataMapper();
      dataMapper.elraLorMapper = getElraLorMapper();
      getActivityMapper();
      ActivityDataMapper activityDataMapper = new ActivityDataMapper();
      activityDataMapper.activityMapper = getActivityMapper();
      dataMapper.activityDataMapper = activityDataMapper;
      action.elraLorDataMapper = dataMapper;
      // PlanInstanceDataMapper is created with no fields set.
      action.planInstanceDataMapper = new PlanInstanceDataMapper();
    }

    /**
     * A new ActivityMapper on each call, with speed, distance and weight units read in that order;
     * a null speed unit throws before the other two are read. If the component later returns a
     * different unit, only objects injected after that see it.
     */
    public final ActivityMapper getActivityMapper() {
      ActivityMapper activityMapper = new ActivityMapper();
      SpeedUnit speedUnit = applicationComponent.speedUnit();
      Preconditions.checkNotNullFromComponent(speedUnit);
      activityMapper.speedUnit = speedUnit;
      DistanceUnit distanceUnit = applicationComponent.distanceUnit();
      Preconditions.checkNotNullFromComponent(distanceUnit);
      activityMapper.distanceUnit = distanceUnit;
      WeightUnit weightUnit = applicationComponent.weightUnit();
      Preconditions.checkNotNullFromComponent(weightUnit);
      activityMapper.weightUnit = weightUnit;
      return activityMapper;
    }

    /**
     * getActivityMapper runs first, so a null unit throws before resourceRetriever is requested;
     * each ElraLorMapper owns a private ActivityMapper.
     */
    public final ElraLorMapper getElraLorMapper() {
      ElraLorMapper mapper = new ElraLorMapper();
      mapper.activityMapper = getActivityMapper();
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(resourceRetriever);
      mapper.resourceRetriever = resourceRetriever;
      return mapper;
    }

    /**
     * Fetches context, then resource retriever, then adds a new WeightConverter; each call returns
     * a distinct UserDetails. For example, CreatePlannedActivitiesForDay calls this four times and
     * ends up with four separate UserDetails objects.
     */
    public final UserDetails getUserDetails() {
      UserDetails userDetails = new UserDetails();
      Context context = applicationComponent.context();
      Preconditions.checkNotNullFromComponent(context);
      userDetails.context = context;
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(resourceRetriever);
      userDetails.resourceRetriever = resourceRetriever;
      userDetails.weightConverter = new WeightConverter();
      return userDetails;
    }
  }
}
