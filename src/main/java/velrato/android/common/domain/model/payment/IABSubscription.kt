/*
 * Maps each supported in-app billing subscription to its SKU string. The fitness and food SKUs are
 * literal strings here, while the coaching SKUs come from CoachMembership.Type. The companion
 * object holds two signature prefixes.
 */
package velrato.android.common.domain.model.payment

import velrato.android.common.domain.model.club.CoachMembership

/**
 * In App Billing subscription enum model of the different subscriptions that we support.
 */

enum class IABSubscription(val sku: String) {
    TEST_PURCHASED("android.test.purchased"),
    MONTHLY_FITNESS_PRO_MEMBERSHIP_SKU("virtuagym.fitness.subscription.month"),
    QUARTERLY_FITNESS_PRO_MEMBERSHIP_SKU("virtuagym.fitness.subscription.quarter"),
    YEARLY_FITNESS_PRO_MEMBERSHIP_SKU("virtuagym.fitness.subscription.year"),
    FREE_TRIAL_QUARTERLY_FITNESS_PRO_MEMBERSHIP_SKU("virtuagym.fitness.subscription.quarter.freetrial"),
    MONTHLY_FOOD_PRO_MEMBERSHIP_SKU("virtuagym.food.subscription.month"),
    QUARTERLY_FOOD_PRO_MEMBERSHIP_SKU("virtuagym.food.subscription.quarter"),
    YEARLY_FOOD_PRO_MEMBERSHIP_SKU("virtuagym.food.subscription.year"),
    /**
     * These three take androidTechnicalName from CoachMembership.Type, so their SKU follows
     * whatever that type defines rather than a string in this file.
     */
    MONTHLY_COACHING_SILVER_MEMBERSHIP_SKU(CoachMembership.Type.SILVER.androidTechnicalName),
    MONTHLY_COACHING_GOLD_MEMBERSHIP_SKU(CoachMembership.Type.GOLD.androidTechnicalName),
    MONTHLY_COACHING_DIAMOND_MEMBERSHIP_SKU(CoachMembership.Type.DIAMOND.androidTechnicalName);


    /**
     * As const val in the companion, both prefixes are read as
     * IABSubscription.SIGNATURE_PREFIX_... without an instance and are inlined into callers at
     * compile time.
     */
    companion object {
        const val SIGNATURE_PREFIX_PRO_SUBSCRIPTION = "user_id-"
        const val SIGNATURE_PREFIX_COACHING_MEMBERSHIP_SUBSCRIPTION = "club_id-"
    }

}
