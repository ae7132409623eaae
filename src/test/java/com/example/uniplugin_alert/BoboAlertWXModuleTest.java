/*
 * Robolectric tests that call BoboAlertWXModule's methods by name through a WXSDKInstance and keep
 * each JSON object passed to the callback in replies. setUp fakes a connected Wi-Fi network and
 * sets the broadcast property to 127.0.0.1. It also makes RxJava IO work run on the calling
 * thread, so every AirKiss datagram is sent inside call before the module listens. A device is
 * played either by a thread sending UDP datagrams to port 10000 (AirKiss) or by a socket bound to
 * port 7001 (ESPTouch). await then runs the main looper until enough replies arrive.
 */
package com.example.uniplugin_alert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.uniplugin_alert.model.AirKissEncoder;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The plug-in's jobs, called by name through the Weex host stand-in as WeexHostExample does. */
@RunWith(RobolectricTestRunner.class)
public class BoboAlertWXModuleTest {
    /**
     * Copy-on-write because the deviceAnswers thread reads it while the test thread polls its size
     * and callbacks add to it.
     */
    private final List<JSONObject> replies = new CopyOnWriteArrayList<>();
    private WXSDKInstance instance;

    @Before
    public void setUp() {
        System.setProperty("broadcast", "127.0.0.1");
        // The phone's Wi-Fi connection.
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setBSSID("18:fe:34:a1:b2:c3");
        // The WifiManager shadow now reports this connection, so getWifiName reads the SSID Home
        // from it.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // The name boboAlert is the one call passes to callModuleMethod; instance is the page the
        // module is created for.
        WXSDKEngine.registerModule("boboAlert", BoboAlertWXModule.class);
        instance = new WXSDKInstance(app);
        // On 127.0.0.1 the module would hear its own AirKiss datagrams (on a LAN they come from the
        // phone's address and are skipped), so they are all sent before it starts listening.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void tearDown() {
        // Restores the normal IO scheduler so the immediate one does not leak into later tests.
        RxJavaHooks.reset();
    }

    private void call(String method, String options) throws Exception {
        // Options are parsed from JSON text, and each callback payload is cast to JSONObject and
        // stored in arrival order.
        instance.callModuleMethod("boboAlert", method, JSON.parseObject(options), data -> replies.add((JSONObject) data));
    }

