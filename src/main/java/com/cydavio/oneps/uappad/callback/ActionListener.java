/*
 * Single-method callback through which code is told that something was dismissed, via onDismiss.
 */
package com.cydavio.oneps.uappad.callback;

public interface ActionListener {
    void onDismiss();
}
