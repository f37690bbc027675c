// Stand-in for the MVP framework's FragmentDelegate under its short name (com.jess.arms.base.h); written from its callers here.
package com.jess.arms.base;

public class h extends FragmentDelegate {
}
