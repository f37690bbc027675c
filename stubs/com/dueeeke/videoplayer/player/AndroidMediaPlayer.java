// Stand-in for DKVideoPlayer's AndroidMediaPlayer (com.dueeeke.videoplayer.player); written from its callers here.
package com.dueeeke.videoplayer.player;

import android.media.MediaPlayer;

/**
 * The playback engine VideoView drives: the platform MediaPlayer.
 */
public class AndroidMediaPlayer extends MediaPlayer {
}
