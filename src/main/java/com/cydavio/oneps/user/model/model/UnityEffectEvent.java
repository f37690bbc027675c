/*
 * Empty event type with no fields; only its type carries meaning.
 */
package com.cydavio.oneps.user.model.model;

public class UnityEffectEvent {

    public UnityEffectEvent() {
    }
}
