// Stand-in for the FTDI D2XX driver for Android (com.ftdi.j2xx, a vendor jar no registry serves).
// Finds FTDI devices among the attached USB devices and opens them. The member names are the
// short ones the hub code calls (g: UsbManager, d: permission intent / isFtDevice, ...).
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
    public static UsbManager g;
    /** Permission request intent for UsbManager.requestPermission. */
    public static PendingIntent d;
    private static Context context;

    /** The known devices. */
    public ArrayList<FT_Device> a = new ArrayList<>();

    private D2xxManager() {
    }

    public static synchronized D2xxManager getInstance(Context ctx) throws D2xxException {
        if (ctx == null) throw new D2xxException("D2xxManager.getInstance: context is null");
        if (instance == null) {
            if (!h(ctx)) throw new D2xxException("D2xxManager.getInstance: no USB service");
            instance = new D2xxManager();
        }
        return instance;
    }

    /** updateContext: takes the UsbManager and a permission intent from the context. */
    public static synchronized boolean h(Context ctx) {
        if (ctx == null) return false;
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        g = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        d = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName()),
                PendingIntent.FLAG_IMMUTABLE);
        return g != null;
    }

    /** isFtDevice */
    public static boolean d(UsbDevice device) {
        return device != null && device.getVendorId() == FTDI_VENDOR_ID;
    }

    /** The known device on that USB device, or null. */
    public FT_Device c(UsbDevice device) {
        synchronized (a) {
            for (FT_Device ft : a) if (ft.usbDevice.equals(device)) return ft;
        }
        return null;
    }

    /** clearDevices: closes the devices still in the list (the detached ones) and empties it. */
    public void b() {
        synchronized (a) {
            for (FT_Device ft : a) if (ft.f()) ft.a();
            a.clear();
        }
    }

    /** Opens the first known device; null when there is none or it cannot be opened. */
    public FT_Device f(Context ctx) {
        synchronized (a) {
            if (a.isEmpty()) return null;
            FT_Device ft = a.get(0);
            ft.i(ctx);
            return ft.open() ? ft : null;
        }
    }
}
