// Stand-in for the Unity splash-ads SDK's init state; written from its only
// caller here (services.holder.InstanceHolder), which just holds one.
package com.unity3d.splash.services.core.configuration;

public class InitializeState {
}
