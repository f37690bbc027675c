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
 * onCreate registers the activity with the event bus, then runs a(component) (the component
 * injects the presenter c), sets the layout b(), finds the views in c() and loads the data in a().
 * onDestroy unregisters and destroys the presenter.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    protected P c;
    // log tag
    protected final String a_5 = getClass().getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        a(com.jess.arms.c.a_2.b(this));
        setContentView(b(savedInstanceState));
        c(savedInstanceState);
        a(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (c != null) c.onDestroy();
    }

    /** Builds this activity's component and injects it. */
    public abstract void a(@NonNull AppComponent appComponent);

    /** The layout id. */
    public abstract int b(@Nullable Bundle savedInstanceState);

    /** Finds and sets up the views. */
    public abstract void c(@Nullable Bundle savedInstanceState);

    /** Loads the data. */
    public abstract void a(@Nullable Bundle savedInstanceState);
}
