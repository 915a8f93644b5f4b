/*
 * Marks a subtype of the general locking exception that has no message or cause.
 */
package com.daltelin.utils.app_skeleton.file_locking;

public class CantLockFileException extends GeneralFileLockingException
{
}
