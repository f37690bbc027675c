// Stand-in for the MVP framework's model contract (com.jess.arms); written from its callers here.
package com.jess.arms.mvp;

public interface IModel {

    /** Called when the presenter owning the model is destroyed. */
    void onDestroy();
}
