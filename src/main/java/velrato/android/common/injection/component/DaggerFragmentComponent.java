/*
 * Injects three fragment types, pulling shared services from an ApplicationComponent and a
 * Lifecycle from a FragmentModule. The Lifecycle is memoized per component with DoubleCheck, so
 * every CalendarPagePresenter injected by one component gets the same Lifecycle. Adapters, image
 * loaders, presenters, buses and date formatters are created new for each injection. Both the
 * module and the application component must be given to the Builder before build().
 */
package velrato.android.common.injection.component;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import velrato.android.common.domain.conversion.DateFormatter;
import velrato.android.common.domain.conversion.DimensionConverter;
import velrato.android.common.domain.url.PlatformUrl;
import velrato.android.common.injection.module.FragmentModule;
import velrato.android.common.injection.module.FragmentModule_ProvidesLifecycleFactory;
import velrato.android.common.presentation.image.loader.ImageLoader;
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar._page.CalendarPageBus;
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar._page.presenter.CalendarPagePresenter;
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar._page.view.CalendarPageFragment;
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionAdapter;
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionFragment;
import velrato.android.common.presentation.widget.fragment.carousel.CarouselFragment;

import javax.inject.Provider;

@DaggerGenerated
public final class DaggerFragmentComponent {
    public static final class FragmentComponentImpl implements FragmentComponent {
        public final ApplicationComponent applicationComponent;

        public Provider<Lifecycle> providesLifecycleProvider;

        /**
         * The module itself is not kept; it is reached only through the memoized Lifecycle
         * provider, whose factory runs on the first get().
         */
        public FragmentComponentImpl(FragmentModule fragmentModuleParam, ApplicationComponent applicationComponentParam) {
            this.applicationComponent = applicationComponentParam;
            this.providesLifecycleProvider = DoubleCheck.provider(new FragmentModule_ProvidesLifecycleFactory(fragmentModuleParam));
        }

        /**
         * The ImageLoader is built on the application context rather than the fragment's, and it
         * gets a fresh PlatformUrl from the application component. A null from either source
         * throws NullPointerException before the fragment is touched.
         */
        @Override
        public void injectBottomSheetFilterOptionFragment(BottomSheetFilterOptionFragment fragment) {
            BottomSheetFilterOptionAdapter adapter = new BottomSheetFilterOptionAdapter();
            ApplicationComponent applicationComponent = this.applicationComponent;
            Context context = applicationComponent.getApplicationContext();
            Preconditions.checkNotNullFromComponent(context);
            ImageLoader imageLoader = new ImageLoader(context);
            PlatformUrl platformUrl = applicationComponent.platformUrl();
            Preconditions.checkNotNullFromComponent(platformUrl);
            imageLoader.platformUrl = platformUrl;
            adapter.imageLoader = imageLoader;
            fragment.adapter = adapter;
        }

        /**
         * Each page gets its own CalendarPageBus, so presenters of different pages share no bus
         * through this component; they share only the Lifecycle.
         */
        @Override
        public void injectCalendarPageFragment(CalendarPageFragment fragment) {
            CalendarPagePresenter presenter = new CalendarPagePresenter();
            presenter.lifecycle = providesLifecycleProvider.get();
            presenter.bus = new CalendarPageBus();
            fragment.presenter = presenter;
            fragment.dateFormatter = new DateFormatter();
        }

        /**
         * The converter comes from the application component, which builds a new one per call; a
         * null result throws NullPointerException.
         */
        @Override
        public void injectCarouselFragment(CarouselFragment fragment) {
            DimensionConverter dimensionConverter = applicationComponent.dimensionConverter();
            Preconditions.checkNotNullFromComponent(dimensionConverter);
            fragment.dimensionConverter = dimensionConverter;
        }

        /**
         * Both reset and release have empty bodies, so the memoized Lifecycle is kept when they
         * are called.
         */
        @Override
        public void reset() {}

        @Override
        public void release() {}
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public FragmentModule fragmentModule;

        public ApplicationComponent applicationComponent;

        /**
         * A missing module or application component throws IllegalStateException naming the
         * missing class.
         */
        public FragmentComponent build() {
            Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
            Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
            return new FragmentComponentImpl(fragmentModule, applicationComponent);
        }
        public Builder fragmentModule(FragmentModule fragmentModule) {
            this.fragmentModule = fragmentModule;
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
            return this;
        }

    }
}
