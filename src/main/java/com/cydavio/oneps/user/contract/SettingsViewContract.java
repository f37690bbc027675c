package com.cydavio.oneps.user.contract;

/**
 * The name callers use for {@link SettingsView}; one type under two names.
 */
public interface SettingsViewContract extends SettingsView {
}
