// Stand-in for the FTDI D2XX driver for Android (com.ftdi.j2xx, a vendor jar no registry serves).
// Finds FTDI devices among the attached USB devices and opens them. The member names are the
// D2XX library's (public API, and the internal fields the hub code reaches into).
package com.ftdi.j2xx;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.io.IOException;
import java.util.ArrayList;

public class D2xxManager {
    /** FTDI's USB vendor id. */
    public static final int FTDI_VENDOR_ID = 0x0403;
    public static final String ACTION_USB_PERMISSION = "com.ftdi.j2xx";

    public static class D2xxException extends IOException {
        public D2xxException(String message) {
            super(message);
        }
    }

    private static D2xxManager instance;
    /** The system's UsbManager. */
    public static UsbManager mUsbManager;
    /** Permission request intent for UsbManager.requestPermission. */
    public static PendingIntent mPendingIntent;
    private static Context context;

    /** The known devices. */
    public ArrayList<FT_Device> mFtdiDevices = new ArrayList<>();

    private D2xxManager() {
    }

    public static synchronized D2xxManager getInstance(Context ctx) throws D2xxException {
        if (ctx == null) throw new D2xxException("D2xxManager.getInstance: context is null");
        if (instance == null) {
            if (!updateContext(ctx)) throw new D2xxException("D2xxManager.getInstance: no USB service");
            instance = new D2xxManager();
        }
        return instance;
    }

    /** Takes the UsbManager and a permission intent from the context. */
    public static synchronized boolean updateContext(Context ctx) {
        if (ctx == null) return false;
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        mPendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName()),
                PendingIntent.FLAG_IMMUTABLE);
        return mUsbManager != null;
    }

    public boolean isFtDevice(UsbDevice device) {
        // Only the vendor id is compared, so any 0x0403 device counts. The D2XX library instead
        // checks the device against its table of supported vendor and product id pairs.
        return device != null && device.getVendorId() == FTDI_VENDOR_ID;
    }

    /** The known device on that USB device, or null. */
    public FT_Device findDevice(UsbDevice device) {
        synchronized (mFtdiDevices) {
            for (FT_Device ft : mFtdiDevices) if (ft.usbDevice.equals(device)) return ft;
        }
        return null;
    }

    /** Closes the devices still in the list (the detached ones) and empties it. */
    public void clearDevices() {
        synchronized (mFtdiDevices) {
            for (FT_Device ft : mFtdiDevices) if (ft.isOpen()) ft.close();
            mFtdiDevices.clear();
        }
    }

    /** Opens the known device at that index; null when there is none or it cannot be opened. */
    public FT_Device openByIndex(Context ctx, int index) {
        synchronized (mFtdiDevices) {
            if (index < 0 || index >= mFtdiDevices.size()) return null;
            FT_Device ft = mFtdiDevices.get(index);
            ft.setContext(ctx);
            return ft.open() ? ft : null;
        }
    }
}
