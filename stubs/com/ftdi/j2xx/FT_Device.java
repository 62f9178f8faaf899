// Stand-in for the FTDI D2XX driver for Android (com.ftdi.j2xx, a vendor jar no registry serves).
// One FTDI USB serial device. The member names are the short ones the hub code calls. Bytes the
// device sends are read from an in-memory queue: whatever feeds the stand-in (a test, a simulated
// hub) puts them there with receive(); no USB bulk reads are made.
package com.ftdi.j2xx;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.io.ByteArrayOutputStream;

public class FT_Device {
    /** Chip description: a = bcdDevice (chip family in the high byte), b = current bit mode. */
    public static class ChipInfo {
        public int a;
        public int b;
    }

    /** The open connection (null until opened). */
    public UsbDeviceConnection g;
    /** Bulk OUT endpoint (host to device). */
    public UsbEndpoint e;
    public final ChipInfo k = new ChipInfo();
    /** Interface index used as wIndex of control transfers (1-based). */
    public int o;

    final UsbDevice usbDevice;
    private final UsbManager usbManager;
    private final UsbInterface usbInterface;
    private Context context;
    private boolean open;
    private final ByteArrayOutputStream queue = new ByteArrayOutputStream();

    public FT_Device(Context context, UsbManager usbManager, UsbDevice usbDevice, UsbInterface usbInterface) {
        this.context = context;
        this.usbManager = usbManager;
        this.usbDevice = usbDevice;
        this.usbInterface = usbInterface;
        this.o = usbInterface == null ? 1 : usbInterface.getId() + 1;
        this.k.a = bcd(usbDevice);
        if (usbInterface != null) {
            for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(i);
                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && endpoint.getDirection() == UsbConstants.USB_DIR_OUT) e = endpoint;
            }
        }
    }

    /** "6.00" -> 0x0600. */
    private static int bcd(UsbDevice device) {
        try {
            String[] parts = device.getVersion().split("\\.");
            return (Integer.parseInt(parts[0], 16) << 8) | (parts.length > 1 ? Integer.parseInt(parts[1], 16) : 0);
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /** Opens the connection and claims the interface. */
    boolean open() {
        if (open) return true;
        g = usbManager == null ? null : usbManager.openDevice(usbDevice);
        open = g != null && (usbInterface == null || g.claimInterface(usbInterface, true));
        if (open) k.b = 0;
        return open;
    }

    /** isOpen */
    public boolean f() {
        return open;
    }

    /** close */
    public void a() {
        if (g != null) {
            if (usbInterface != null) g.releaseInterface(usbInterface);
            g.close();
        }
        open = false;
        synchronized (queue) {
            queue.reset();
        }
    }

    /** getQueueStatus: number of received bytes waiting to be read. */
    public int e() {
        synchronized (queue) {
            return open ? queue.size() : 0;
        }
    }

    /** read: takes up to length waiting bytes into data; returns how many. */
    public int g(int length, byte[] data) {
        synchronized (queue) {
            if (!open) return -1;
            byte[] waiting = queue.toByteArray();
            int n = Math.min(Math.min(length, data.length), waiting.length);
            System.arraycopy(waiting, 0, data, 0, n);
            queue.reset();
            queue.write(waiting, n, waiting.length - n);
            return n;
        }
    }

    /** setContext (after a re-enumeration). */
    public void i(Context context) {
        this.context = context;
    }

    /** Bytes the device sent: queued for e() and g(). */
    public void receive(byte[] bytes) {
        synchronized (queue) {
            queue.write(bytes, 0, bytes.length);
        }
    }
}
