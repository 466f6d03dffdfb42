package pe.selriza.testing;

import org.junit.After;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.util.ReflectionHelpers;

import pe.selriza.app.io.database.MSAppDatabase;
import pe.selriza.app.io.service.MesaApiAdapter;
import pe.selriza.client.os.util.SessionStore;

/**
 * A job's test: the app started by Robolectric (MesaApp first) against a fresh backend
 * replacement, driven through its screens. The app's process-wide singletons are dropped after
 * each test, as a new process would start without them.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTestCase {

    protected final AppDriver app = new AppDriver();

    @After
    public void endProcess() {
        DefaultContextExtKt.stopKoin();
        MesaApiAdapter.reset();
        ReflectionHelpers.setStaticField(SessionStore.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(MSAppDatabase.class, "INSTANCE", null);
    }
}
