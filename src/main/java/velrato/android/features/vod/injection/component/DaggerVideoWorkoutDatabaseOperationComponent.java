/*
 * Builds the mapper that the video-on-demand insert operation needs, using services taken from an
 * ApplicationComponent. The Builder must receive that component before build() passes it to the
 * implementation. injectInsertVideoOnDemandVideos then assembles a VideoWorkoutVodItemMapper from
 * ClubFeatures, UserDetails and a ResourceRetriever, and stores it in the target's mapper field.
 * Every value read from the component is null-checked. Each call builds new objects, and
 * getUserDetails builds a separate UserDetails each time it runs.
 */
package velrato.android.features.vod.injection.component;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.model.club.ClubFeatures;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.features.vod.domain.db.operation.InsertVideoOnDemandVideos;
import velrato.android.features.vod.domain.model.VideoWorkoutVodItemMapper;

@DaggerGenerated
public final class DaggerVideoWorkoutDatabaseOperationComponent {

    /**
     * Callers chain applicationComponent(...) and then build() on the returned builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Preconditions.checkNotNull rejects a null argument at once with a NullPointerException.
         * Calling the setter twice keeps the last value.
         */
        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        /**
         * Stays null until the setter runs; build() refuses to continue while it is unset.
         */
        public ApplicationComponent applicationComponent;

        /**
         * checkBuilderRequirement throws IllegalStateException when no ApplicationComponent was
         * supplied, so no component is ever built with a null dependency.
         */
        public final VideoWorkoutDatabaseOperationComponent build() {
            Preconditions.checkBuilderRequirement(this.applicationComponent, ApplicationComponent.class);
            return new VideoWorkoutDatabaseOperationComponentImpl(this.applicationComponent);
        }
    }

    public static final class VideoWorkoutDatabaseOperationComponentImpl implements VideoWorkoutDatabaseOperationComponent {
        /**
         * The only source of context, resources and user details for this component; every
         * injection call reads from it.
         */
        public final ApplicationComponent applicationComponent;

        public VideoWorkoutDatabaseOperationComponentImpl(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override // velrato.android.features.vod.injection.component.VideoWorkoutDatabaseOperationComponent
        public final void injectInsertVideoOnDemandVideos(InsertVideoOnDemandVideos insertVideoOnDemandVideos) {
            // Each injection builds a new mapper graph, so nothing is reused from one insert
            // operation to the next.
            VideoWorkoutVodItemMapper videoWorkoutVodItemMapper = new VideoWorkoutVodItemMapper();
            ClubFeatures clubFeatures = new ClubFeatures();
            ApplicationComponent component = this.applicationComponent;
            // ClubFeatures takes applicationContext() here, while getUserDetails reads context();
            // these are two separate providers on ApplicationComponent.
            Context context = component.applicationContext();
            // Throws NullPointerException when the component returned null, so a missing binding
            // fails here rather than later inside ClubFeatures.
            Preconditions.checkNotNullFromComponent(context);
            clubFeatures.context = context;
            // ClubFeatures and the mapper each get their own UserDetails, because getUserDetails
            // constructs a new one on every call.
            clubFeatures.userDetails = getUserDetails();
            videoWorkoutVodItemMapper.clubFeatures = clubFeatures;
            videoWorkoutVodItemMapper.userDetails = getUserDetails();
            ResourceRetriever resourceRetriever = component.resourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            videoWorkoutVodItemMapper.resourceRetriever = resourceRetriever;
            // The mapper reaches the target only after all of its fields are filled in.
            insertVideoOnDemandVideos.mapper = videoWorkoutVodItemMapper;
        }

        /**
         * Builds a new UserDetails from the component's context and resource retriever plus a new
         * WeightConverter. Both component values are null-checked, so a null from either throws
         * before anything is returned.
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
