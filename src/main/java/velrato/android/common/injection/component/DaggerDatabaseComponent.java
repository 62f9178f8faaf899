/*
 * Fills the fields of already-constructed database operation objects with the mappers they use.
 * Every inject call builds new mappers, and nothing is cached between calls. The only outside
 * input is an ApplicationComponent, from which getUserDetails pulls the default Context and
 * ResourceRetriever for mappers that need user details. The Builder must be given that component
 * before build().
 */
package velrato.android.common.injection.component;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.conversion.WeightConverter;
import velrato.android.common.domain.db.banner.operation.InsertBanners;
import velrato.android.common.domain.db.checkinbarcode.operation.InsertCheckInBarcodes;
import velrato.android.common.domain.db.club.operation.ReplaceClubs;
import velrato.android.common.domain.db.clubfeatures.operation.ReplaceClubFeaturesForClubs;
import velrato.android.common.domain.db.clubgoal.operation.ReplaceClubGoalsForClub;
import velrato.android.common.domain.db.clubmember.ClubMemberDataMapper;
import velrato.android.common.domain.db.clubmember.ClubMemberInteractor;
import velrato.android.common.domain.db.clubmember.ClubMemberRepository;
import velrato.android.common.domain.db.clubmember.operation.InsertClubMembers;
import velrato.android.common.domain.db.clubsubscribedcontent.operation.ReplaceSubscribedContentForClubs;
import velrato.android.common.domain.db.customhomescreensettings.operation.ReplaceCustomHomeScreenSettings;
import velrato.android.common.domain.db.foodbarcode.FoodBarcodeDataMapper;
import velrato.android.common.domain.db.foodbarcode.operation.InsertFoodBarcodes;
import velrato.android.common.domain.db.fooddefinition.operation.InsertOrUpdateFoodDefinitions;
import velrato.android.common.domain.db.foodinstance.FoodInstanceDataMapper;
import velrato.android.common.domain.db.foodinstance.FoodInstanceRepository;
import velrato.android.common.domain.db.foodinstance.operation.InsertOrUpdateFoodInstances;
import velrato.android.common.domain.db.foodplan.operation.InsertFoodPlans;
import velrato.android.common.domain.db.foodportion.FoodPortionDataMapper;
import velrato.android.common.domain.db.navigationitem.operation.InsertNavigationItems;
import velrato.android.common.domain.db.user.operation.InsertUser;
import velrato.android.common.domain.model.banner.BannerMapper;
import velrato.android.common.domain.model.checkinbarcode.CheckInBarcodeMapper;
import velrato.android.common.domain.model.club.ClubMapper;
import velrato.android.common.domain.model.club.customhomescreensettings.CustomHomeScreenSettingsMapper;
import velrato.android.common.domain.model.club.feature.ClubFeatureMapper;
import velrato.android.common.domain.model.club.member.ClubMemberMapper;
import velrato.android.common.domain.model.club.navigationitem.NavigationItemMapper;
import velrato.android.common.domain.model.clubgoal.ClubGoalMapper;
import velrato.android.common.domain.model.clubsubscribedcontent.ClubSubscribedContentMapper;
import velrato.android.common.domain.model.foodbarcode.FoodBarcodeMapper;
import velrato.android.common.domain.model.fooddefinition.FoodDefinitionMapper;
import velrato.android.common.domain.model.foodinstance.FoodInstanceMapper;
import velrato.android.common.domain.model.foodplan.FoodPlanMapper;
import velrato.android.common.domain.model.foodportion.FoodPortionMapper;
import velrato.android.common.domain.model.user.UserMapper;
import velrato.android.common.presentation.resource.ResourceRetriever;

@DaggerGenerated
public final class DaggerDatabaseComponent {
    /**
     * Keeps no providers of its own, so two operations injected one after the other never share
     * mapper instances.
     */
    public static final class DatabaseComponentImpl implements DatabaseComponent {
        /**
         * This is used only through getUserDetails; injections that need no user details never
         * touch it.
         */
        public final ApplicationComponent applicationComponent;

