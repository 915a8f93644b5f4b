/*
 * Shows a modal, undecorated progress dialog while a ProgressiveTask runs on a background thread.
 * Each static performProgressiveTask variant starts a worker thread that builds the dialog and
 * posts a request to show it. It then starts a 50 ms Swing Timer that calls actionPerformed while
 * performTask runs on the worker. When performTask returns or throws, the worker stops the timer,
 * disposes the dialog and calls onCompleteTask. The progress field is shared by timer ticks and
 * paint: it is a bouncing runner position in indeterminate mode, which every static variant uses,
 * and a task percentage otherwise.
 */
package com.daltelin.dialogs;

import com.daltelin.controls.ImagePanel;
import com.daltelin.interfaces.ProgressiveTask;
import com.daltelin.utils.LCStrings;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.LineBorder;

/**
 * The dialog is the Timer's own ActionListener, so each tick lands in actionPerformed on the event
 * dispatch thread.
 */
public class ProgressDialog extends javax.swing.JDialog implements ActionListener
{

	private JLabel titleLabel;
    private JLabel pleaseWaitLabel;
    private ImagePanel mainPane;
    private ProgressiveTask task;
    /**
     * True selects the bouncing runner; false draws a bar filled from task.getTaskProgress(),
     * which needs a non-null task.
     */
    private boolean isIntermediate;
    /**
     * Runner mode: left x of the fill, kept within 0..100. Bar mode: the last floored percentage
     * read from the task.
     */
    private int progress;
    /**
     * Runner travel direction; true moves right.
     */
    private boolean direction = true;
    
    /**
     * Returns at once, because all work including performTask runs on a new thread, so the task is
     * not finished when this returns.
     */
    public static void performProgressiveTask(final String pTaskName,
    		final ProgressiveTask pTask, final Window pParent)
    {
        new Thread()
        {
            public void run()
            {
            	
            	DialogBuilder lBuilder = new DialogBuilder(pParent, pTask, pTaskName);
            	
            	try
            	{
            		// Blocks this worker until the dialog has been built on the event dispatch
            		// thread, so getDialog below sees it; a failure is only printed and getDialog
            		// then returns null.
            		SwingUtilities.invokeAndWait(lBuilder);
            	}
				
            	catch (InterruptedException e)
				{
					e.printStackTrace();
				} 
            	
            	catch (InvocationTargetException e)
				{
					e.printStackTrace();
				}
				
				
                final ProgressDialog   pd = lBuilder.getDialog(); 
                                
                Timer timer = null;
                try 
                {
                	
                	// Showing a modal dialog blocks until it is disposed, so the show is posted to
                	// the event queue rather than called here, leaving this worker free to run the
                	// task.
                	new Thread() 
                	{ 
                		public void run() 
                		{ 
	                		SwingUtilities.invokeLater(new Runnable()
                			{
                				public void run()
                				{
                					// pack() in the constructor made the dialog displayable and
                					// dispose() clears that, so if the task already ended before
                					// this runs the disposed dialog is not shown.
                					if (pd.isDisplayable()) pd.show();
                					
                				}
                			});
	                	};
                	}.start();
               
                	
                	
 
                    // Each 50 ms tick calls pd.actionPerformed to draw the next frame.
                    timer = new Timer(50, pd);
                    timer.start();
                    pTask.performTask();
                } 
                finally 
                {
                    // Runs whether performTask returns or throws; with no catch here, an exception
                    // still ends this thread after the cleanup.
                    if (timer != null)
                    {
                        timer.stop();
                    }
                    if (pd != null)
                    {
                        pd.dispose();
                    }
                    // Called after dispose, so the dialog is already gone when completion code
                    // runs.
                    pTask.onCompleteTask();
                }
            }
        }.start();
    }

