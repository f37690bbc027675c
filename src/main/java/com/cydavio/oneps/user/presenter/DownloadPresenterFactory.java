/*
 * Creates a new DownloadPresenter from its model and view contracts; it sets none of the
 * presenter's other fields.
 */
package com.cydavio.oneps.user.presenter;

import com.cydavio.oneps.user.contract.DownloadViewContract;
import com.cydavio.oneps.user.contract.WallpaperListContract;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DownloadPresenterFactory {
  public static DownloadPresenter newInstance(WallpaperListContract model,
      DownloadViewContract view) {
    return new DownloadPresenter(model, view);
  }
}
