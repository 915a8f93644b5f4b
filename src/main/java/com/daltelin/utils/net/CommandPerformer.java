package com.daltelin.utils.net;

/**
 * Realize custom action to complete request command
 */
public abstract class CommandPerformer {
    /**
     * Called on the server listener thread; the result is sent back as one line.
     */
    public abstract String execute(String parameters);
}
