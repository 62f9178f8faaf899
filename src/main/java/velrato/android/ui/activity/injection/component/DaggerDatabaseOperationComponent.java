/*
 * Builds the object graph for MoveActivitiesInteractor from an ApplicationComponent. The Builder
 * requires that component, and the implementation reads the database, unit settings, context and
 * resource retriever from it, null-checking each value. injectMoveActivitiesInteractor fills in
 * the interactor's database, an activity info repository made of three sub-repositories, a calorie
 * calculator and an activity data mapper. getActivityMapper and getUserDetails act as factories
 * that return a new instance on every call, so no two collaborators share a mapper or a
 * UserDetails.
 */
package velrato.android.ui.activity.injection.component;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper;
import velrato.android.activity_core.domain.db.activity.ActivityRepository;
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository;
import velrato.android.activity_core.domain.db.activityinstruction.ActivityInstructionRepository;
import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator;
import velrato.android.activity_core.domain.model.activity.ActivityMapper;
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper;
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator;
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfoRepository;
import velrato.android.common.data.unit.DistanceUnit;
import velrato.android.common.data.unit.SpeedUnit;
import velrato.android.common.data.unit.WeightUnit;
import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.ui.activity.domain.model.activity.MoveActivitiesInteractor;

@DaggerGenerated
public final class DaggerDatabaseOperationComponent {

    /**
     * Callers chain applicationComponent(...) and then build().
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Null until the setter runs; build() checks it before creating the implementation.
         */
        public ApplicationComponent applicationComponent;

        /**
         * checkNotNull throws NullPointerException on a null argument, so a null component is
         * rejected at the call site rather than in build().
         */
        public final Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        /**
         * Throws IllegalStateException when the ApplicationComponent was never set, so the
         * implementation is never built without one.
         */
        public final DatabaseOperationComponent build() {
            Preconditions.checkBuilderRequirement(this.applicationComponent, ApplicationComponent.class);
            return new DatabaseOperationComponentImpl(this.applicationComponent);
        }
    }

    public static final class DatabaseOperationComponentImpl implements DatabaseOperationComponent {
        /**
         * Supplies the database, the unit settings, context and resources for every object this
         * component builds.
         */
        public final ApplicationComponent applicationComponent;

        public DatabaseOperationComponentImpl(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override // velrato.android.ui.activity.injection.component.DatabaseOperationComponent
        public final void injectMoveActivitiesInteractor(MoveActivitiesInteractor moveActivitiesInteractor) {
            // The database is read and null-checked first, so a missing database stops injection
            // before any repository is constructed.
            SQLiteDatabase database = this.applicationComponent.database();
            Preconditions.checkNotNullFromComponent(database);
            moveActivitiesInteractor.db = database;
            // The activity info repository gathers activity, definition and instruction
            // repositories, each wired before the repository is stored on the interactor.
            ActivityInfoRepository activityInfoRepository = new ActivityInfoRepository();
            ActivityRepository activityRepository = new ActivityRepository();
            // getActivityMapper returns a new mapper carrying the current speed, distance and
            // weight units, so this repository and the data mapper hold distinct mapper objects.
            activityRepository.activityMapper = getActivityMapper();
            activityInfoRepository.activityRepository = activityRepository;
            ActivityDefinitionRepository activityDefinitionRepository = new ActivityDefinitionRepository();
            ActivityDefinitionMapper activityDefinitionMapper = new ActivityDefinitionMapper();
            // The definition mapper gets its own UserDetails; each getUserDetails call constructs
            // a new one.
            activityDefinitionMapper.userDetails = getUserDetails();
            activityDefinitionRepository.mapper = activityDefinitionMapper;
            activityInfoRepository.activityDefinitionRepository = activityDefinitionRepository;
            activityInfoRepository.activityInstructionRepository = new ActivityInstructionRepository();
            // Built but not handed to the repository
            ActivityCalorieCalculator repositoryCalorieCalculator = new ActivityCalorieCalculator();
            repositoryCalorieCalculator.userDetails = getUserDetails();
            repositoryCalorieCalculator.weightConverter = new WeightConverter();
            repositoryCalorieCalculator.durationCalculator = new ActivityDurationCalculator();
            moveActivitiesInteractor.activityInfoRepository = activityInfoRepository;
            // This is the calculator the interactor actually keeps. Its user details, weight
            // converter and duration calculator are all new objects, not shared with any other
            // collaborator.
            ActivityCalorieCalculator activityCalorieCalculator = new ActivityCalorieCalculator();
            activityCalorieCalculator.userDetails = getUserDetails();
            activityCalorieCalculator.weightConverter = new WeightConverter();
            activityCalorieCalculator.durationCalculator = new ActivityDurationCalculator();
            moveActivitiesInteractor.calorieCalculator = activityCalorieCalculator;
            // The data mapper gets yet another ActivityMapper, independent of the repository's.
            ActivityDataMapper activityDataMapper = new ActivityDataMapper();
            activityDataMapper.activityMapper = getActivityMapper();
            moveActivitiesInteractor.activityDataMapper = activityDataMapper;
            getUserDetails();
            new ActivityRepository().activityMapper = getActivityMapper();
        }

        /**
         * Reads three unit settings in the order speed, distance, weight and null-checks each. The
         * first one that is missing throws NullPointerException, and no mapper is returned.
         */
        public final ActivityMapper getActivityMapper() {
            ActivityMapper activityMapper = new ActivityMapper();
            ApplicationComponent component = this.applicationComponent;
            SpeedUnit speedUnit = component.speedUnit();
            Preconditions.checkNotNullFromComponent(speedUnit);
            activityMapper.speedUnit = speedUnit;
            DistanceUnit distanceUnit = component.distanceUnit();
            Preconditions.checkNotNullFromComponent(distanceUnit);
            activityMapper.distanceUnit = distanceUnit;
            WeightUnit weightUnit = component.weightUnit();
            Preconditions.checkNotNullFromComponent(weightUnit);
            activityMapper.weightUnit = weightUnit;
            return activityMapper;
        }

        /**
         * Built the same way as in the video workout database component: context and resource
         * retriever from the ApplicationComponent, both null-checked, plus a new WeightConverter.
         */
        public final UserDetails getUserDetails() {
            UserDetails userDetails = new UserDetails();
            ApplicationComponent component = this.applicationComponent;
            Context context = component.context();
            Preconditions.checkNotNullFromComponent(context);
            userDetails.context = context;
            ResourceRetriever resourceRetriever = component.resourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            userDetails.resourceRetriever = resourceRetriever;
            userDetails.weightConverter = new WeightConverter();
            return userDetails;
        }
    }
}
