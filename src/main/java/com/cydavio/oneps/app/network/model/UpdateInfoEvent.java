package com.cydavio.oneps.app.network.model;

/**
 * Posted on the event bus once the update info request has finished.
 */
public class UpdateInfoEvent {
}
