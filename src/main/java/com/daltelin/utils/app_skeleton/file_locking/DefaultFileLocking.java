/*
 * Provides a file-lock service built on DefaultFileLock's marker files. isLocked checks whether
 * the marker exists. lock creates the marker and wraps any I/O failure in
 * GeneralFileLockingException. tryLock turns any locking exception into a null result.
 */
package com.daltelin.utils.app_skeleton.file_locking;

import java.io.File;
import java.io.IOException;

public class DefaultFileLocking implements FileLocking {
    public boolean isLocked(File file)
    {
        // Reports only the moment of the check; lock relies on atomic creation, not on this test.
        File l_mark = DefaultFileLock.getMarkFile(file);
        
        if(l_mark.exists()) return true;
        return false;
    }
    
    public DefaultFileLock lock(File file) throws GeneralFileLockingException
    {
        DefaultFileLock l_lock = null;
        
        try
        {
            // FileAlreadyLockedException is already a GeneralFileLockingException, so it passes
            // through without wrapping.
            l_lock = new DefaultFileLock(file);
        }
        catch(IOException ex)
        {
        	ex.printStackTrace();
            throw new GeneralFileLockingException(ex.getMessage(), ex);
        }
        
        return l_lock;
    }
    
    public DefaultFileLock tryLock(File file)
    {
        DefaultFileLock l_lock = null;
        
        try
        {
            // Null means the file was already locked or the marker could not be created.
            l_lock = lock(file);
        }
        catch(GeneralFileLockingException ex)
        {
        	ex.printStackTrace();
        }
        
        return l_lock;
    }
}
