/*
 * Declares the injector for a UserActivity and the builder that must receive the view contract and
 * application component before build().
 */
package com.cydavio.oneps.user.component;

import com.cydavio.oneps.user.contract.PermissionViewContract;
import com.cydavio.oneps.user.ui.activity.UserActivity;
import com.jess.arms.di.component.AppComponent;

public interface UserActivityComponent {
    void injectUserActivity(UserActivity activity);

    /**
     * Setters return the builder so calls chain.
     */
    interface UserComponentBuilder {
        UserComponentBuilder userModule(PermissionViewContract module);

        UserComponentBuilder appComponent(AppComponent appComponent);

        UserActivityComponent build();
    }
}
