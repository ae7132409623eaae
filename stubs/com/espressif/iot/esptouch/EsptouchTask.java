// Stand-in for Espressif's ESPTouch library (not served): not the ESPTouch protocol; it sends the credentials as UDP datagrams to the broadcast setting and reports the device that answers.
package com.espressif.iot.esptouch;

import android.content.Context;

import com.espressif.iot.esptouch.util.ByteUtil;
import com.espressif.iot.esptouch.util.EspNetUtil;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * Once a second it sends one datagram to port 7001 of the address in the system property
 * "broadcast" (255.255.255.255 if unset): SSID length, SSID, password length, password, BSSID (6
 * bytes). A device answers to the sending address and port with its own BSSID (6 bytes). Without
 * an answer within 30 s the result is not suc; interrupt() ends the wait with a cancelled result.
 */
public class EsptouchTask implements IEsptouchTask {
    private static final int PORT = 7001;
    private static final int TIMEOUT = 30000;
    private final byte[] mData;
    private IEsptouchListener mListener;
    private volatile DatagramSocket mSocket;
    private volatile boolean mInterrupted;

    public EsptouchTask(String apSsid, String apBssid, String apPassword, Context context) {
        this(ByteUtil.getBytesByString(apSsid), EspNetUtil.parseBssid2bytes(apBssid), ByteUtil.getBytesByString(apPassword), context);
    }

    public EsptouchTask(byte[] apSsid, byte[] apBssid, byte[] apPassword, Context context) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(apSsid.length);
        out.write(apSsid, 0, apSsid.length);
        out.write(apPassword.length);
        out.write(apPassword, 0, apPassword.length);
        out.write(apBssid, 0, apBssid.length);
        mData = out.toByteArray();
    }

    /** ESPTouch's multicast mode has no counterpart here: both modes send to the broadcast setting. */
    public void setPackageBroadcast(boolean broadcast) {
    }

    public void setEsptouchListener(IEsptouchListener listener) {
        mListener = listener;
    }

    public IEsptouchResult executeForResult() {
        return executeForResults(1).get(0);
    }

    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        List<IEsptouchResult> results = new ArrayList<>();
        try (DatagramSocket socket = new DatagramSocket()) {
            mSocket = socket;
            if (mInterrupted) {
                socket.close();
            }
            socket.setBroadcast(true);
            socket.setSoTimeout(1000);
            DatagramPacket packet = new DatagramPacket(mData, mData.length, InetAddress.getByName(System.getProperty("broadcast", "255.255.255.255")), PORT);
            long end = System.currentTimeMillis() + TIMEOUT;
            while (results.size() < expectTaskResultCount && System.currentTimeMillis() < end) {
                socket.send(packet);
                byte[] buf = new byte[6];
                DatagramPacket reply = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(reply);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                IEsptouchResult result = new Result(true, false, String.format("%02x:%02x:%02x:%02x:%02x:%02x", buf[0], buf[1], buf[2], buf[3], buf[4], buf[5]), reply.getAddress());
                results.add(result);
                if (mListener != null) {
                    mListener.onEsptouchResultAdded(result);
                }
            }
        } catch (Exception e) {
            // interrupt() closes the socket, which ends a send or receive here.
        }
        if (results.isEmpty()) {
            results.add(new Result(false, mInterrupted, null, null));
        }
        return results;
    }

    public void interrupt() {
        mInterrupted = true;
        DatagramSocket socket = mSocket;
        if (socket != null) {
            socket.close();
        }
    }

    private static class Result implements IEsptouchResult {
        private final boolean mSuc;
        private final boolean mCancelled;
        private final String mBssid;
        private final InetAddress mAddress;

        Result(boolean suc, boolean cancelled, String bssid, InetAddress address) {
            mSuc = suc;
            mCancelled = cancelled;
            mBssid = bssid;
            mAddress = address;
        }

        public boolean isSuc() {
            return mSuc;
        }

        public boolean isCancelled() {
            return mCancelled;
        }

        public String getBssid() {
            return mBssid;
        }

        public InetAddress getInetAddress() {
            return mAddress;
        }
    }
}