    /** Runs the main looper until count replies have come or millis have passed. */
    private void await(int count, long millis) throws Exception {
        // Wall-clock deadline, because idling the looper does not move real time and the sockets
        // work in real time.
        long end = System.currentTimeMillis() + millis;
        while (replies.size() < count && System.currentTimeMillis() < end) {
            // Runs main-thread work the module has posted, such as callbacks. The 20 ms sleep
            // gives the socket threads time between idles.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A device answering on UDP 10000 every 50 ms with these bytes until the module replies. */
    private void deviceAnswers(byte[] answer) {
        new Thread(() -> {
            try (DatagramSocket socket = new DatagramSocket()) {
                DatagramPacket packet = new DatagramPacket(answer, answer.length, InetAddress.getByName("127.0.0.1"), 10000);
                // Stops after 200 sends (about 10 s) or once any reply is recorded. The repeats
                // cover the time before the module's socket is listening.
                for (int i = 0; i < 200 && replies.isEmpty(); i++) {
                    socket.send(packet);
                    Thread.sleep(50);
                }
            } catch (Exception e) {
                // Only printed, so a send failure shows up as a missing reply when await times
                // out.
                e.printStackTrace();
            }
        }).start();
    }

    @Test
    public void show() throws Exception {
        call("show", "{}");
        // show answers within call, so no await is needed before reading the first reply.
        assertEquals("{\"titel\":\"test\"}", replies.get(0).toJSONString());
    }

    @Test
    public void getWifiName() throws Exception {
        call("getWifiName", "{}");
        // The expected SSID keeps the double quotes around Home.
        assertEquals("\"Home\"", replies.get(0).getString("ssid"));
    }

    @Test
    public void airkissReportsTheDeviceReply() throws Exception {
        call("airkiss", "{\"ssid\":\"Home\",\"pwd\":\"12345678\"}");
        // A one-byte datagram holding mRandomChar is taken as the device's answer and gives code
        // 1.
        deviceAnswers(new byte[]{(byte) AirKissEncoder.mRandomChar});
        await(1, 10000);
        assertEquals("{\"code\":1,\"massage\":\"连接成功\"}", replies.get(0).toJSONString());
    }

    @Test
    public void airkissReportsAnAllZeroReplyAsInterference() throws Exception {
        call("airkiss", "{\"ssid\":\"Home\",\"pwd\":\"12345678\"}");
        // Seven zero bytes give code 2 instead of success.
        deviceAnswers(new byte[7]);
        await(1, 10000);
        assertEquals(2, replies.get(0).getIntValue("code"));
    }

    @Test
    public void airkissCalledAgainListensAgain() throws Exception {
        call("airkiss", "{\"ssid\":\"Home\",\"pwd\":\"12345678\"}");
        // A second call made before any answer must still end in success when the device replies.
        call("airkiss", "{\"ssid\":\"Home\",\"pwd\":\"12345678\"}");
        deviceAnswers(new byte[]{(byte) AirKissEncoder.mRandomChar});
        await(1, 10000);
        assertEquals("{\"code\":1,\"massage\":\"连接成功\"}", replies.get(0).toJSONString());
    }

    /** The module's own wait for a reply is 150 s. */
    @Test
    public void airkissFailsWithoutReply() throws Exception {
        call("airkiss", "{\"ssid\":\"Home\",\"pwd\":\"12345678\"}");
        // Waits 170 s, past the module's 150 s timeout, before expecting code 0.
        await(1, 170000);
        assertEquals("{\"code\":0,\"massage\":\"连接失败\"}", replies.get(0).toJSONString());
    }

    @Test
    public void esptouchReportsTheDeviceReply() throws Exception {
        try (DatagramSocket device = new DatagramSocket(7001, InetAddress.getByName("127.0.0.1"))) {
            device.setSoTimeout(10000);
            call("esptouch", "{\"ssid\":\"Home\",\"pwd\":\"12345678\"}");
            DatagramPacket credentials = new DatagramPacket(new byte[100], 100);
            device.receive(credentials);
            // Six bytes sent back to the address the credentials came from.
            byte[] bssid = {0x18, (byte) 0xfe, 0x34, 0x00, 0x00, 0x01};
            device.send(new DatagramPacket(bssid, 6, credentials.getSocketAddress()));
            // One success from the listener, one from onPostExecute.
            await(2, 10000);
        }
        assertEquals(2, replies.size());
        assertEquals(1, replies.get(0).getIntValue("code"));
        assertEquals(1, replies.get(1).getIntValue("code"));
    }

    @Test
    public void cancelEsptouchStopsTheTask() throws Exception {
        try (DatagramSocket device = new DatagramSocket(7001, InetAddress.getByName("127.0.0.1"))) {
            device.setSoTimeout(10000);
            // The same flow with mode MULTICAST, then cancelled once the credentials have arrived.
            call("esptouch", "{\"ssid\":\"Home\",\"pwd\":\"12345678\",\"mode\":\"MULTICAST\"}");
            DatagramPacket credentials = new DatagramPacket(new byte[100], 100);
            device.receive(credentials);
            call("cancelEsptouch", "{}");
            // A device answer after the cancel is no longer heard.
            device.send(new DatagramPacket(new byte[6], 6, credentials.getSocketAddress()));
            // Only 2 s, since no second reply should come.
            await(2, 2000);
        }
        // A single success reply means the answer sent after the cancel produced nothing more.
        assertEquals(1, replies.size());
        assertEquals("{\"code\":1,\"massage\":\"连接成功\"}", replies.get(0).toJSONString());
    }
}
