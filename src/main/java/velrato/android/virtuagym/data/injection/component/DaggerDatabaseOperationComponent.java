/*
 * Builds the Dagger component that fills the mapper fields of database operation objects. A caller
 * gets a Builder from builder(), supplies the ApplicationComponent and calls build, which checks
 * that it was set and wraps it in DatabaseOperationComponentImpl. Each inject method then assigns
 * a fresh mapper to its operation. The two recent-search operations get a RecentSearchMapper whose
 * UserDetails takes its context and resource retriever from the application component, while the
 * other mappers are created with no dependencies. Nothing is cached, so every injection creates
 * new mapper objects.
 */
package velrato.android.virtuagym.data.injection.component;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.model.group.GroupMapper;
import velrato.android.common.domain.model.socialupdate.SocialUpdateMapper;
import velrato.android.common.injection.component.ApplicationComponent;
import velrato.android.common.presentation.resource.ResourceRetriever;
import velrato.android.virtuagym.domain.db.clubevent.operation.ReplaceClubEvents;
import velrato.android.virtuagym.domain.db.group.operation.ReplaceGroups;
import velrato.android.virtuagym.domain.db.notification.operation.ReplaceNotifications;
import velrato.android.virtuagym.domain.db.recentsearch.operation.InsertRecentSearches;
import velrato.android.virtuagym.domain.db.recentsearch.operation.UpdateRecentSearch;
import velrato.android.virtuagym.domain.db.socialupdate.operation.ReplaceSocialUpdates;
import velrato.android.virtuagym.domain.model.clubevent.ClubEventMapper;
import velrato.android.virtuagym.domain.model.notification.NotificationMapper;
import velrato.android.virtuagym.domain.model.recentsearch.RecentSearchMapper;

@DaggerGenerated
public final class DaggerDatabaseOperationComponent {

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Holds the parent component until build; it stays null if the setter is never called, and
         * a second call to the setter replaces the earlier value.
         */
        public ApplicationComponent applicationComponent;

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
            return this;
        }

        public DatabaseOperationComponent build() {
            // Throws an IllegalStateException naming ApplicationComponent when the setter was
            // skipped, so a missing parent shows up here and not as a null field during a later
            // injection.
            Preconditions.checkBuilderRequirement(this.applicationComponent, ApplicationComponent.class);
            return new DatabaseOperationComponentImpl(this.applicationComponent);
        }
    }

    public static final class DatabaseOperationComponentImpl implements DatabaseOperationComponent {
        public final ApplicationComponent applicationComponent;

        public DatabaseOperationComponentImpl(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        /**
         * Assembles a new RecentSearchMapper on each call. It creates a UserDetails, copies in the
         * application context and resource retriever after null checks, gives it a new
         * WeightConverter, and attaches it to the mapper, so two calls never share a UserDetails.
         */
        public RecentSearchMapper createRecentSearchMapper() {
            RecentSearchMapper recentSearchMapper = new RecentSearchMapper();
            UserDetails userDetails = new UserDetails();
            Context context = this.applicationComponent.context();
            // Throws if the application component hands back a null context, before any half-built
            // mapper is returned.
            Preconditions.checkNotNullFromComponent(context);
            userDetails.context = context;
            ResourceRetriever retriever = this.applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(retriever);
            userDetails.resourceRetriever = retriever;
            userDetails.weightConverter = new WeightConverter();
            recentSearchMapper.userDetails = userDetails;
            return recentSearchMapper;
        }

        @Override // velrato.android.virtuagym.data.injection.component.DatabaseOperationComponent
        public void injectInsertRecentSearches(InsertRecentSearches insertRecentSearches) {
            // Uses the same mapper construction as injectUpdateRecentSearch, so any change to how
            // recent-search mappers are built affects both operations.
            insertRecentSearches.mapper = createRecentSearchMapper();
        }

        @Override // velrato.android.virtuagym.data.injection.component.DatabaseOperationComponent
        public void injectReplaceClubEvents(ReplaceClubEvents replaceClubEvents) {
            replaceClubEvents.clubEventMapper = new ClubEventMapper();
        }

        @Override // velrato.android.virtuagym.data.injection.component.DatabaseOperationComponent
        public void injectReplaceGroups(ReplaceGroups replaceGroups) {
            replaceGroups.mapper = new GroupMapper();
        }

        @Override // velrato.android.virtuagym.data.injection.component.DatabaseOperationComponent
        public void injectReplaceNotifications(ReplaceNotifications replaceNotifications) {
            replaceNotifications.mapper = new NotificationMapper();
        }

        @Override // velrato.android.virtuagym.data.injection.component.DatabaseOperationComponent
        public void injectReplaceSocialUpdates(ReplaceSocialUpdates replaceSocialUpdates) {
            replaceSocialUpdates.mapper = new SocialUpdateMapper();
        }

        @Override // velrato.android.virtuagym.data.injection.component.DatabaseOperationComponent
        public void injectUpdateRecentSearch(UpdateRecentSearch updateRecentSearch) {
            updateRecentSearch.mapper = createRecentSearchMapper();
        }
    }
}
