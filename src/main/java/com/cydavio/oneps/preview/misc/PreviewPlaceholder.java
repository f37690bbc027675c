package com.cydavio.oneps.preview.misc;

/**
 * Posted with the tag "updateLocalWallpaper" whenever a wallpaper has been stored locally, so the
 * downloaded list reloads. It carries no data.
 */
public class PreviewPlaceholder {
}
