/*
 * Thrown by DefaultFileLock's constructor when the marker file already exists.
 */
package com.daltelin.utils.app_skeleton.file_locking;

public class FileAlreadyLockedException extends GeneralFileLockingException
{
}