    /**
     * Same flow as the three-argument variant, but it centres the dialog over alignElement and
     * prints exceptions from performTask instead of letting them end the thread.
     */
    public static void performProgressiveTask(final String pTaskName,
    		final ProgressiveTask pTask, final Window pParent,JComponent alignElement)
    {
        
    	new Thread()
        {
            public void run()
            {
            	DialogBuilder lBuilder = new DialogBuilder(pParent, pTask, pTaskName);
            	
            	try
            	{
            		SwingUtilities.invokeAndWait(lBuilder);
            	}
				
            	catch (InterruptedException e)
				{
					e.printStackTrace();
				} 
            	
            	catch (InvocationTargetException e)
				{
					e.printStackTrace();
				}
				
				
                final ProgressDialog   pd = lBuilder.getDialog(); 
                
                // Positioned from this worker after the dialog was built and before the posted
                // show runs.
                pd.setLocationRelativeTo(alignElement);
                                
                Timer timer = null;
                try 
                {
                	
                	new Thread() 
                	{ 
                		public void run() 
                		{ 
                			SwingUtilities.invokeLater(new Runnable()
                			{
                				public void run()
                				{
	                				if (pd.isDisplayable()) pd.setVisible(true);
	                				
                					
                				}
                			});
	                	};
                	}.start();
               
                	
                	
 
                    timer = new Timer(50, pd);
                    timer.start();
                    pTask.performTask();
                } 
                catch (Exception e)
                {
                	e.printStackTrace();
                }
                finally 
                {
                    if (timer != null)
                    {
                        timer.stop();
                    }
                    if (pd != null)
                    {
                        pd.dispose();
                    }
                    pTask.onCompleteTask();
                }
            }
        }.start();
    }
    
