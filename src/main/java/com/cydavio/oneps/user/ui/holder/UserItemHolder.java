/*
 * Shows a User row: the login as text and the avatar URL loaded into an image view through the
 * image loader from the AppComponent. The constructor fetches the loader, findViews resolves both
 * views, setData fills them, and onRelease cancels the avatar request and drops every reference,
 * so the holder is not reusable afterwards.
 */
package com.cydavio.oneps.user.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cydavio.oneps.user.R;
import com.cydavio.oneps.user.model.model.User;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.di.component.AppComponent;

public class UserItemHolder extends BaseHolder<User> {
    private AppComponent appComponent;
    private ImageLoader imageLoader;
    private ImageView avatarView;
    private TextView nameView;

    public UserItemHolder(View itemView) {
        super(itemView);
        appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(itemView.getContext());
        imageLoader = appComponent.imageLoader();
    }

    @Override
    public void findViews() {
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
    }

    @Override
    public void setData(@NonNull User data, int position) {
        // Text is set before the asynchronous image request starts, so the name appears at once.
        nameView.setText(data.getLogin());
        imageLoader.loadImage(itemView.getContext(),
                ImageConfigImpl.builder()
                        .url(data.getAvatarUrl())
                        .imageView(avatarView)
                        .build());
    }

    @Override
    protected void onRelease() {
        // Must run before avatarView is set to null because the clear call needs that view.
        imageLoader.clear(appComponent.application(), ImageConfigImpl.builder().imageViews(new ImageView[]{avatarView}).build());
        this.avatarView = null;
        this.nameView = null;
        this.appComponent = null;
        this.imageLoader = null;
    }
}
