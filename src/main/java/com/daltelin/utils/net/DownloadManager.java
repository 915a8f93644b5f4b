/*
 * Keeps one DownloadTask per link, each writing to its own numbered file in a download directory,
 * and relays the tasks' progress events to its own listeners. Tasks created by addDownloadTask and
 * startDownloadTask are stored in downloads and get this manager as their progress listener. When
 * a task reports it has finished, fireProgressFinish removes its link from downloads, so the same
 * link can be requested again, and then notifies listeners. download bypasses both the map and the
 * event relay and runs its task on the caller's thread.
 */
package com.daltelin.utils.net;

import com.daltelin.interfaces.ProgressEvent;
import com.daltelin.interfaces.ProgressListener;

import java.io.File;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.event.EventListenerList;

/**
 * Download manager that handles the downloading of files.
 * <p>
 * Any file or a image can be downloaded using this class.
 */

public class DownloadManager implements ProgressListener {
    
    /**
     * Directory for downloaded files, created if missing.
     */
    protected File directory;
    protected HashMap<String,DownloadTask> downloads;
    protected EventListenerList listenerList;
    
    /**
     * Counter behind newFile's names; it only grows, so names are unique among files made by this
     * manager.
     */
    protected int tasks = 0;
    
    public DownloadManager(String downloads_dir) {
        this.listenerList = new EventListenerList();
        directory = new File(downloads_dir);
        // An existing regular file at this path is rejected; a missing path is created together
        // with any missing parents.
        if (directory.exists() && directory.isFile()) throw new IllegalArgumentException("must be a valid directory name");
        if (!directory.exists()) directory.mkdirs();
        
        downloads = new HashMap<String,DownloadTask>();
    }
    
    /**
     * Returns the task already held for this link, or creates and registers one without starting
     * it, so a second call for a link still in downloads gets the same task.
     */
    public synchronized DownloadTask addDownloadTask(String link) {
        DownloadTask task = downloads.get(link);
        if(task == null) {
            File file = newFile();
            task = new DownloadTask(link, file);
            task.addProgressListener(this);
            downloads.put(link, task);
        }
        return task;
    }
    
    /**
     * For a new link the task is registered and started. A link already in downloads, even one
     * added with addDownloadTask and not yet started, returns that task without calling start.
     */
    public synchronized DownloadTask startDownloadTask(String link) {
        DownloadTask task = downloads.get(link);
        if(task == null) {
            File file = newFile();
            task = new DownloadTask(link, file);
            task.addProgressListener(this);
            downloads.put(link, task);
            task.start();
        }
        return task;
    }
    
    /**
     * create new DownloadTask and begin downloading process
     * Block until downloading process finishes and return DownloadTask
     * if downloading process has been finished without errors. Otherwise, return null.
     */
    public DownloadTask download(String link) {
        File file = newFile();
        DownloadTask task = new DownloadTask(link, file);
        // run is called directly, not start, which is why this call blocks; the task has no
        // listener, so this manager's listeners get no events for it.
        task.run();
        if(task.isDownloaded()) return task;
        // A failed download's file is deleted before returning null.
        if(file.exists()) file.delete();
        return null;
    }
    
    /**
     * Add a listener for progress updation
     */
    public void addProgressListener(ProgressListener listener){
        listenerList.add(ProgressListener.class, listener);
    }
    /**
     * Remove a listener from changes list
     */
    public void removeProgressListener(ProgressListener listener){
        listenerList.remove(ProgressListener.class, listener);
    }
    protected void fireProgressStart(ProgressEvent pe){
        // getListeners returns an array copy, so listeners added or removed during dispatch do not
        // affect the current round.
        for(ProgressListener l : listenerList.getListeners(ProgressListener.class)) {
            l.progressStart(pe);
        }
    }
    protected void fireProgressUpdate(ProgressEvent pe){
        for(ProgressListener l : listenerList.getListeners(ProgressListener.class)) {
            l.progressUpdate(pe);
        }
    }
    protected void fireProgressFinish(DownloadTaskEvent pe){
        // Only the map update holds the lock; listeners are called outside it.
        synchronized(this) {
            downloads.remove(pe.getSource().getLink());
        }
        for(ProgressListener l : listenerList.getListeners(ProgressListener.class)) {
            l.progressFinish(pe);
        }
    }
    
    @Override public void progressStart(ProgressEvent pe) {
        fireProgressStart(pe);
    }

    @Override public void progressUpdate(ProgressEvent pe) {
        fireProgressUpdate(pe);
    }

    @Override public void progressFinish(ProgressEvent pe) {
        // Finish events from tasks are expected to be DownloadTaskEvent; any other event type
        // throws ClassCastException here.
        fireProgressFinish((DownloadTaskEvent)pe);
    }
    
    public synchronized File newFile() {
        // Example: with directory "." and tasks 0 this returns ./file0.dat and leaves tasks at 1;
        // synchronized so concurrent callers never get the same number.
        return new File(directory.getPath()+File.separator+"file"+(tasks++)+".dat");
    }
    
    public static void main (String[] args){
        DownloadManager manager = new DownloadManager(".");
        DownloadTask task = manager.download("http://yandex.st/www/1.356/yaru/i/logo.png");
        // download returns null on failure, in which case nothing is shown.
        if(task == null) return;
        File file = task.getFile();
        String title = task.getTitle();
        if(file != null && file.exists()) {
            JLabel image = new JLabel(new ImageIcon(file.getPath()));
            JFrame frame = new JFrame();
            frame.setTitle(title);
            frame.getContentPane().add(image);
            frame.pack();
            frame.setLocationRelativeTo(null);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setVisible(true);
        }
    }
    
}
