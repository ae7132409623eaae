package org.callalio.SlaapLekker;

import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhouyou.http.EasyHttp;

import org.callalio.SlaapLekker.Utils.ActivityUtil;
import org.callalio.SlaapLekker.Utils.ClickUtil;
import org.callalio.SlaapLekker.Utils.SharedPreferencesUtils;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;
import server.StandInServer;

/**
 * The app as the tests and the start run it (robolectric.properties names it): the backend
 * stand-in comes up once, on loopback, over a copy of the data folder (the system property "data",
 * else the example data), before App reads the settings that point it there.
 */
public class TestApp extends App {

    public static final File DATA;
    public static final StandInServer SERVER = new StandInServer();

    static {
        try {
            DATA = Files.createTempDirectory("standin").toFile();
            copy(new File(System.getProperty("data", "stubs/server/data")).toPath(), DATA.toPath());
            SERVER.start(DATA);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        System.setProperty("BaseUrl", SERVER.httpUrl());
        System.setProperty("WEBSERVER", SERVER.wsUrl());
    }

    /**
     * Each test starts the app as a new process would: no tap remembered from the test before
     * (whose clock ran on its own) and Butterknife taking taps (its re-enabling may have gone with
     * the old looper queue).
     */
    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", -10000L);
        ReflectionHelpers.setStaticField(ActivityUtil.class, "lastClickTime", -10000L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        super.onCreate();
    }

    /**
     * At a test's end the requests still on their way are let finish: their answers go with the
     * main looper that Robolectric resets next, and none reaches the next test.
     */
    @Override
    public void onTerminate() {
        Dispatcher d = EasyHttp.getOkHttpClient().dispatcher();
        try {
            for (int i = 0; i < 500 && d.runningCallsCount() + d.queuedCallsCount() > 0; i++) {
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        super.onTerminate();
    }

    /** Runs the main looper until every request made has answered. */
    public static void settle() {
        Dispatcher d = EasyHttp.getOkHttpClient().dispatcher();
        await(() -> d.runningCallsCount() + d.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Logs in as the login screen does (GETCODE, then LOGIN with the code the stand-in made) and
     * stores what it stores. With a serial, the account first binds that device as the record
     * screen does (BINDDEV), and its patient gets the example patient's data. Returns the token.
     */
    public static String signIn(String phone, String sn) throws IOException {
        post("/sms/get/code/" + phone, null, null);
        JsonObject account = post("/user/login", null, "{\"tele\":\"" + phone + "\",\"code\":\"" + SERVER.smsCode(phone) + "\"}").getAsJsonObject("account");
        String token = account.get("accessToken").getAsString();
        if (sn != null) {
            post("/add/device", token, "{\"sn\":\"" + sn + "\",\"name\":\"Anna\",\"sex\":\"1\",\"stature\":\"170\",\"weight\":\"60\",\"timezone\":\"GMT+08:00\",\"brithday\":\"1960-05-01\"}");
            int patient = SERVER.currentPatient(phone);
            File dir = new File(DATA, patient + "");
            if (!dir.exists()) {
                copy(new File(DATA, "1").toPath(), dir.toPath());
            }
            SharedPreferencesUtils.setPatientId(patient + "", getApplication());
            SharedPreferencesUtils.setNickName("Anna", getApplication());
        }
        SharedPreferencesUtils.setPhone(phone, getApplication());
        SharedPreferencesUtils.setUserId(account.get("id").getAsString(), getApplication());
        SharedPreferencesUtils.setToken(token, getApplication());
        return token;
    }

    private static JsonObject post(String path, String token, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.httpUrl() + path).openConnection();
        if (token != null) {
            c.setRequestProperty("accessToken", token);
        }
        if (json != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }
}
