package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the usb-serial-for-android stand-in: a one-port serial device whose other end is a Peer
 * registered in PEERS under the USB device name (e.g. a scale that answers "P" with the weight).
 * What the port writes goes to the peer; what the peer answers is what read returns. A port with no
 * peer reads nothing.
 */
public class PeerSerialDriver implements UsbSerialDriver {
    /** The device at the other end of the line: answers the bytes it is sent (null: nothing). */
    public interface Peer {
        byte[] answer(byte[] received);
    }

    public static final Map<String, Peer> PEERS = new ConcurrentHashMap<>();

    private final UsbDevice device;
    private final UsbSerialPort port = new PeerPort();

    PeerSerialDriver(UsbDevice device) {
        this.device = device;
    }

    @Override
    public UsbDevice getDevice() {
        return device;
    }

    @Override
    public List<UsbSerialPort> getPorts() {
        return Collections.singletonList(port);
    }

    private class PeerPort implements UsbSerialPort {
        private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
        private boolean open;

        @Override
        public UsbSerialDriver getDriver() {
            return PeerSerialDriver.this;
        }

        @Override
        public synchronized void open(UsbDeviceConnection connection) throws IOException {
            if (connection == null) {
                throw new IOException("no connection");
            }
            open = true;
        }

        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
            check();
        }

        @Override
        public synchronized void write(byte[] src, int timeoutMillis) throws IOException {
            check();
            Peer peer = PEERS.get(device.getDeviceName());
            byte[] answer = peer == null ? null : peer.answer(src.clone());
            if (answer != null) {
                pending.write(answer, 0, answer.length);
            }
        }

        @Override
        public synchronized int read(byte[] dest, int timeoutMillis) throws IOException {
            check();
            byte[] data = pending.toByteArray();
            int n = Math.min(data.length, dest.length);
            System.arraycopy(data, 0, dest, 0, n);
            pending.reset();
            pending.write(data, n, data.length - n);
            return n;
        }

        @Override
        public synchronized void close() throws IOException {
            check();
            open = false;
            pending.reset();
        }

        private synchronized void check() throws IOException {
            if (!open) {
                throw new IOException("port not open");
            }
        }
    }
}
