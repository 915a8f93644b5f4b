/*
 * Keeps a most-recently-used file list, newest first and capped at a maximum. The list is mirrored
 * into a Preferences node under the keys recent_file_0, recent_file_1 and so on. setBackingStore
 * attaches the node and loads the stored entries. Each add then moves or inserts a file at the
 * front, trims to the cap and writes back. The backing store must be set before add, because store
 * writes to it.
 */
package com.daltelin.utils.app_skeleton;

import java.io.File;
import java.util.ArrayList;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class RecentFiles extends ArrayList<File>
{
    private static final String KEY_PREFIX = "recent_file_";
    private static final int DEFAULT_CAPACITY = 6;
    private int capacity;
    
    protected Preferences preferences;
    
    public RecentFiles()
    {
        super();
        capacity = DEFAULT_CAPACITY;
        preferences = null;
    }
    
    public RecentFiles(int initialCapacity)
    {
        super();
        capacity = initialCapacity;
    }

    @Override
    protected void finalize()
            throws Throwable
    {
        preferences = null;
    }
    
    public void setBackingStore(Preferences prefs)
    {        
        preferences = prefs;
        // load appends stored entries onto whatever the list already holds.
        load();
    }
    
    public int getMaximim()
    {
        return capacity; 
    }
    
    public void setMaximum(int count)
    {
        // Does not trim the list; the new cap takes effect on the next add.
        capacity = count;
    }
    
    public boolean add(File file)
    {
        for(int i=0;i<this.size();i++) 
        {
            // Duplicates are matched by absolute path: [a, b, c] plus b becomes [b, a, c].
            if(file.getAbsolutePath().equals(this.get(i).getAbsolutePath()))
            {
                this.remove(i);
                break;
            }
        }
        
        this.add(0, file);
        // With capacity 6 and seven entries, index 6 (the oldest) is dropped.
        if(size() > capacity) removeRange(capacity, size());
        
        store();
        
        return true;
    }
    
    protected void load()
    {
        // Reads at most capacity entries and stops at the first missing key.
        for(int i=0;i<capacity;i++)
        {
            String l_file = preferences.get(compileKey(i), null);
            if(l_file == null) break;
            super.add(new File(l_file));            
        }
    }
    
    protected void store()
    {
        // Writes only indices below the current size, and removes no keys.
        for(int i=0;i<this.size();i++)
        {
            preferences.put(compileKey(i), this.get(i).getAbsolutePath());
        }
        
        try
        {
            // A flush failure is printed, not thrown, so the in-memory list stays updated.
            preferences.flush();
        }
        catch(BackingStoreException ex)
        {
        	ex.printStackTrace();
        }
    }
    
    protected String compileKey(int index)
    {
        // compileKey(2) yields "recent_file_2".
        return new StringBuilder(KEY_PREFIX).append(String.valueOf(index)).toString();
    }
}
