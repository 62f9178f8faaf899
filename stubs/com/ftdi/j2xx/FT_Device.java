// Stand-in for the FTDI D2XX driver for Android (com.ftdi.j2xx, a vendor jar no registry serves).
// One FTDI USB serial device, under the D2XX library's member names. Bytes the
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
    /** Device description: bcdDevice holds the chip family in its high byte. */
    public static class FtDeviceInfoListNode {
        public int bcdDevice;
    }

    /** The open connection (null until opened). */
    public UsbDeviceConnection mUsbConnection;
    /** Bulk OUT endpoint (host to device). */
    public UsbEndpoint mBulkOutEndpoint;
    public final FtDeviceInfoListNode mDeviceInfoNode = new FtDeviceInfoListNode();
    /** Current bit mode. */
    public int mBitMode;
    /** Interface index used as wIndex of control transfers (1-based). */
    public int mInterfaceID;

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
        this.mInterfaceID = usbInterface == null ? 1 : usbInterface.getId() + 1;
        this.mDeviceInfoNode.bcdDevice = bcd(usbDevice);
        if (usbInterface != null) {
            for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(i);
                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && endpoint.getDirection() == UsbConstants.USB_DIR_OUT) mBulkOutEndpoint = endpoint;
            }
        }
    }

    /** "6.00" -> 0x0600. */
    private static int bcd(UsbDevice device) {
        try {
            String[] parts = device.getVersion().split("\\.");
            // A version of "6.10" gives 0x0610, and any string that fails to parse gives 0 rather
            // than failing construction.
            return (Integer.parseInt(parts[0], 16) << 8) | (parts.length > 1 ? Integer.parseInt(parts[1], 16) : 0);
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /** Opens the connection and claims the interface. */
    boolean open() {
        // Opening only opens the connection and claims the interface; unlike the D2XX library, no
        // bulk-in reader is started, since received bytes arrive only through receive().
        if (open) return true;
        mUsbConnection = usbManager == null ? null : usbManager.openDevice(usbDevice);
        open = mUsbConnection != null && (usbInterface == null || mUsbConnection.claimInterface(usbInterface, true));
        if (open) mBitMode = 0;
        return open;
    }

    public boolean isOpen() {
        return open;
    }

    public void close() {
        if (mUsbConnection != null) {
            if (usbInterface != null) mUsbConnection.releaseInterface(usbInterface);
            mUsbConnection.close();
        }
        open = false;
        synchronized (queue) {
            queue.reset();
        }
    }

    /** Number of received bytes waiting to be read. */
    public int getQueueStatus() {
        synchronized (queue) {
            return open ? queue.size() : 0;
        }
    }

    /** Takes up to length waiting bytes into data; returns how many. */
    public int read(byte[] data, int length) {
        // This returns at once with whatever is queued, possibly 0 bytes, whereas the D2XX read
        // waits up to its read timeout for length bytes.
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

    /** After a re-enumeration. */
    public boolean setContext(Context context) {
        this.context = context;
        return context != null;
    }

    /** Bytes the device sent: queued for getQueueStatus() and read(). */
    public void receive(byte[] bytes) {
        synchronized (queue) {
            queue.write(bytes, 0, bytes.length);
        }
    }
}
