/*
 * Builds the Dagger component that wires up an AchievementActivity. Builder collects an
 * ActivityModule and an ApplicationComponent, and build() creates the component. injectActivity
 * then assembles a fresh presenter graph on each call, using new objects plus the context,
 * resource and lifecycle values supplied by the application component and the activity module.
 * Only the lifecycle provider is cached within a component; everything else, each UserDetails
 * included, is created anew on every injection.
 */
package velrato.android.features.achievements.injection.component;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import velrato.android.common.data.analytics.AnalyticsInteractor;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.db.clubgoal.ClubGoalRepository;
import velrato.android.common.domain.model.club.ClubFeatures;
import velrato.android.common.domain.model.clubgoal.ClubGoalMapper;
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor;
import velrato.android.common.domain.sync.SyncBus;
import velrato.android.common.domain.sync.worker.SyncWorkerManager;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.injection.module.ActivityModule;
import velrato.android.common.injection.module.ActivityModule_ProvidesLifecycleFactory;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.features.achievements.domain.db.AchievementRepository;
import velrato.android.features.achievements.domain.model.achievement.AchievementMapper;
import velrato.android.features.achievements.domain.model.achievementdefinition.AchievementDefinitionMapper;
import velrato.android.features.achievements.domain.model.achievementinstance.AchievementInstanceMapper;
import velrato.android.features.achievements.presentation.AchievementBus;
import velrato.android.features.achievements.presentation.model.AchievementModel;
import velrato.android.features.achievements.presentation.presenter.AchievementPresenter;
import velrato.android.features.achievements.presentation.view.AchievementActivity;

import javax.inject.Provider;

@DaggerGenerated
public final class DaggerAchievementsActivityComponent {
  public static Builder builder() {
      return new Builder();
  }

  public static final class Builder {
      /**
       * Setters reject null at once with NullPointerException and return this, so calls can be
       * chained.
       */
      public Builder activityModule(ActivityModule activityModule) {
          this.activityModule = Preconditions.checkNotNull(activityModule);
          return this;
      }

      public Builder applicationComponent(ApplicationComponent applicationComponent) {
          this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
          return this;
      }

    public ActivityModule activityModule;

    public ApplicationComponent applicationComponent;

    /**
     * Both setters must have been called first; a missing module or component fails here with
     * IllegalStateException naming the missing class.
     */
    public final AchievementsActivityComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new AchievementsActivityComponentImpl(activityModule, applicationComponent);
    }
  }

  public static final class AchievementsActivityComponentImpl implements AchievementsActivityComponent {
    public final ApplicationComponent applicationComponent;

    /**
     * DoubleCheck wraps the lifecycle factory, so the module is asked only once and the same
     * Lifecycle serves every injection through this component.
     */
    public Provider<Lifecycle> providesLifecycleProvider;

    public AchievementsActivityComponentImpl(ActivityModule activityModuleParam,
        ApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
      this.providesLifecycleProvider = DoubleCheck.provider(new ActivityModule_ProvidesLifecycleFactory(activityModuleParam));
    }

    @Override
    public final void injectActivity(AchievementActivity activity) {
      AchievementPresenter presenter = new AchievementPresenter();
      presenter.lifecycle = providesLifecycleProvider.get();
      AchievementModel model = new AchievementModel();
      AchievementRepository repository = new AchievementRepository();
      AchievementMapper mapper = new AchievementMapper();
      mapper.instanceMapper = new AchievementInstanceMapper();
      mapper.definitionMapper = new AchievementDefinitionMapper();
      repository.mapper = mapper;
      model.repository = repository;
      presenter.model = model;
      new SyncBus();
      presenter.bus = new AchievementBus();
      SyncWorkerManager syncWorkerManager = new SyncWorkerManager();
      // SyncWorkerManager and UserDetails take context(), while analytics and both ClubFeatures
      // take applicationContext(). Each call is null-checked and throws NullPointerException if
      // the application component returns null.
      Context context = applicationComponent.context();
      Preconditions.checkNotNullFromComponent(context);
      syncWorkerManager.context = context;
      presenter.syncWorkerManager = syncWorkerManager;
      Context analyticsContext = applicationComponent.applicationContext();
      Preconditions.checkNotNullFromComponent(analyticsContext);
      AnalyticsInteractor analyticsInteractor = new AnalyticsInteractor(analyticsContext);
      // Each createUserDetails() call builds a separate UserDetails, so one injection creates five
      // of them: one for analytics, one for each ClubFeatures, and one each for the club goal
      // mapper and the club goal repository.
      analyticsInteractor.userDetails = createUserDetails();
      ClubFeatures clubFeatures = new ClubFeatures();
      Context clubFeaturesContext = applicationComponent.applicationContext();
      Preconditions.checkNotNullFromComponent(clubFeaturesContext);
      clubFeatures.context = clubFeaturesContext;
      clubFeatures.userDetails = createUserDetails();
      analyticsInteractor.clubFeatures = clubFeatures;
      GoalRetrieveInteractor goalRetrieveInteractor = new GoalRetrieveInteractor();
      ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
      Preconditions.checkNotNullFromComponent(resourceRetriever);
      goalRetrieveInteractor.resourceRetriever = resourceRetriever;
      ClubGoalRepository clubGoalRepository = new ClubGoalRepository();
      ClubGoalMapper clubGoalMapper = new ClubGoalMapper();
      clubGoalMapper.userDetails = createUserDetails();
      clubGoalRepository.clubGoalMapper = clubGoalMapper;
      clubGoalRepository.userDetails = createUserDetails();
      goalRetrieveInteractor.clubGoalRepository = clubGoalRepository;
      // This ClubFeatures is a second object, not the one given to analyticsInteractor above.
      ClubFeatures goalClubFeatures = new ClubFeatures();
      Context goalClubFeaturesContext = applicationComponent.applicationContext();
      Preconditions.checkNotNullFromComponent(goalClubFeaturesContext);
      goalClubFeatures.context = goalClubFeaturesContext;
      goalClubFeatures.userDetails = createUserDetails();
      goalRetrieveInteractor.clubFeatures = goalClubFeatures;
      analyticsInteractor.goalRetrieveInteractor = goalRetrieveInteractor;
      presenter.analyticsInteractor = analyticsInteractor;
      activity.presenter = presenter;
    }

    /**
     * Returns a new UserDetails on every call, wired with the component's context, its resource
     * retriever and a new WeightConverter of its own; throws NullPointerException if either
     * component value is null.
     */
    public final UserDetails createUserDetails() {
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
