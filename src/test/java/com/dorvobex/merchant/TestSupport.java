package com.dorvobex.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.androidquery.callback.AbstractAjaxCallback;
import com.dorvobex.merchant.activity.main.Main_Activity_;
import com.dorvobex.merchant.activity.merchant.MerchantLogin_Activity_;
import com.dorvobex.merchant.config.ApiUrls;
import com.dorvobex.merchant.config.AppConfig;
import com.dorvobex.merchant.helper.AppUtils;
import com.dorvobex.merchant.http.entity.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Test helpers: the backend stand-in, the phone, the merchant's login, dialogs and waiting on the paused main looper. */
public final class TestSupport {

    public static final String SERVICE = "https://app.merchant-service.example";
    public static final String IMEI = "864209031234567";

    static {
        BackendServer.startWithProxy();
    }

    private TestSupport() {
    }

    /** Starts the backend stand-in once per JVM and sends every http:// request to it, AQuery's too. */
    public static BackendServer startServer() {
        BackendServer server = BackendServer.startWithProxy();
        // AQuery fetches images with its own HttpClient, which ignores http.proxyHost: point it at the stand-in too.
        try {
            Method getClient = AbstractAjaxCallback.class.getDeclaredMethod("getClient");
            getClient.setAccessible(true);
            ((DefaultHttpClient) getClient.invoke(null)).getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                    new HttpHost("127.0.0.1", server.port()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** The backend stand-in, back at its seed state. */
    public static BackendServer freshServer() {
        BackendServer server = startServer();
        try {
            server.reset();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** The stand-in at its seed, and a phone with an IMEI on which nobody is logged in. */
    public static Application phone() {
        freshServer();
        // AQuery queues image loads per url in a static map; one left in flight by an earlier test would hold
        // its url there, and later loads of that url would wait on it for good.
        AbstractAjaxCallback.cancel();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
        AppUtils.clearLoginInfo(app);
        return app;
    }

    /** Runs body with the network down (http and https requests go to a closed port), then points them at the stand-in again. */
    public static void offline(Runnable body) {
        closing(body, "http.proxyPort", "https.proxyPort");
    }

    /** Runs body with plain http:// down: only https:// requests reach the stand-in. */
    public static void plainHttpDown(Runnable body) {
        closing(body, "http.proxyPort");
    }

    private static void closing(Runnable body, String... proxyPorts) {
        Map<String, String> ports = new HashMap<>();
        try (ServerSocket closed = new ServerSocket(0)) {
            for (String key : proxyPorts) {
                ports.put(key, System.getProperty(key));
                System.setProperty(key, String.valueOf(closed.getLocalPort()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try {
            body.run();
        } finally {
            ports.forEach(System::setProperty);
        }
    }

    /** A request to the stand-in from outside the app (a member's phone, or a look at its state); POSTs the JSON body when set. */
    public static JsonObject http(String url, String body, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            if (token != null) {
                c.setRequestProperty("accessToken", token);
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestMethod("POST");
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream os = c.getOutputStream()) {
                    os.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            } finally {
                c.disconnect();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A merchant's login at the stand-in, from outside the app: its reply. */
    public static JsonObject loginMerchant(String account, String password) {
        return http(SERVICE + "/merchantuser/login.do",
                "{\"username\":\"" + account + "\",\"password\":\"" + password + "\",\"deviceCode\":\"" + IMEI + "\"}", null);
    }

    /** A consumer logs in at the stand-in and the session is stored as the app stores it (for screens reached when logged in). */
    public static JsonObject loggedIn(String phone, String password) {
        JsonObject r = http(SERVICE + "/user/login.do", "{\"phone\":\"" + phone + "\",\"password\":\"" + password + "\",\"imei\":\""
                + AppConfig.getOrCreateUuid() + "\"}", null);
        assertEquals(r.toString(), 0, r.get("code").getAsInt());
        AppUtils.saveLoginInfo(r.get("accessToken").getAsString(), new Gson().fromJson(r.get("userInfo"), UserInfo.class));
        return r;
    }

    /**
     * The merchant of merchantToken offers a template on this phone (h5GetTargetTicket) and the member of memberToken
     * ("" for a new anonymous one) claims it through the give code's URL; the claim's reply.
     */
    public static JsonObject claimGive(String merchantToken, String memberToken, int type, String templateId, String value) {
        JsonObject offer = http(SERVICE + "/ticket/h5GetTargetTicket.do",
                "{\"ticketId\":\"" + templateId + "\",\"deviceCode\":\"" + IMEI + "\"}", merchantToken);
        assertEquals(offer.toString(), 0, offer.get("code").getAsInt());
        JsonObject claimed = http(ApiUrls.CARD_GAIN_URL + "/" + type + "/" + templateId + "/" + IMEI + "/"
                + offer.get("serverCurrentTime").getAsLong() + "/" + value, null, memberToken);
        assertEquals(claimed.toString(), 0, claimed.get("code").getAsInt());
        return claimed;
    }

    /** Types account and password into the merchant login screen and taps login; the screen. */
    public static MerchantLogin_Activity_ login(String account, String password) {
        MerchantLogin_Activity_ screen = Robolectric.buildActivity(MerchantLogin_Activity_.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_merchant_login_acount)).setText(account);
        ((EditText) screen.findViewById(R.id.et_merchant_login_password)).setText(password);
        screen.findViewById(R.id.bun_merchant_login).performClick();
        return screen;
    }

    /** Logs the seed merchant in through the login screen and opens the home screen it starts. */
    public static Main_Activity_ home() {
        return homeScreen().get();
    }

    public static ActivityController<Main_Activity_> homeScreen() {
        login("shop001", "shop123456");
        return Robolectric.buildActivity(Main_Activity_.class, next(Main_Activity_.class)).setup();
    }

    /** Waits for the next screen started, which must be of that class. */
    public static Intent next(Class<?> screen) {
        Intent[] next = new Intent[1];
        assertTrue("no screen started", waitUntil(
                () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000));
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The latest dialog once it is showing and holds that view id. */
    public static Dialog dialogWith(int id) {
        Dialog[] d = new Dialog[1];
        assertTrue("no dialog with that view", waitUntil(() -> {
            d[0] = ShadowDialog.getLatestDialog();
            return d[0] != null && d[0].isShowing() && d[0].findViewById(id) != null;
        }, 6000));
        return d[0];
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Types the value into an input dialog and confirms it. */
    public static void enter(Dialog dialog, String value) {
        ((EditText) dialog.findViewById(R.id.dialogEtInput)).setText(value);
        dialog.findViewById(R.id.dialogBunConfirm).performClick();
    }

    /** Waits up to millis for the latest toast to read text. */
    public static void waitToast(String text, long millis) {
        boolean shown = waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), millis);
        assertTrue("toast " + text + ", last " + ShadowToast.getTextOfLatestToast(), shown);
    }

    /** Runs the main looper, its clock moving 20 ms a step, and sleeps 20 ms a step until cond holds or millis have passed. */
    public static boolean waitUntil(BooleanSupplier cond, long millis) {
        long end = System.nanoTime() + millis * 1_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (cond.getAsBoolean()) {
                return true;
            }
            if (System.nanoTime() >= end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return cond.getAsBoolean();
            }
        }
    }
}
