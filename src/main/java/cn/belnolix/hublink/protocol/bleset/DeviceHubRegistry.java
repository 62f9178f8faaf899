/*
 * Tracks hubs and BLE devices in two static concurrent maps whose string keys contain "h" or "d"
 * followed by an id. bindDeviceToHub uses a connection result to attach a device to its hub or
 * detach it. getDevice fetches a device by id. Both lookups go through findValues or findKeys,
 * which match keys by substring, not equality.
 */
package cn.belnolix.hublink.protocol.bleset;

import cn.belnolix.hublink.protocol.result.BleConnectedResult902;

import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceHubRegistry {
    public static final ConcurrentHashMap hubs;
    public static final ConcurrentHashMap devices;
    static {
        hubs = new ConcurrentHashMap(16);
        devices = new ConcurrentHashMap(16);
    }

    /**
     * Lookups match by substring, so "h1" also matches "h12". When several keys match, the first
     * entry in the map's iteration order is used.
     */
    public static void bindDeviceToHub(BleConnectedResult902 connected) {
        // A hub id of 0 or a missing device id is ignored, as is a null result.
        if (connected == null || connected.hubId == 0 || connected.deviceId == null) {
            return;
        }
        
        int hubId = connected.hubId;
        int connectedResult = connected.connectResult;
        Hub hub = null;
        Iterator hubIterator = findValues("h" + hubId, hubs).iterator();
        if (hubIterator.hasNext()) {
            hub = (Hub) hubIterator.next();
        }
        BleDevice targetDevice = null;
        Iterator deviceIterator = findValues("d" + connected.deviceId, devices).iterator();
        if (deviceIterator.hasNext()) {
            targetDevice = (BleDevice) deviceIterator.next();
        }
        if (hub == null || targetDevice == null) {
            return;
        }
        
        // Only a result of 1 counts as connected. Any other value detaches the device and clears
        // its hub link.
        if (connectedResult == 1) {
            targetDevice.hub = hub;
            targetDevice.connected = true;
        } else {
            targetDevice.hub = null;
            targetDevice.connected = false;
        }
        
    }

    /**
     * All matching keys are visited and the last one wins. For example, "d12" matches both "d12"
     * and "d123", and the one returned depends on iteration order. It returns null when nothing
     * matches.
     */
    public static BleDevice getDevice(long deviceId) {
        Iterator keyIterator = findKeys("d" + deviceId, devices).iterator();
        BleDevice device = null;
        while (keyIterator.hasNext()) {
            String key = (String) keyIterator.next();
            device = (BleDevice)devices.get(key);
        }
        return device;
    }

    public static Vector findValues(String search, ConcurrentHashMap map) {
        Vector found = new Vector();
        Iterator iterator = map.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = (Map.Entry) iterator.next();
            // This is a substring test on the key, so the search string can sit anywhere in it.
            if (entry.getKey().indexOf(search) > -1) {
                found.add(entry.getValue());
            }
        }

        return found;
    }

    public static Vector findKeys(String search, ConcurrentHashMap map) {
        Vector found = new Vector();
        Iterator iterator = map.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = (Map.Entry) iterator.next();
            if (entry.getKey().indexOf(search) > -1) {
                found.add(entry.getKey());
            }
        }

        return found;
    }
}
