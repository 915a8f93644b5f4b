package com.daltelin.utils.app_skeleton.file_locking;

import java.io.File;

/**
 * Checks, acquires and attempts locks on files.
 */
public interface FileLocking
{
    public boolean isLocked(File file);
    public AbstractFileLock lock(File file) throws GeneralFileLockingException;
    /**
     * Variant of lock without checked exceptions; DefaultFileLocking returns null on failure.
     */
    public AbstractFileLock tryLock(File file);
}
