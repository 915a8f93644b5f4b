/*
 * Represents a held file lock that callers can query for validity and release when done.
 */
package com.daltelin.utils.app_skeleton.file_locking;

public abstract class AbstractFileLock
{
    public abstract boolean isValid();
    public abstract void release();
}
