/*
 * Empty event with no data; DownloadPresenter posts it under the tag showAdEvent.
 */
package com.cydavio.oneps.user.model.model;

public class AdEvent {

    public AdEvent() {
    }
}
