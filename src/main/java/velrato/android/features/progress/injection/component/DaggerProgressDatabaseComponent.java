/*
 * Wires progress database operations for body metrics by assigning freshly built mappers and
 * converters into their fields. The Builder must be given an ApplicationComponent before build(),
 * and it supplies only Context and ResourceRetriever, through createUserDetails. Definition
 * inserts get just a mapper. Body metric inserts get a mapper backed by a unit system converter
 * that combines weight and distance converters, a definition repository and user details.
 */
package velrato.android.features.progress.injection.component;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.conversion.DistanceConverter;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.features.progress.domain.db.bodymetric.operation.InsertBodyMetrics;
import velrato.android.features.progress.domain.db.bodymetricdefinition.operation.InsertBodyMetricDefinitions;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper;
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricUnitSystemConverter;
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionMapper;
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository;

@DaggerGenerated
public final class DaggerProgressDatabaseComponent {
    public static final class ProgressDatabaseComponentImpl implements ProgressDatabaseComponent {
        public final ApplicationComponent applicationComponent;

        public ProgressDatabaseComponentImpl(final ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public final void injectInsertBodyMetricDefinitions(final InsertBodyMetricDefinitions insertBodyMetricDefinitions) {
            // Needs nothing from the ApplicationComponent, so no lookup happens here.
            insertBodyMetricDefinitions.mapper = new BodyMetricDefinitionMapper();
        }

        @Override
        public final void injectInsertBodyMetrics(final InsertBodyMetrics insertBodyMetrics) {
            final BodyMetricMapper mapper = new BodyMetricMapper();
            // The converter is fully populated before it is attached to the mapper, and the mapper
            // before it is attached to the operation.
            final BodyMetricUnitSystemConverter bodyMetricUnitSystemConverter = new BodyMetricUnitSystemConverter();
            bodyMetricUnitSystemConverter.weightConverter = new WeightConverter();
            final DistanceConverter distanceConverter = new DistanceConverter();
            // The distance converter and the unit system converter each get their own UserDetails
            // from separate createUserDetails calls.
            distanceConverter.userDetails = this.createUserDetails();
            bodyMetricUnitSystemConverter.distanceConverter = distanceConverter;
            // A separate definition mapper is created for the repository; it is not the one
            // injected into definition inserts.
            final BodyMetricDefinitionRepository repository = new BodyMetricDefinitionRepository();
            repository.mapper = new BodyMetricDefinitionMapper();
            bodyMetricUnitSystemConverter.repository = repository;
            bodyMetricUnitSystemConverter.userDetails = this.createUserDetails();
            mapper.bodyMetricUnitSystemConverter = bodyMetricUnitSystemConverter;
            insertBodyMetrics.mapper = mapper;
        }

        /**
         * Built the same way as in the habit sync component: a new UserDetails per call, with a
         * null Context or ResourceRetriever rejected by a NullPointerException.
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
    public static Builder builder() {
        return new Builder();
    }


    public static final class Builder
    {

        /**
         * Rejects null at once through checkNotNull.
         */
        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        public ApplicationComponent applicationComponent;

        /**
         * Throws IllegalStateException when no ApplicationComponent was set.
         */
        public final ProgressDatabaseComponent build() {
            Preconditions.checkBuilderRequirement(this.applicationComponent, ApplicationComponent.class);
            return new ProgressDatabaseComponentImpl(this.applicationComponent);
        }
    }
}
