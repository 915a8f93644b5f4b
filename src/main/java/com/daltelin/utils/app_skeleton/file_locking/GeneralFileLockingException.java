/*
 * Serves as the base checked exception for file locking; the two-argument form wraps I/O failures
 * raised during marker creation.
 */
package com.daltelin.utils.app_skeleton.file_locking;

public class GeneralFileLockingException extends Exception
{
    public GeneralFileLockingException()
    {
        
    }
    
    public GeneralFileLockingException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
