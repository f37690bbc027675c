/*
 * Renders one wallpaper grid cell: a download progress bar, either author info or a tag badge, a
 * size label and a cover image loaded with Glide behind a loading animation. The channel id given
 * at construction picks the author layout, and the item's tag then decides the badge. findViews
 * must run before setData, since setData writes to the cached views. Each visibility is set both
 * ways on every bind, so a reused holder does not keep the previous item's state. onRelease clears
 * the cover request through the shared image loader and sets the cached fields to null.
 */
package com.cydavio.oneps.user.ui.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cydavio.oneps.app.utils.WallpaperUtils;
import com.cydavio.oneps.user.R;
import com.cydavio.oneps.user.model.model.Wallpaper;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.di.component.AppComponent;

public class WallpaperItemHolder extends BaseHolder<Wallpaper> {
    private AppComponent appComponent;
    private ImageLoader imageLoader;
    private ImageView wallpaperView;
    private ProgressBar progressBar;
    private LinearLayout authorInfoLayout;
    private TextView tagView;
    private TextView sizeView;
    private ImageView authorAvatarView;
    private TextView authorNameView;
    private ImageView lightView;
    /**
     * Fixed for the holder's lifetime; setData compares it with 1 and 2 to choose the author
     * layout.
     */
    private long channelId;

    public WallpaperItemHolder(long channelId, View itemView) {
        super(itemView);
        appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(itemView.getContext());
        imageLoader = appComponent.imageLoader();
        this.channelId = channelId;
    }

    @Override
    public void findViews() {
        wallpaperView = (ImageView) findViewById(R.id.ivWallpaper);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tagView = (TextView) findViewById(R.id.tvTag);
        sizeView = (TextView) findViewById(R.id.tvSize);
        authorInfoLayout = (LinearLayout) findViewById(R.id.llAuthorInfo);
        authorAvatarView = (ImageView) findViewById(R.id.ivAuthorAvatar);
        authorNameView = (TextView) findViewById(R.id.tvAuthorName);
        lightView = (ImageView) findViewById(R.id.ivLight);
    }

    @Override
    public void setData(@NonNull Wallpaper data, int position) {
        // Set on every bind, because holders are reused across items with different download
        // states.
        if (data.isDownloading()) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        Context context = itemView.getContext();
        // Channel ids 1 and 2 show the author name and a circular, cross-faded avatar and hide the
        // tag; any other id hides the author block.
        if (channelId == 1 || channelId == 2) {
            authorInfoLayout.setVisibility(View.VISIBLE);
            tagView.setVisibility(View.GONE);
            authorNameView.setText(data.getAuthorName());
            imageLoader.loadImage(context,
                    ImageConfigImpl.builder()
                            .url(data.getAuthorAvatarUrl())
                            .isCircle(true)
                            .isCrossFade(true)
                            .errorPic(R.drawable.bg_gradient_0a1018_1a2354)
                            .placeholder(R.drawable.bg_gradient_0a1018_1a2354)
                            .imageView(authorAvatarView)
                            .build());
        } else {
            authorInfoLayout.setVisibility(View.GONE);
            tagView.setVisibility(View.VISIBLE);
            // Resource id 0 means no resource, so these calls blank both the avatar background and
            // its image.
            authorNameView.setText("");
            authorAvatarView.setBackgroundResource(0);
            authorAvatarView.setImageResource(0);
        }
        // Runs after the channel branch and overrides its tag visibility: tag 0 or 1 shows a badge
        // even on channels 1 and 2, and any other tag hides it on every channel. For example,
        // channel 5 with tag 7 ends with the tag hidden, and channel 1 with tag 0 shows both
        // author info and the badge.
        switch (data.getTag()) {
            case 0:
                tagView.setVisibility(View.VISIBLE);
                tagView.setBackgroundResource(R.drawable.bg_gradient_ce54f7_dd0046);
                tagView.setText(com.jess.arms.utils.ArmsUtils.getString(context, R.string.tag_vd));
                break;
            case 1:
                tagView.setVisibility(View.VISIBLE);
                tagView.setBackgroundResource(R.drawable.bg_gradient_ffb027_ff5300);
                tagView.setText(com.jess.arms.utils.ArmsUtils.getString(context, R.string.tag_4d));
                break;
            default:
                tagView.setVisibility(View.GONE);
                break;
        }
        // Plain string concatenation: a size of 25 shows "25M", with no unit conversion or
        // rounding done here.
        sizeView.setText(data.getAllFileSize() + "M");

        // Started before the request so the overlay covers the placeholder phase; both listener
        // callbacks below stop it.
        WallpaperUtils.startLoadingAnimation(lightView);
        Glide.with(context)
                .load(data.getCoverUrl())

                .placeholder(R.drawable.bg_gradient_243465_111832)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        WallpaperUtils.clearAndHideView(lightView);
                        // The failure callback repeats these two steps, so the overlay stops and
                        // hides whichever way the request ends.
                        lightView.clearAnimation();
                        lightView.setVisibility(View.GONE);
                        // Returning false lets Glide put the drawable into wallpaperView.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        e.printStackTrace();
                        lightView.clearAnimation();
                        lightView.setVisibility(View.GONE);
                        // Returning false leaves the failure to Glide's default handling for the
                        // target.
                        return false;
                    }
                })
                .into(wallpaperView);
    }

    @Override
    protected void onRelease() {
        // Only the cover request is cleared here, and it must run before wallpaperView is set to
        // null.
        imageLoader.clear(appComponent.application(), ImageConfigImpl.builder().imageViews(new ImageView[]{wallpaperView}).build());
        this.wallpaperView = null;
        this.appComponent = null;
        this.imageLoader = null;
        this.progressBar = null;
        this.authorInfoLayout = null;
        this.tagView = null;
        this.sizeView = null;
        this.authorAvatarView = null;
        this.authorNameView = null;
    }
}
