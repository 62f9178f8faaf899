/*
 * Drives QNBleApi's licence check through validateAppId and reads the outcome from the static
 * sdkInitialized and lastStatus fields, while every callback message is appended to results. The
 * check compares the instance's appId with FeatureFlags.appId, then the running package with
 * allowedPackageNames, and marks the SDK initialised once both pass. A device call made before
 * that reports ERROR_NOT_INIT_SDK.
 */
package com.qn.device.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.qn.device.constant.CheckStatus;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import sdk.core.device.info.FeatureFlags;

/** The scale SDK's licence: it works only for the app id (and package) its config names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QNBleApiTest {

    private final List<String> results = new ArrayList<>();
    private final QNBleApi api = new QNBleApi(RuntimeEnvironment.getApplication());

    @After
    public void reset() {
        // FeatureFlags.appId and sdkInitialized are static, so without this reset one test's
        // licence would carry into the next.
        FeatureFlags.appId = "";
        QNBleApi.sdkInitialized = false;
    }

    @Test
    public void onlyTheLicensedAppIdAndPackageInitialiseTheSdk() {
        FeatureFlags.appId = "licensed";
        api.appId = "Licensed";                      // the check is exact
        api.validateAppId(results::add);
        assertFalse(QNBleApi.sdkInitialized);
        assertEquals(CheckStatus.ERROR_INVALIDATE_APP_ID, QNBleApi.lastStatus);

        api.appId = "licensed";
        api.allowedPackageNames.add("some.other.app");
        api.validateAppId(results::add);
        assertFalse(QNBleApi.sdkInitialized);
        assertEquals(CheckStatus.ERROR_PACKAGE_NAME, QNBleApi.lastStatus);

        api.allowedPackageNames.add(RuntimeEnvironment.getApplication().getPackageName());
        api.validateAppId(results::add);
        assertTrue(QNBleApi.sdkInitialized);
        // Each of the three validateAppId calls added one message, so index 2 is the reply to the
        // call that passed both checks.
        assertEquals("success", results.get(2));
    }

    @Test
    public void aScaleCannotBeUsedBeforeTheSdkIsInitialised() {
        api.appId = "not licensed";
        // Passing null shows that a failing check runs without a callback.
        api.validateAppId(null);

        api.disconnectDevice("C4:7F:51:00:00:01", results::add);

        assertEquals(CheckStatus.ERROR_NOT_INIT_SDK, QNBleApi.lastStatus);
        // The refused disconnect reports through its callback exactly once.
        assertEquals(1, results.size());
    }
}
