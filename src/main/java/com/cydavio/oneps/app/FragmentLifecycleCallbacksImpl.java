package com.cydavio.oneps.app;

import androidx.fragment.app.FragmentManager;

/**
 * Fragment lifecycle callbacks for every fragment; none needs extra handling.
 */
public class FragmentLifecycleCallbacksImpl extends FragmentManager.FragmentLifecycleCallbacks {
}
