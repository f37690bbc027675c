package com.cydavio.oneps.user.contract;

/**
 * The name callers use for {@link SettingsModel}; one type under two names.
 */
public interface SettingsModelContract extends SettingsModel {
}
