// Stand-in for the MVP framework's base activity (com.jess.arms); written from its callers here.
package com.jess.arms.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.BasePresenter;

import org.simple.eventbus.EventBus;

/**
 * onCreate registers the activity with the event bus, then runs setupActivityComponent(component)
 * (the component injects the presenter mPresenter), sets the layout initView(), finds the views in
 * setupViews() and loads the data in initData(). onDestroy unregisters and destroys the presenter.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    protected P mPresenter;
    // log tag
    protected final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setupActivityComponent(com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(this));
        setContentView(initView(savedInstanceState));
        setupViews(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) mPresenter.onDestroy();
    }

    /** Builds this activity's component and injects it. */
    public abstract void setupActivityComponent(@NonNull AppComponent appComponent);

    /** The layout id. */
    public abstract int initView(@Nullable Bundle savedInstanceState);

    /** Finds and sets up the views. */
    public abstract void setupViews(@Nullable Bundle savedInstanceState);

    /** Loads the data. */
    public abstract void initData(@Nullable Bundle savedInstanceState);
}
