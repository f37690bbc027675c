// Stand-in for the tag-based event bus (org.simple.eventbus); written from its callers here.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Delivers a posted event, through the main thread's Handler after the posting code has returned,
 * to every registered @Subscriber method whose tag matches and whose single parameter type accepts
 * the event.
 */
public class EventBus {

    // Not final, so a test host can start each test with a fresh bus.
    private static EventBus defaultBus = new EventBus();

    private final List<Subscription> subscriptions = new ArrayList<>();

    public static EventBus getDefault() {
        return defaultBus;
    }

    /**
     * Scans the declared methods of the object's class and its superclasses.
     */
    public synchronized void register(Object target) {
        unregister(target);
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Subscriber subscriber = method.getAnnotation(Subscriber.class);
                if (subscriber != null && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    subscriptions.add(new Subscription(target, method, subscriber.tag()));
                }
            }
        }
    }

    public synchronized void unregister(Object target) {
        for (int i = subscriptions.size() - 1; i >= 0; i--) {
            if (subscriptions.get(i).target == target) {
                subscriptions.remove(i);
            }
        }
    }

    /** Reaches the subscribers registered at the time of posting, later on the main thread. */
    public void post(Object event, String tag) {
        List<Subscription> matches = new ArrayList<>();
        synchronized (this) {
            for (Subscription s : subscriptions) {
                if (s.tag.equals(tag) && s.method.getParameterTypes()[0].isInstance(event)) {
                    matches.add(s);
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> deliver(event, matches));
    }

    private void deliver(Object event, List<Subscription> matches) {
        for (Subscription s : matches) {
            try {
                s.method.invoke(s.target, event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
            }
        }
    }

    private static final class Subscription {
        final Object target;
        final Method method;
        final String tag;

        Subscription(Object target, Method method, String tag) {
            this.target = target;
            this.method = method;
            this.tag = tag;
        }
    }
}
