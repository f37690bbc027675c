package com.cydavio.oneps.user.contract;

/**
 * The name callers use for {@link DownloadView}; one type under two names.
 */
public interface DownloadViewContract extends DownloadView {
}
