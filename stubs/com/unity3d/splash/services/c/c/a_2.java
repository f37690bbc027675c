// Stand-in for the Unity splash-ads SDK's init state (machine name c.c.a_2); written from its only
// caller here (services.holder.InstanceHolder), which just holds one.
package com.unity3d.splash.services.c.c;

public class a_2 {
}