        public DatabaseComponentImpl(ApplicationComponent applicationComponentParam) {
            this.applicationComponent = applicationComponentParam;
        }

        /**
         * Three fields of the operation are set: a FoodDefinitionMapper carrying its own
         * FoodPortionMapper, a separate FoodPortionMapper, and a FoodBarcodeMapper. The definition
         * mapper and the operation therefore hold two different portion-mapper instances.
         */
        @Override
        public void injectInsertOrUpdateFoodDefinitions(InsertOrUpdateFoodDefinitions insertOrUpdateFoodDefinitions) {
            FoodDefinitionMapper foodDefinitionMapper = new FoodDefinitionMapper();
            foodDefinitionMapper.foodPortionMapper = new FoodPortionMapper();
            getUserDetails();
            insertOrUpdateFoodDefinitions.foodDefinitionMapper = foodDefinitionMapper;
            insertOrUpdateFoodDefinitions.foodPortionMapper = new FoodPortionMapper();
            insertOrUpdateFoodDefinitions.foodBarcodeMapper = new FoodBarcodeMapper();
            FoodPortionDataMapper foodPortionDataMapper = new FoodPortionDataMapper();
            FoodInstanceDataMapper foodInstanceDataMapper = new FoodInstanceDataMapper();
            FoodInstanceMapper foodInstanceMapper = new FoodInstanceMapper();
            new FoodPortionMapper();
            foodInstanceDataMapper.foodInstanceMapper = foodInstanceMapper;
            FoodInstanceRepository foodInstanceRepository = new FoodInstanceRepository();
            FoodInstanceMapper repositoryMapper = new FoodInstanceMapper();
            new FoodPortionMapper();
            foodInstanceRepository.mapper = repositoryMapper;
            foodPortionDataMapper.foodInstanceDataMapper = foodInstanceDataMapper;
            new FoodBarcodeDataMapper();
        }

        /**
         * Single-mapper injections like this one just assign a fresh mapper and never reach into
         * applicationComponent.
         */
        @Override
        public void injectReplaceClubFeaturesForClubs(ReplaceClubFeaturesForClubs replaceClubFeaturesForClubs) {
            replaceClubFeaturesForClubs.mapper = new ClubFeatureMapper();
        }

        @Override
        public void injectInsertFoodBarcodes(InsertFoodBarcodes insertFoodBarcodes) {
            insertFoodBarcodes.mapper = new FoodBarcodeMapper();
        }

        @Override
        public void injectInsertClubMembers(InsertClubMembers insertClubMembers) {
            insertClubMembers.mapper = new ClubMemberMapper();
        }

        @Override
        public void injectInsertFoodPlans(InsertFoodPlans insertFoodPlans) {
            insertFoodPlans.mapper = new FoodPlanMapper();
        }

        @Override
        public void injectInsertCheckInBarcodes(InsertCheckInBarcodes insertCheckInBarcodes) {
            insertCheckInBarcodes.mapper = new CheckInBarcodeMapper();
        }

        /**
         * Only the operation's mapper field is assigned, with a new FoodInstanceMapper.
         */
        @Override
        public void injectInsertOrUpdateFoodInstances(InsertOrUpdateFoodInstances insertOrUpdateFoodInstances) {
            FoodInstanceMapper foodInstanceMapper = new FoodInstanceMapper();
            new FoodPortionMapper();
            insertOrUpdateFoodInstances.mapper = foodInstanceMapper;
        }

        /**
         * ClubGoalMapper needs user details, so this injection throws NullPointerException if the
         * application component returns a null default context or resource retriever.
         */
        @Override
        public void injectReplaceClubGoalsForClub(ReplaceClubGoalsForClub replaceClubGoalsForClub) {
            ClubGoalMapper clubGoalMapper = new ClubGoalMapper();
            clubGoalMapper.userDetails = getUserDetails();
            replaceClubGoalsForClub.clubGoalMapper = clubGoalMapper;
        }

