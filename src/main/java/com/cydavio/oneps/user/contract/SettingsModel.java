/*
 * Model contract for settings that adds nothing to IModel.
 */
package com.cydavio.oneps.user.contract;

import com.jess.arms.mvp.IModel;

public interface SettingsModel extends IModel {

}
