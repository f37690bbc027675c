// Stand-in for the MVP framework's base model (com.jess.arms); written from its callers here.
package com.jess.arms.mvp;

import androidx.lifecycle.LifecycleObserver;

import com.jess.arms.integration.IRepositoryManager;

/**
 * A model reading through the repository manager. It is a LifecycleObserver, so its
 * @OnLifecycleEvent methods follow the view's lifecycle (BasePresenter adds it).
 */
public class BaseModel implements IModel, LifecycleObserver {

    protected IRepositoryManager mRepositoryManager;

    public BaseModel(IRepositoryManager repositoryManager) {
        this.mRepositoryManager = repositoryManager;
    }

    @Override
    public void onDestroy() {
    }
}
