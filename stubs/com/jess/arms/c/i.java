// Stand-in for the MVP framework's lifecycle binding for Rx (com.jess.arms.c.i); written from its callers here.
package com.jess.arms.c;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

public final class i {

    private i() {
    }

    /** Ends the stream (disposing upstream) when the view, a LifecycleOwner, is destroyed. */
    public static <T> ObservableTransformer<T, T> a(IView view) {
        Lifecycle lifecycle = ((LifecycleOwner) view).getLifecycle();
        return upstream -> upstream.takeUntil(Observable.<Lifecycle.Event>create(emitter -> {
            LifecycleEventObserver observer = (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) emitter.onNext(event);
            };
            lifecycle.addObserver(observer);
            emitter.setCancellable(() -> lifecycle.removeObserver(observer));
        }));
    }
}