        @Override
        public void injectInsertNavigationItems(InsertNavigationItems insertNavigationItems) {
            insertNavigationItems.mapper = new NavigationItemMapper();
        }

        @Override
        public void injectReplaceCustomHomeScreenSettings(ReplaceCustomHomeScreenSettings replaceCustomHomeScreenSettings) {
            replaceCustomHomeScreenSettings.mapper = new CustomHomeScreenSettingsMapper();
        }

        @Override
        public void injectInsertBanners(InsertBanners insertBanners) {
            insertBanners.mapper = new BannerMapper();
        }

        /**
         * getUserDetails builds a new object on each call, so insertUser.userDetails and the
         * repository's userDetails are separate instances made from the same context and
         * retriever. The operation receives an interactor wired to a ClubMemberDataMapper and a
         * ClubMemberRepository with its own ClubMemberMapper.
         */
        @Override
        public void injectInsertUser(InsertUser insertUser) {
            new UserMapper().userDetails = getUserDetails();
            insertUser.userDetails = getUserDetails();
            ClubMemberInteractor clubMemberInteractor = new ClubMemberInteractor();
            clubMemberInteractor.clubMemberDataMapper = new ClubMemberDataMapper();
            ClubMemberRepository clubMemberRepository = new ClubMemberRepository();
            clubMemberRepository.userDetails = getUserDetails();
            clubMemberRepository.mapper = new ClubMemberMapper();
            clubMemberInteractor.clubMemberRepository = clubMemberRepository;
            insertUser.clubMemberInteractor = clubMemberInteractor;
            new ClubMemberMapper();
        }

        /**
         * Only the mapper field is assigned, with a new ClubSubscribedContentMapper.
         */
        @Override
        public void injectReplaceSubscribedContentForClubs(ReplaceSubscribedContentForClubs replaceSubscribedContentForClubs) {
            ClubSubscribedContentMapper clubSubscribedContentMapper = new ClubSubscribedContentMapper();
            getUserDetails();
            replaceSubscribedContentForClubs.mapper = clubSubscribedContentMapper;
        }

        /**
         * The ClubMapper is wired as in ApplicationComponentImpl.clubRequester: a new feature
         * mapper and a new subscribed-content mapper.
         */
        @Override
        public void injectReplaceClubs(ReplaceClubs replaceClubs) {
            ClubMapper clubMapper = new ClubMapper();
            clubMapper.clubFeatureMapper = new ClubFeatureMapper();
            ClubSubscribedContentMapper clubSubscribedContentMapper = new ClubSubscribedContentMapper();
            getUserDetails();
            clubMapper.clubSubscribedContentMapper = clubSubscribedContentMapper;
            replaceClubs.mapper = clubMapper;
        }

        /**
         * Works like ApplicationComponentImpl.getUserDetails but goes through the component
         * interface, taking whatever getDefaultContext and resourceRetriever return there. A null
         * from either throws NullPointerException before the UserDetails is handed out.
         */
        public UserDetails getUserDetails() {
            UserDetails instance = new UserDetails();
            ApplicationComponent applicationComponent = this.applicationComponent;
            Context context = applicationComponent.getDefaultContext();
            Preconditions.checkNotNullFromComponent(context);
            instance.context = context;
            ResourceRetriever resourceRetriever = applicationComponent.resourceRetriever();
            Preconditions.checkNotNullFromComponent(resourceRetriever);
            instance.resourceRetriever = resourceRetriever;
            instance.weightConverter = new WeightConverter();
            return instance;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Unlike the application builder, this one offers a fluent setter as well as the public field.
     */
    public static final class Builder {
        public ApplicationComponent applicationComponent;

        /**
         * A missing application component throws IllegalStateException here rather than failing
         * later inside getUserDetails.
         */
        public DatabaseComponent build() {
            Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
            return new DatabaseComponentImpl(applicationComponent);
        }
        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
            return this;
        }

    }
}
