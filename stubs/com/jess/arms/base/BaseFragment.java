// Stand-in for the MVP framework's base fragment (com.jess.arms); written from its callers here.
package com.jess.arms.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.BasePresenter;

import org.simple.eventbus.EventBus;

/**
 * The context is kept from onAttach (mContext). onCreate registers with the event bus; once
 * onCreate has finished (arguments read), setupFragmentComponent(component) builds the component,
 * which injects the presenter (mPresenter). The view comes from initView(inflater, ...) and the
 * data step initData(Bundle) runs when the view is created. onDestroy unregisters and destroys the
 * presenter.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    protected Context mContext;
    protected P mPresenter;
    FragmentDelegate delegate;

    public BaseFragment() {
        getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_CREATE) setupFragmentComponent(com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(mContext));
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) mPresenter.onDestroy();
    }

    /** Builds this fragment's component and injects it. */
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    }

    /** Creates the view. */
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    /** Loads the data. */
    public void initData(@Nullable Bundle savedInstanceState) {
    }
}
