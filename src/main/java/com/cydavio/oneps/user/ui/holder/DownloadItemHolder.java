/*
 * Shows a Wallpaper's cover image in a list row through the image loader taken from the
 * AppComponent. The constructor fetches the loader, findViews resolves the cover view, and setData
 * requests the cover URL with black placeholder and error colors. onRelease cancels the image work
 * and drops every reference, so a released holder must not be bound again.
 */
package com.cydavio.oneps.user.ui.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.cydavio.oneps.user.R;
import com.cydavio.oneps.user.model.model.Wallpaper;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.di.component.AppComponent;

public class DownloadItemHolder extends BaseHolder<Wallpaper> {
    private AppComponent appComponent;
    private ImageLoader imageLoader;
    private ImageView coverView;

    public DownloadItemHolder(View itemView) {
        super(itemView);
        // The AppComponent is obtained from the item view's context, so that context must belong
        // to the app that provides it.
        appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(itemView.getContext());
        imageLoader = appComponent.imageLoader();
    }

    @Override
    public void findViews() {
        coverView = (ImageView) findViewById(R.id.ivCover);
    }

    @Override
    public void setData(@NonNull Wallpaper data, int position) {
        imageLoader.loadImage(itemView.getContext(),
                ImageConfigImpl.builder()
                        .url(data.getCoverUrl())
                        .errorPic(R.color.color_000000)
                        .placeholder(R.color.color_000000)
                        .imageView(coverView)
                        .build());
    }

    @Override
    protected void onRelease() {
        // Clearing uses the application context and must run before coverView is set to null,
        // since it needs the view.
        imageLoader.clear(appComponent.application(), ImageConfigImpl.builder().imageViews(new ImageView[]{coverView}).build());
        this.coverView = null;
        this.appComponent = null;
        this.imageLoader = null;
    }
}
