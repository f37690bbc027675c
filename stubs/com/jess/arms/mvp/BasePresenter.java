// Stand-in for the MVP framework's base presenter (com.jess.arms); written from its callers here.
package com.jess.arms.mvp;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Holds the model and the view. When the view is a LifecycleOwner, the presenter and a
 * LifecycleObserver model observe its lifecycle, so their @OnLifecycleEvent methods run.
 * The base activity or fragment calls onDestroy when it is destroyed.
 */
public class BasePresenter<M extends IModel, V extends IView> implements LifecycleObserver {

    protected M mModel;
    protected V mRootView;

    public BasePresenter(M model, V view) {
        this.mModel = model;
        this.mRootView = view;
        if (view instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) view).getLifecycle();
            lifecycle.addObserver(this);
            if (model instanceof LifecycleObserver) lifecycle.addObserver((LifecycleObserver) model);
        }
    }

    /** Stops observing the view and destroys the model. */
    public void onDestroy() {
        if (mRootView instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) mRootView).getLifecycle();
            lifecycle.removeObserver(this);
            if (mModel instanceof LifecycleObserver) lifecycle.removeObserver((LifecycleObserver) mModel);
        }
        mModel.onDestroy();
    }
}
