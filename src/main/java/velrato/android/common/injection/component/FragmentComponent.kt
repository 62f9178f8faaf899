/*
 * Declares a Dagger component, scoped with FragmentScope, that injects three fragment types. It
 * also carries a no-op inject() plus reset and release hooks.
 */
package velrato.android.common.injection.component

import dagger.Component
import velrato.android.common.injection.scope.FragmentScope
import velrato.android.common.presentation.widget.bottomsheet.monthcalendar._page.view.CalendarPageFragment
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionFragment
import velrato.android.common.presentation.widget.fragment.carousel.CarouselFragment

@FragmentScope
@Component
interface FragmentComponent {

    fun injectCalendarPageFragment(calendarPageFragment: CalendarPageFragment)

    fun injectBottomSheetFilterOptionFragment(bottomSheetFilterOptionFragment: BottomSheetFilterOptionFragment)

    fun injectCarouselFragment(carouselFragment: CarouselFragment)

    /** The equipment filter sheet has nothing injected; it asks the component all the same. */
    fun inject() {}

    /**
     * Unlike inject(), reset and release have no body, so every implementation must provide them.
     */
    fun reset()

    fun release()
}
