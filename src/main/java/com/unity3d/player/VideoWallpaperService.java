package com.unity3d.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses supply two things: the broadcast action that triggers a reload, and the file path of
 * the video to play.
 */
public abstract class VideoWallpaperService extends WallpaperService {

    public abstract String getChangeVideoIntentAction();

    public abstract String loadLocalVideoPath();

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new LiveWallpaperEngine();
    }

    class LiveWallpaperEngine extends WallpaperService.Engine {

        private BroadcastReceiver mVideoVoiceControlReceiver;
        private MediaPlayer mMediaPlayer = new MediaPlayer();
        private Timer mTimer;

        /**
         * The receiver stays registered for the whole life of the engine and is only unregistered
         * in onDestroy.
         */
        public LiveWallpaperEngine() {
            super();
            /*动态注册receiver监听视频更改事件,当接受到广播时更换视频路径资源*/
            IntentFilter filter = new IntentFilter(getChangeVideoIntentAction());
            mVideoVoiceControlReceiver = new VideoVoiceControlReceiver();
            registerReceiver(mVideoVoiceControlReceiver, filter);
        }

        private void setVideo() {    //	重新加载本地视频并循环播放
            // Once onSurfaceDestroyed has released the player and set it to null, reloading does
            // nothing.
            if (mMediaPlayer != null) {
                String videoName = loadLocalVideoPath();
                File file = new File(videoName);
                try {
                    // reset puts the player back into its idle state, so a new data source can be
                    // set even after earlier playback.
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(file.getAbsolutePath());
                    mMediaPlayer.setLooping(true);
                    mMediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    mMediaPlayer.prepare();
                    mMediaPlayer.start();
                    // A reload replaces the running check instead of adding a second one.
                    if (mTimer != null) mTimer.cancel();
                    mTimer = new Timer();
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The timer checks every 10 ms. With a duration of 5000 ms, any
                            // position from 4900 on jumps back to 1 ms and playback starts again.
                            // It holds the engine's lock, so the player is not released meanwhile.
                            synchronized (LiveWallpaperEngine.this) {
                                if (mMediaPlayer != null && mMediaPlayer.getCurrentPosition() >= (mMediaPlayer.getDuration() - 100)) {
                                    mMediaPlayer.seekTo(1);
                                    mMediaPlayer.start();
                                }
                            }
                        }
                    }, 0, TimeUnit.MILLISECONDS.toMillis(10));
                } catch (Exception e) {
                    // A failure here, such as an unreadable file, is only printed, and no playback
                    // starts.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onDestroy() {
            unregisterReceiver(mVideoVoiceControlReceiver);
            super.onDestroy();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // The surface is attached before setVideo starts playback, so the frames are drawn
            // onto the wallpaper. A player released with an earlier surface is made anew.
            if (mMediaPlayer == null) mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setSurface(holder.getSurface());
            setVideo();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // The timer is cancelled before the player is released, so no further checks are
            // scheduled against it.
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            synchronized (this) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Playback resumes when the wallpaper becomes visible and pauses when it is hidden;
            // without a surface there is no player.
            if (mMediaPlayer == null) {
                return;
            }
            if (visible) {
                mMediaPlayer.start();
            } else {
                mMediaPlayer.pause();
            }
        }

        /**
         * Any broadcast matching the subclass action reloads the video from loadLocalVideoPath.
         */
        class VideoVoiceControlReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                setVideo();
            }
        }
    }
}
