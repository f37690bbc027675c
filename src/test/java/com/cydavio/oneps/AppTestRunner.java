package com.cydavio.oneps;

import backend.BackendServer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric as the host: before each test's Application starts, the backend stand-in runs on
 * 127.0.0.1 and RetrofitUrlManager's global domain points every request at it. Robolectric keeps
 * static state between tests, so the once-per-process singletons of the app start afresh.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public static BackendServer backend;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    public static synchronized String backendUrl() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        return backend.getBaseUrl();
    }

    /** Tests read AppTestRunner.backend, so the runner and the server are shared with the sandbox. */
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(AppTestRunner.class).doNotAcquirePackage("backend.").build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        Class<?> urlManager = loader.loadClass("me.jessyan.retrofiturlmanager.RetrofitUrlManager");
        Object manager = urlManager.getMethod("getInstance").invoke(null);
        urlManager.getMethod("setGlobalDomain", String.class).invoke(manager, backendUrl());
        Class<?> xad = loader.loadClass("com.bravenix.commercialization.XAd");
        setStatic(xad, xad.getField("INSTANCE").get(null), "mHasInitialized", false);
        setStatic(loader.loadClass("com.cydavio.oneps.uappad.loader.AdSdkInitializer"), null, "initialized", false);
        Class<?> bus = loader.loadClass("org.simple.eventbus.EventBus");
        setStatic(bus, null, "defaultBus", bus.getConstructor().newInstance());
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    static void setStatic(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
