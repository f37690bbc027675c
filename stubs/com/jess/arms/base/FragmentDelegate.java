// Stand-in for the MVP framework's fragment delegate (com.jess.arms); written from its callers here.
package com.jess.arms.base;

/**
 * The per-fragment object a component hands to its fragment; nothing reads it.
 */
public class FragmentDelegate {
}