    /**
     * Returns only after performTask and onCompleteTask finish; on the event dispatch thread it
     * waits inside a SecondaryLoop, and on any other thread it joins the worker.
     */
    public static void performProgressiveTaskWait(final String pTaskName,
    		final ProgressiveTask pTask, final Window pParent,JComponent alignElement)
    {
    	
        // Created on the calling thread before the worker starts, so both the caller and the
        // worker share the same loop.
        final SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
        Thread t  = new Thread()
        {
            public void run()
            {
            	
            	DialogBuilder lBuilder = new DialogBuilder(pParent, pTask, pTaskName);
            	
            	try
            	{
            		// When the caller is on the event dispatch thread, this completes only because
            		// the caller keeps dispatching events inside loop.enter().
            		SwingUtilities.invokeAndWait(lBuilder);
            	}
				
            	catch (InterruptedException e)
				{
					e.printStackTrace();
				} 
            	
            	catch (InvocationTargetException e)
				{
					e.printStackTrace();
				}
				
				
                final ProgressDialog   pd = lBuilder.getDialog(); 
                
                pd.setLocationRelativeTo(alignElement);
                                
                Timer timer = null;
                try 
                {
                	
                	new Thread() 
                	{ 
                		public void run() 
                		{ 
                			SwingUtilities.invokeLater(new Runnable()
                			{
                				public void run()
                				{
                					if (pd.isDisplayable()) pd.show();
                					
                				}
                			});
	                	};
                	}.start();
               
                	
                	
 
                    timer = new Timer(50, pd);
                    timer.start();
                    pTask.performTask();
                } 
                finally 
                {
                    if (timer != null)
                    {
                        timer.stop();
                    }
                    if (pd != null)
                    {
                        pd.dispose();
                    }
                    // The nested finally runs loop.exit() even if onCompleteTask throws, so a
                    // caller blocked in loop.enter() is still released.
                    try
                    {
                        pTask.onCompleteTask();
                    }
                    finally
                    {
                        loop.exit();
                    }
                }
            }
        }
        ;
        
        t.start();
        
        try
		{
			// Joining on the event dispatch thread would deadlock, since the worker's
			// invokeAndWait and the timer need that thread; loop.enter() waits while still
			// dispatching events.
			if (SwingUtilities.isEventDispatchThread()) loop.enter(); else t.join();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
    }

    
    
    /**
     * Builds the dialog directly on the worker thread rather than through DialogBuilder and puts
     * bgImage in the main panel; a parent that is not a JDialog is cast to JFrame.
     */
    public static void performProgressiveTask(final String pTaskName,
    		final ProgressiveTask pTask, final Window pParent, final Image bgImage)
    {
        final Image img = bgImage;
    	new Thread()
        {
            public void run()
            {
                ProgressDialog pDialog = null;
                if (pParent instanceof JDialog)
                {
                    pDialog = new ProgressDialog((JDialog)pParent,
                                                 pTask, pTaskName, true);
                }
                else
                {
                    pDialog = new ProgressDialog((JFrame)pParent,
                                                 pTask, pTaskName, true);
                }
                
                final ProgressDialog   pd = pDialog; 
                pd.setImage(img);
                Timer timer = null;
                try 
                {
                	new Thread() { public void run() 
                	{ 
                		SwingUtilities.invokeLater(new Runnable() { public void run() { if (pd.isDisplayable()) pd.show(); } });
                	}}.start();
                   
                    timer = new Timer(50, pd);
                    timer.start();
                    pTask.performTask();
                } 
                finally 
                {
                    if (timer != null)
                    {
                        timer.stop();
                    }
                    if (pd != null)
                    {
                        pd.dispose();
                    }
                    pTask.onCompleteTask();
                }
            }
        }.start();
    }

    /**
     * Builds, sizes and centres the dialog over parent but leaves it hidden; showing it later
     * blocks, because initGUI makes it modal.
     */
    public ProgressDialog(Frame parent, ProgressiveTask task, String title, boolean isIntermediate){
        super(parent);
        this.task = task;
        this.isIntermediate = isIntermediate;
        initGUI(title);
        pack();
        setLocationRelativeTo(parent);
        setVisible(false);    
    }
    
    public ProgressDialog(JFrame parent, ProgressiveTask task, String title, boolean isIntermediate){
        super(parent);
        this.task = task;
        this.isIntermediate = isIntermediate;
        initGUI(title);
        pack();
        setLocationRelativeTo(parent);
        setVisible(false);    
    }
    
    /**
     * Always indeterminate and without a task, so closing it calls no terminateTask; unlike the
     * other constructors it does not call setVisible(false).
     */
    public ProgressDialog(JFrame parent, String title){
        super(parent);
        this.isIntermediate = true;
        initGUI(title);
        pack();
        setLocationRelativeTo(parent);
        
    }
    
    
    public ProgressDialog(JDialog parent, ProgressiveTask task, String title, boolean isIntermediate){
        super(parent);
        this.task = task;
        this.isIntermediate = isIntermediate;
        initGUI(title);
        pack();
        setLocationRelativeTo(parent);
        setVisible(false);    
    }
    
    
    /**
     * Draws straight onto the dialog's Graphics instead of calling repaint, so each tick shows at
     * once; the Graphics obtained here must be disposed here.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (isIntermediate)
        {
            
            Graphics g = getGraphics();
            drawRunner((Graphics2D) g);
            g.dispose();
        }
        else
        {
            // Floors the reported progress, e.g. 42.9 becomes 42, which drawProgressBar treats as
            // a percentage of the width.
            int val = (int) Math.floor(task.getTaskProgress());
            progress = val;
            Graphics g = getGraphics();
            drawProgressBar((Graphics2D) g);
            g.dispose();
        }
    }
    
    /**
     * Redraws the strip after Swing paints the components, since it is drawn over the content
     * rather than by a child; in runner mode each paint also advances the runner a step.
     */
    public void paint(Graphics g)
    {
        super.paint(g);
        if (isIntermediate)
        {
            drawRunner((Graphics2D) g);
        }
        else
        {
            drawProgressBar((Graphics2D) g);
        }
    }
    
    /**
     * Outlines a 4 pixel strip at mid-height and fills it in proportion; multiplying before
     * dividing keeps integer precision, e.g. width 287 and progress 50 give (286*50)/100 = 143
     * pixels.
     */
    public void drawProgressBar(Graphics2D g)
    {
    int width = getWidth();
    int height = getHeight();
    
    g.setColor(new Color(128, 64, 64));
    g.drawRect(0, height / 2, width - 1, 4);
    g.fillRect(0, (height/2)+1 , ((width - 1)*progress)/100, 3);
    }
    
    /**
     * Erases the strip with the background colour, redraws the outline and a fill width-100 wide
     * starting at x = progress, then moves progress 10 pixels onward.
     */
    public void drawRunner(Graphics2D g)
    {
    int width = getWidth();
    int height = getHeight();
    
    // erase first...
    g.setColor(new Color(255, 216, 176));
    g.fillRect(0, height / 2, width - 1, 4);
    
    g.setColor(new Color(128, 64, 64));
    g.drawRect(0, height / 2, width - 1, 4);
    
    g.fillRect(progress, (height/2)+1 , width-100, 3);
    // Overshoot is clamped and reverses direction: from 100 the step gives 110, which becomes 100
    // with direction false, so 100 is drawn twice before the runner heads back; 0 works the same
    // at the left.
    if (direction)
    {
    progress+=10;
        if (progress > 100)
        {
        direction = false;
        progress=100;
        }
    }
    else
    {
    progress-=10;
        if (progress < 0)
        {
        direction = true;
        progress = 0;
        }
    }
    }
    
    
    
    /**
    * Create all GUI components and place them in
    * the JDialog
    */
    private void initGUI(String title) {
        // setUndecorated only works while the dialog is not displayable, which holds because the
        // constructors call initGUI before pack().
        try {
            setModal(true);
            BoxLayout thisLayout = new BoxLayout(
                    getContentPane(), javax.swing.BoxLayout.X_AXIS);
            setUndecorated(true);
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            addWindowListener(new WindowAdapter()
            {
            // Runs on any close, including the dispose() the static helpers issue when a task
            // ends, so terminateTask can also reach a task that already finished.
            public void windowClosed(WindowEvent e)
            {
                if (task!=null) task.terminateTask();
                super.windowClosed(e);
            }
            });
            setResizable(false);
            setTitle(title);
            getContentPane().setLayout(thisLayout);
            
            {
            mainPane = new ImagePanel();
            // A one-cell GridLayout makes titleLabel fill the whole image panel.
            GridLayout mainPaneLayout = new GridLayout(1, 1);
            getContentPane().add(mainPane);
            mainPane.setLayout(mainPaneLayout);
            
            {
                titleLabel = new JLabel();
                mainPane.add(titleLabel);
                titleLabel.setText(title);
                titleLabel.setFont(new java.awt.Font("Arial",java.awt.Font.BOLD,14));
                titleLabel.setForeground(new java.awt.Color(128,64,64));
                titleLabel.setBorder(new LineBorder(new java.awt.Color(128,64,64), 1, false));
                titleLabel.setVerticalTextPosition(JLabel.TOP);
                titleLabel.setVerticalAlignment(JLabel.TOP);
                titleLabel.setHorizontalAlignment(JLabel.CENTER);
                titleLabel.setPreferredSize(new java.awt.Dimension(286, 65));
                {
                    pleaseWaitLabel = new JLabel();
                    // pleaseWaitLabel is placed by setBounds because titleLabel has no layout manager.
                    // 208+78 = 286 puts it on the right edge of the 286x65 label.
                    titleLabel.add(pleaseWaitLabel);
                    pleaseWaitLabel.setText(LCStrings.instance().get("com.daltelin.dialogs.ProgressDialog0"));
                    pleaseWaitLabel.setBounds(208, 43, 78, 23);
                    pleaseWaitLabel.setForeground(new java.awt.Color(128,64,64));
                }
            }
            }
            
        } catch (Exception e) {
        	// A failure here is only printed, leaving a partly built dialog that the constructors
        	// still pack and position.
        	System.err.println("While creating Progress Dialog GUI:"+e.toString());
        }
    }
    
    /**
     * Needs initGUI to have created mainPane.
     */
    public void setImage(java.awt.Image i)
    {
        mainPane.setImage(i);
    }
    
    /**
     * Lets the static helpers construct the dialog on the event dispatch thread through
     * invokeAndWait and collect it afterwards.
     */
    static class DialogBuilder implements Runnable
    {
    	 private ProgressDialog   dialog;
         private Window           parent;
         private String           taskName;
         private ProgressiveTask  task;
    	
    	public DialogBuilder(Window pParent, ProgressiveTask pTask, String pName)
    	{
    		parent    = pParent;
    		task      = pTask;
    		taskName  = pName;
    	}

		public void run()
		{
			// Any parent that is not a JDialog is cast to JFrame, and the dialog is always built
			// in indeterminate mode.
			if (parent instanceof JDialog)
            {
                dialog = new ProgressDialog((JDialog)parent,
            		task,
                    taskName, true);
            }
            else
            {
                dialog = new ProgressDialog((JFrame)parent,
                    task,
                    taskName, true);
            }
			
		}
		
		/**
		 * Returns null until run has completed.
		 */
		public ProgressDialog getDialog()
		{
			return dialog;
		}
    	
    }


}
