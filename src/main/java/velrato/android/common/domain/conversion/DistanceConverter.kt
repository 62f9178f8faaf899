/*
 * Converts distances between kilometres and miles, and hands length conversions on to
 * LengthConverter.
 */
package velrato.android.common.domain.conversion

import velrato.android.common.domain.UserDetails
import javax.inject.Inject

/**
 * Converts distances between kilometres and miles (1.609344 km per mile), and lengths between
 * centimetres and inches.
 */
class DistanceConverter @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Divides by KM_PER_MILE, so 10 km gives about 6.214 miles; the next two functions are the
     * same conversion under other names.
     */
    fun kmToMiles(km: Float): Float = km / KM_PER_MILE

    fun kilometersToMiles(km: Float): Float = kmToMiles(km)

    fun convertKmToMiles(km: Float): Float = kmToMiles(km)

    fun milesToKm(miles: Float): Float = miles * KM_PER_MILE

    fun cmToInches(cm: Float): Float = LengthConverter.cmToInches(cm)

    fun inchesToCm(inches: Float): Float = LengthConverter.inchesToCm(inches)

    companion object {
        const val KM_PER_MILE = 1.609344f
    }
}
