package com.cydavio.oneps.user.contract;

/**
 * The name callers use for {@link HotView}; one type under two names.
 */
public interface HotViewContract extends HotView {
}
