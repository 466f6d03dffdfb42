package pe.selriza.testing;

import android.widget.EditText;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import pe.selriza.R;
import pe.selriza.app.io.database.MSAppDatabase;
import pe.selriza.app.io.service.MesaApiAdapter;
import pe.selriza.app.ui.activity.main.bus.ScrollBus;
import pe.selriza.app.ui.activity.main.location.AddressBus;
import pe.selriza.app.ui.activity.main.location.ListenBus;
import pe.selriza.app.ui.activity.main.location.TypeBus;
import pe.selriza.client.MesaApp;
import pe.selriza.client.os.util.SessionStore;

/**
 * A job's test: the app started by Robolectric (MesaApp first) against a fresh backend
 * replacement, driven through its screens. The app's process-wide singletons are dropped after
 * each test, as a new process would start without them.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTestCase {

    protected final AppDriver app = new AppDriver();

    /** Starts the app from the launcher and logs in with e-mail and password, as a user does. */
    protected void logIn(String email, String password) {
        app.launch();
        app.settle();
        app.tap("Ingresar con e-mail");
        ((EditText) app.current().findViewById(R.id.user_email)).setText(email);
        ((EditText) app.current().findViewById(R.id.user_password)).setText(password);
        app.tap("Ingresar");
    }

    /**
     * The app's process is killed and started again (MesaApp.onCreate runs anew), keeping what the
     * app stored on the device; the launcher is not tapped.
     */
    protected void restartApp() {
        app.closeAll();
        endProcess();
        MesaApp mesa = (MesaApp) RuntimeEnvironment.getApplication();
        mesa.setLoaderComplete(false);
        mesa.onCreate();
    }

    /**
     * The backend replacement's state, for a test to set up or check: GET /_stub/{part} (settings,
     * tracking), or POST "key=value" fields to /_stub/settings.
     */
    protected String backendState(String part, String... fields) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("selriza.server") + "/_stub/" + part).openConnection();
            if (fields.length > 0) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(String.join("&", fields).getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Each start of the app has the Facebook SDK ask Play services' advertising-id service, which
     * never connects here, on one of AsyncTask's threads; it would wait forever, and after some
     * twenty starts no AsyncTask of the app could run. The wait is interrupted (the SDK then goes on
     * without the id).
     */
    @After
    public void releaseFacebookWaits() {
        Thread.getAllStackTraces().forEach((thread, stack) -> {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith("com.facebook.internal.AttributionIdentifiers")) {
                    thread.interrupt();
                    break;
                }
            }
        });
    }

    @After
    public void endProcess() {
        DefaultContextExtKt.stopKoin();
        MesaApiAdapter.reset();
        ReflectionHelpers.setStaticField(SessionStore.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(MSAppDatabase.class, "INSTANCE", null);
        // The event buses: screens of an earlier test still listen on them.
        for (Class<?> bus : new Class<?>[] {AddressBus.class, ListenBus.class, TypeBus.class, ScrollBus.class}) {
            ReflectionHelpers.setStaticField(bus, "instance", null);
        }
        // Butterknife's click debouncer: a test that failed inside a click leaves clicks off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }
}
