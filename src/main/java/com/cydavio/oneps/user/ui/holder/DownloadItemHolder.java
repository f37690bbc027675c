package com.cydavio.oneps.user.ui.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.cydavio.oneps.user.R;
import com.cydavio.oneps.user.model.model.Wallpaper;
import com.jess.arms.b.e.c_2;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.glide.i;

/**
 * Row holder for a downloaded wallpaper cover. appComponent and imageLoader are fetched once per
 * holder and reused on every bind.
 */
public class DownloadItemHolder extends BaseHolder<Wallpaper> {
    private AppComponent appComponent;
    private c_2 imageLoader;
    private ImageView coverView;

    public DownloadItemHolder(View itemView) {
        super(itemView);
        appComponent = com.jess.arms.c.a_2.b(itemView.getContext());
        imageLoader = appComponent.imageLoader();
    }

    @Override
    public void findViews() {
        coverView = (ImageView) findViewById(R.id.ivCover);
    }

    @Override
    public void setData(@NonNull Wallpaper data, int position) {
        imageLoader.b(itemView.getContext(),
                i.r()
                        .a(data.getCoverUrl())
                        .b(R.color.color_000000)
                        .a(R.color.color_000000)
                        .a(coverView)
                        .a());
    }

    /**
     * The first call reads appComponent and coverView, so the fields may only be nulled after it.
     * A bind after this would fail on the null imageLoader.
     */
    @Override
    protected void onRelease() {
        imageLoader.a(appComponent.application(), i.r().a(new ImageView[]{coverView}).a());
        this.coverView = null;
        this.appComponent = null;
        this.imageLoader = null;
    }
}
