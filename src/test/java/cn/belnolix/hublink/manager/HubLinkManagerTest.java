/*
 * Checks HubLinkManager from raw input to callbacks: a hub frame handed to onReceived must come
 * out as exactly one heart-rate result on a registered listener once the main looper runs, and
 * antenna-setting results must mark the items of a pending batch task. Both tests fill the
 * manager's listeners and pkgNumTaskTagMap fields directly, with no hub connection.
 */
package cn.belnolix.hublink.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import cn.belnolix.hublink.manager.base.task.HubLinkTask;
import cn.belnolix.hublink.manager.entity.AccessType;
import cn.belnolix.hublink.manager.impl.HubListener;
import cn.belnolix.hublink.protocol.antset.AntSetItem;
import cn.belnolix.hublink.protocol.result.AntSetResult902;
import cn.belnolix.hublink.protocol.result.HeartRateResult902;
import cn.belnolix.hublink.transport.net.Protocol2;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What a coach's hub session gets from the hub: the heart rates of the straps around it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HubLinkManagerTest {

    /** A hub frame (hub 7, mac aa:bb:cc:dd:ee:ff) with one ANT+ strap, device 0x012345, at 72 bpm. */
    private static final String FRAME =
            "7eab000000070001010028000000ffeeddccbbaa0101000f7801452301000000000000000048c407d67f";

    @Test
    public void aHeartRateFrameFromTheHubReachesTheListenersOnTheMainThread() {
        List<HeartRateResult902> heartRates = new ArrayList<>();
        // A dynamic proxy stands in for HubListener: it records heart-rate callbacks, answers
        // equals and hashCode by identity so the listener can sit in the manager's collection, and
        // returns null for every other call.
        HubListener listener = (HubListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{HubListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onDecodeHeartRateResult")) heartRates.add((HeartRateResult902) args[0]);
                    if (method.getName().equals("equals")) return proxy == args[0];
                    return method.getName().equals("hashCode") ? System.identityHashCode(proxy) : null;
                });
        HubLinkManager manager = new HubLinkManager();
        manager.listeners.add(listener);
        byte[] frame = new byte[FRAME.length() / 2];
        // Turns the hex text into bytes two characters at a time, so the array is half the
        // string's length.
        for (int i = 0; i < frame.length; i++) frame[i] = (byte) Integer.parseInt(FRAME.substring(2 * i, 2 * i + 2), 16);

        manager.onReceived(Protocol2.TCP, false, 1L, "hub", null, frame);
        // The test expects delivery on the main thread, so it runs the main looper's queued tasks
        // before checking what the listener received.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, heartRates.size());
        HeartRateResult902 hr = heartRates.get(0);
        assertEquals(Integer.valueOf(72), hr.heartRate);
        assertEquals(Long.valueOf(0x012345), hr.deviceId);
        assertEquals(7, hr.hubId);
        assertEquals("aa:bb:cc:dd:ee:ff", hr.hubMac);
        assertEquals(-60, hr.rssi);
    }

    @Test
    public void eachAntennaSettingResultMarksTheItemItAnswers() {
        HubLinkManager manager = new HubLinkManager();
        List<AntSetItem> items = new ArrayList<>();
        HubLinkTask batch = new HubLinkTask();
        batch.accessType = AccessType.SetAntParameter;
        // The batch is registered under package number -1 with the item list as its payload, so
        // each result can reach these items through pkgNumTaskTagMap.
        batch.pkgNum = -1;
        batch.payload = items;
        manager.pkgNumTaskTagMap.put(-1, batch);
        for (long deviceId : new long[]{0x012345, 0x012346}) {
            AntSetItem item = new AntSetItem();
            item.hubId = 7;
            item.deviceId = deviceId;
            item.deviceType = 120;
            item.transType = 1;
            items.add(item);
        }

        for (AntSetItem item : items) {
            AntSetResult902 result = new AntSetResult902();
            result.hubId = 7;
            result.deviceId = item.deviceId;
            result.deviceType = 120;
            result.transType = 1;
            // Each result carries the same hub, device id, device type and trans type as one of
            // the two items, and both items must end up marked successful.
            manager.onDecodeResult(Protocol2.TCP, null, null, result);
        }

        assertTrue(items.get(0).successful);
        assertTrue(items.get(1).successful);
    }
}
