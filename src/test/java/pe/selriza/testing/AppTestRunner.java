package pe.selriza.testing;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

import stubs.backend.Backend;

/**
 * Robolectric with the backend replacement: before each test a fresh backend (the data file's
 * state) listens on one port for the whole run, and the app's base URLs point at it.
 */
public class AppTestRunner extends RobolectricTestRunner {

    private static Backend backend;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        restartBackend();
        // As Android does, the manifest's content providers (Firebase's init provider among them)
        // are created before the Application; Robolectric leaves this off unless asked.
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /** The app reads the backend's address once, so a restarted backend keeps the port. */
    static synchronized void restartBackend() {
        int port = 0;
        if (backend != null) {
            port = backend.port();
            backend.stop();
        }
        backend = Backend.start(port);
        System.setProperty("selriza.server", backend.url());
    }
}
