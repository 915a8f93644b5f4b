/*
 * Locks a file by creating a sibling marker file named after its absolute path with ".lck"
 * appended. createNewFile creates the marker atomically, so an existing marker makes the
 * constructor throw FileAlreadyLockedException. release deletes the marker, and finalization calls
 * release as well.
 */
package com.daltelin.utils.app_skeleton.file_locking;

import java.io.File;
import java.io.IOException;

public class DefaultFileLock extends AbstractFileLock
{
    private static final String MARK_EXTENSION = ".lck";
    private File file, mark;
    private boolean released;
    
    protected DefaultFileLock(File file)
            throws IOException, FileAlreadyLockedException
    {
        this.file = file;
        this.mark = getMarkFile(this.file);
        
        // For example, "/data/a.txt" is locked through "/data/a.txt.lck".
        if(!mark.createNewFile()) throw new FileAlreadyLockedException();
        released = false;
    }
    
    @Override
    public boolean isValid()
    {
        return true;
    }
    
    @Override
    protected void finalize()
            throws Throwable
    {
        super.finalize();
        if(!released) release();
        file = null;
    }    
    
    @Override
    public void release()
    {
        // Setting mark to null makes repeated release calls do nothing.
        if(mark != null && mark.exists())
        {
            mark.delete();
            mark = null;
        }
    }

    protected static File getMarkFile(File file)
    {        
        File l_file = null;
        l_file = new File(file.getAbsolutePath() + MARK_EXTENSION);
        
        return l_file;
    }
}
