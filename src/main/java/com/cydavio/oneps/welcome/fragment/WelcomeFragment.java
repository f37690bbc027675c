/*
 * Shows one full-page image for the welcome pager. newInstance stores the drawable id in the
 * fragment arguments, onCreate reads it into pageResId, and initData sets it on the ImageView that
 * initView found.
 */
package com.cydavio.oneps.welcome.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydavio.oneps.welcome.R;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseFragment;

public class WelcomeFragment extends BaseFragment {
    private ImageView welcomeImage;
    private int pageResId;

    public static WelcomeFragment newInstance(int pageResId) {

        Bundle args = new Bundle();
        // Stored in the arguments rather than in a field so it survives the system recreating the
        // fragment; the key must match the one read in onCreate.
        args.putInt("welcomePageResId", pageResId);
        WelcomeFragment fragment = new WelcomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_welcome, container, false);
        welcomeImage = root.findViewById(R.id.ivWelcome);
        return root;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        welcomeImage.setImageResource(pageResId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, pageResId stays 0.
        if (getArguments() != null) {
            pageResId = getArguments().getInt("welcomePageResId");
        }
    }

}
