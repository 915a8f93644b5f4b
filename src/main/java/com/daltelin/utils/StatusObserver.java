/*
 * Receives an operation's status text, percent progress and log messages.
 */
package com.daltelin.utils;

public interface StatusObserver {

    public void setOperationStatus(String txt);
    public void setOperationProgress(int percent);
    public void setOperationLog(String txt);
    
}
