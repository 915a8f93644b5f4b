/*
 * Swing panel for writing and sending an e-mail with To, CC, subject, body and a growing list of
 * file attachment rows. Each constructor sets the default destination before initGUI fills the To
 * field from it, and each leaves an empty attachment row at the end; AttachmentPane rows call back
 * into addAttachmentsPane and remAttachmentPane to grow or shrink that list. performSendingMail
 * runs on its own thread, gathers the readable attachment files and the addresses, and hands them
 * to the static postMail, which builds a MIME message and sends it through JavaMail. SMTP host,
 * port, account, password, TLS flag and the reply-to address are static fields, so every composer
 * shares them and they must be set before sending.
 */
package com.daltelin.controls;

import com.daltelin.dialogs.ProgressDialog;
import com.daltelin.interfaces.ProgressiveTask;
import com.daltelin.utils.LCStrings;
import com.daltelin.utils.StringTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;
import java.util.Properties;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Control for sending mail
 * 
 *  
 */
public class MailComposer extends javax.swing.JPanel implements ProgressiveTask
{
	public static final String SMTP_SERVER_ADDRESS = "smtp.emailsrvr.com";
	public static final String SMTP_USER_NAME = LCStrings.instance().get("com.daltelin.controls.MailComposer0");  
	public static final String SMTP_USER_PASSWD = "<smtp-password>";
	public static final String SMTP_DEFAULT_PORT = "25";
	public static final boolean SMTP_DEFAULT_TLS = false;

	
	
	
	/**
	 * Read once when the class loads; null when the system property is not set.
	 */
	private static final String DESTINATION_MAIL_ADDRESS = System.getProperty("com.daltelin.controls.MailComposer.DESTINATION_MAIL_ADDRESS");  

	/**
	 * Static, so the last constructor run decides it; only initGUI reads it, to prefill the To
	 * field.
	 */
	private static String specificAddress = null;
	/**
	 * Filled during sending from txtFrom2 and used by postMail as Reply-To; it is only overwritten
	 * by a non-empty value, so once set it stays for later sends.
	 */
	private static String specificFrom = null;

	/**
	 * Passed to postMail as the From address.
	 */
	static private final String MAIL_SENDER_USER_NAME = SMTP_USER_NAME;

	private javax.swing.JLabel lblSubject;
	private javax.swing.JEditorPane txtBody;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JTextField txtMailTo;
	private javax.swing.JLabel lblTo;
	private Box attachmentsPane;
	private javax.swing.JTextField txtSubject;
	private javax.swing.JPanel mainPane;
	/**
	 * Appended to the body when sending; null is treated as empty.
	 */
	private String adittionalComment = null;
	/**
	 * Reply-To address, shared by all composers because it is static.
	 */
	private static String txtFrom2 = "";
	/**
	 * These SMTP settings start empty and are read by postMail and SMTPAuthenticator at send time.
	 */
	private static String smtp_server = "";
	private static String smtp_account = "";
	private static String smtp_password = "";
	private static String smtp_port = "";
	private static boolean smtp_TLS = false;
	/**
	 * One AttachmentPane per row, kept in the same order as the children of attachmentsPane so a
	 * vector index is also a box index.
	 */
	public Vector attachmentsVector = new Vector();
	
	/**
	 * Each setter writes a static field, so it changes the settings for every composer and for
	 * later postMail calls.
	 */
	public void setSmtpAddress(String address){smtp_server = address;}
	public void setSmtpAccount(String account){smtp_account =account;}
	public void setSmtpPWD(String pwd){smtp_password = pwd;}
	public void setSmtpPort(String port){smtp_port = port;}
	public void setSmtpTLS(boolean enable){smtp_TLS = enable;}

	
	public MailComposer()
	{
		// Must come before initGUI, which copies specificAddress into the To field.
		specificAddress = DESTINATION_MAIL_ADDRESS;
		this.initGUI();
		addAttachmentsPane();
		this.setSize(600, 500);
	}

	public MailComposer(String defaultAttachmentFileName)
	{
		// Leaves one empty row, which is then filled with the given path before a fresh empty row
		// is appended.
		this();
		((AttachmentPane)attachmentsVector.get(0)).setAttachmentFileName(defaultAttachmentFileName);
		addAttachmentsPane();
	}
	
	public MailComposer(String address, String replyTo)
	{
		super();
		this.setSize(600, 500);
		// A null address falls back to the system-property destination.
		if (address != null)
			specificAddress = address;
		else
			specificAddress = DESTINATION_MAIL_ADDRESS;

		this.initGUI();
		// Stored statically; performSendingMail later turns it into the Reply-To header.
		if (replyTo != null)
			setTxtFrom2(replyTo);
		addAttachmentsPane();
	}
	
	public MailComposer(String defaultAttachmentFileName, String address, String replyTo)
	{
		super();
		this.setSize(600, 500);
		if (address != null)
			specificAddress = address;
		else
			specificAddress = DESTINATION_MAIL_ADDRESS;

		this.initGUI();
		if (replyTo != null)
			setTxtFrom2(replyTo);
		// Creates row 0 so the get(0) below has a row to fill.
		addAttachmentsPane();
		((AttachmentPane)attachmentsVector.get(0)).setAttachmentFileName(defaultAttachmentFileName);
		addAttachmentsPane();
	}

	/**
	 * Add new attachment
	 * 
	 * @param file_path
	 *            - full attachment file path
	 */
	public void addAttachment(String file_path)
	{
		((AttachmentPane) attachmentsVector.get(attachmentsVector.size() - 1)).setAttachmentFileName(file_path);
		// The path is written into the last row, then a new empty row is appended; with no rows,
		// get(-1) throws ArrayIndexOutOfBoundsException.
		addAttachmentsPane();
	}

	/**
	 * Add text to message
	 * 
	 * @param text
	 */
	public void addText(String text)
	{
		// Always inserts a newline first, so an empty body plus "Hi" becomes "\nHi".
		txtBody.setText(txtBody.getText() + "\n" + text);
	}

	/**
	 * Try to send mail
	 */
	public void performSendingMail(final Image progressDialogBackgroundImage)
	{
		final Image bgImg = progressDialogBackgroundImage;
		// Sending runs on a new thread, so the caller returns at once while the SMTP exchange
		// happens.
		Thread t = new Thread()
		{
			public void run()
			{
				ProgressDialog progress_dialog = null;
				// The dialog's owner is this panel's window, which is expected to be a JDialog or
				// a JFrame for the cast.
				if (SwingUtilities.getWindowAncestor(MailComposer.this) instanceof JDialog)
					progress_dialog = new ProgressDialog((JDialog) SwingUtilities.getWindowAncestor(MailComposer.this),
							MailComposer.this, LCStrings.instance().get("com.daltelin.controls.MailComposer1"), true);
				else
					progress_dialog = new ProgressDialog((JFrame) SwingUtilities.getWindowAncestor(MailComposer.this),
							MailComposer.this, LCStrings.instance().get("com.daltelin.controls.MailComposer2"), true);

				final ProgressDialog pd = progress_dialog;
				if (bgImg != null)
					pd.setImage(bgImg);

				String message = null;
				Timer timer = null;
				try
				{

					(new Thread()
					{
						public void run()
						{
							// show() is posted to the event thread from a separate thread, so this
							// thread goes on to send without waiting; the isDisplayable check
							// skips showing a dialog already disposed because sending finished
							// first.
							SwingUtilities.invokeLater(new Runnable() { public void run() { if (pd.isDisplayable()) pd.show(); } });
						}
					}).start();

					// Every 50 ms the timer fires into the progress dialog as its ActionListener,
					// until the finally block stops it.
					timer = new Timer(50, pd);
					timer.start();

					File[] attachments = null;

					// collect attachments
					int size = 0;
					// Two passes, a count and then a fill, size the array to exactly the readable
					// files; rows [valid, invalid, valid] give size 2 and {row0, row2}. With none,
					// attachments stays null and postMail sends only the text part.
					for (int i = 0; i < attachmentsVector.size(); i++)
					{
						File name = ((AttachmentPane) attachmentsVector.get(i)).getAttachmentFile();
						if (name != null)
							size++;
					}

					if (size > 0)
					{
						attachments = new File[size];
						int index = 0;
						for (int i = 0; i < attachmentsVector.size(); i++)
						{
							File name = ((AttachmentPane) attachmentsVector.get(i)).getAttachmentFile();
							if (name != null)
								attachments[index++] = name;
						}
					}

					// send
					if (txtMailTo.getText() != null && txtMailTo.getText().length() > 0)
					{

						// To and CC are split on ";" into one list, and postMail puts all of them
						// in the TO header.
						Vector addresses = StringTools.parseString2Vector(txtMailTo.getText(), ";");
						addresses.addAll(StringTools.parseString2Vector(txtCC.getText(), ";"));

						// A non-empty reply-to is copied to specificFrom, which the static
						// postMail reads.
						if(getTxtFrom2() != null && getTxtFrom2().length()>0)
							specificFrom = getTxtFrom2(); 
								
						if (adittionalComment == null)
							adittionalComment = "";

						postMail(addresses,

								txtSubject.getText(), txtBody.getText() + adittionalComment, attachments,
								MAIL_SENDER_USER_NAME);

						// Reached only when postMail returned without throwing.
						System.out.println("Email sended to: " + txtMailTo.getText());

					}
					else
						throw new Exception("Mail address not specified");
				}
				catch (MessagingException e)
				{
					// Any MessagingException, including a badly formed address, gets the fixed
					// localized text; other exceptions, such as the empty-To case, show their own
					// message.
					message = LCStrings.instance().get("com.daltelin.controls.MailComposer3")
							+ LCStrings.instance().get("com.daltelin.controls.MailComposer4");
					pd.hide();
					JOptionPane.showMessageDialog(MailComposer.this, message,
							LCStrings.instance().get("com.daltelin.controls.MailComposer5"),
							JOptionPane.ERROR_MESSAGE);
					e.printStackTrace();
				}
				catch (Exception e2)
				{
					message = e2.getMessage();
					pd.hide();
					JOptionPane.showMessageDialog(MailComposer.this, message,
							LCStrings.instance().get("com.daltelin.controls.MailComposer5"),
							JOptionPane.ERROR_MESSAGE);
					e2.printStackTrace();
				}
				finally
				{
					// Runs on every path, so the timer and dialog are released after success or
					// failure.
					if (timer != null)
						timer.stop();
					if (pd != null)
						pd.dispose();
				}
			}
		};
		t.start();
	}

	public void addAttachmentsPane()
	{
		// Each new row is wired so its button can append a further row or remove itself.
		AttachmentPane ap = new AttachmentPane();
		ap.addAttachAnotherActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				addAttachmentsPane();
			}
		});
		ap.addRemoveAttachmentActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The source is the row itself, because the button handler replaces the event
				// source before calling this listener.
				remAttachmentPane((AttachmentPane) e.getSource());
			}
		});
		// Added to the vector and the box in the same order, which keeps their indices matched for
		// remAttachmentPane.
		attachmentsVector.add(ap);
		attachmentsPane.add(ap);
		// While the body is under 200 px tall the panel grows by 100 px per row, e.g. 600x500
		// becomes 600x600.
		if (txtBody.getHeight() < 200)
		{
			Dimension d = getSize();
			d.height += 100;
			setSize(d);
		}
	}

	private void remAttachmentPane(AttachmentPane pane)
	{
		// The pane must be in the vector; an index of -1 would throw on remove.
		int index = attachmentsVector.indexOf(pane);
		pane.setVisible(false);
		// Removing by the same index from both lists relies on their matched order.
		attachmentsPane.remove(index);
		attachmentsVector.remove(index);
		mainPane.repaint();
	}

	private JLabel lblCC;
	private JTextField txtCC;

	/**
	 * Grid rows: 0 To, 1 CC, 2 Subject, 3 attachment box, 5 body; rows 4 and 6 are 7 px spacers.
	 */
	private void initGUI()
	{
		BorderLayout thisLayout = new BorderLayout();
		this.setLayout(thisLayout);
		this.setPreferredSize(new java.awt.Dimension(640, 480));
		setOpaque(false);
		{
			mainPane = new JPanel();
			mainPane.setOpaque(false);
			GridBagLayout jPanel1Layout = new GridBagLayout();
			// Only column 2 has weight, so extra width goes to the columns the fields span.
			jPanel1Layout.columnWeights = new double[]
			{ 0.0, 0.0, 0.1, 0.0 };
			jPanel1Layout.columnWidths = new int[]
			{ 7, 7, 7, 7 };
			// Only row 5, the body, has weight, so extra height goes to the message text.
			jPanel1Layout.rowWeights = new double[]
			{ 0.0, 0.0, 0.0, 0.0, 0.0, 0.1, 0.0 };
			jPanel1Layout.rowHeights = new int[]
			{ 7, 7, 7, 7, 7, 7, 7 };
			mainPane.setLayout(jPanel1Layout);
			this.add(mainPane);
			{
				lblSubject = new javax.swing.JLabel();
				mainPane.add(lblSubject, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				lblSubject.setText(LCStrings.instance().get("com.daltelin.controls.MailComposer6"));
				lblSubject.setOpaque(false);
			}
			{
				txtSubject = new javax.swing.JTextField();
				mainPane.add(txtSubject, new GridBagConstraints(1, 2, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
				txtSubject.addFocusListener(new FocusAdapter()
				{
					public void focusGained(FocusEvent evt)
					{
						txtSubject.selectAll();
					}
				});
			}
			{
				jScrollPane1 = new javax.swing.JScrollPane();
				mainPane.add(jScrollPane1, new GridBagConstraints(0, 5, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(6, 0, 0, 0), 0, 0));
			}
			{
				txtMailTo = new javax.swing.JTextField();
				mainPane.add(txtMailTo, new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
				// Prefilled from specificAddress, which the constructor must already have set.
				txtMailTo.setText(specificAddress);
			}
			{
				lblTo = new javax.swing.JLabel();
				mainPane.add(lblTo, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				lblTo.setText(LCStrings.instance().get("com.daltelin.controls.MailComposer9"));
				lblTo.setOpaque(false);
			}
			{
				jPanel1 = new JPanel();
				jPanel1.setOpaque(false);
				GridLayout jPanel1Layout1 = new GridLayout(1, 1);
				jPanel1.setLayout(jPanel1Layout1);
				mainPane.add(jPanel1, new GridBagConstraints(0, 3, 4, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(7, 0, 0, 0), 0, 0));
				jPanel1.setBorder(BorderFactory.createTitledBorder(null, LCStrings.instance().get(
						"com.daltelin.controls.MailComposer10"), TitledBorder.LEADING, TitledBorder.TOP));
				{
					// Rows stack vertically inside the titled panel.
					attachmentsPane = Box.createVerticalBox();
					attachmentsPane.setOpaque(false);
					jPanel1.add(attachmentsPane);
				}
			}
			{
				lblCC = new JLabel();
				lblCC.setOpaque(false);
				mainPane.add(lblCC, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				lblCC.setText("CC:");
			}
			{
				txtCC = new JTextField();
				mainPane.add(txtCC, new GridBagConstraints(1, 1, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
			}
		}
		{

			// Created after jScrollPane1 exists, since it becomes that pane's view.
			txtBody = new javax.swing.JEditorPane();
			jScrollPane1.setViewportView(txtBody);
			txtBody.addFocusListener(new FocusAdapter()
			{
				public void focusGained(FocusEvent evt)
				{
					txtBody.selectAll();
				}
			});
		}

		// Each time the panel is shown, typing starts in the subject field.
		this.addComponentListener(new ComponentAdapter()
		{
			public void componentShown(ComponentEvent evt)
			{
				txtSubject.requestFocus();
			}
		});

		this.validate();
	}

	/**
	 * One attachment row: a path field, a browse button and a button that first appends another
	 * row and afterwards removes this row.
	 */
	public class AttachmentPane extends JPanel
	{
		private JButton btnAdd;
		private JTextField txtFileName;
		private JButton btnBrowse;

		private ActionListener addListener;
		private ActionListener remListener;

		public AttachmentPane()
		{
			super();
			initGUI();
		}

		public void initGUI()
		{
			this.setOpaque(false);
			{
				GridBagLayout thisLayout = new GridBagLayout();
				thisLayout.columnWeights = new double[]
				{ 0.1, 0.0, 0.0 };
				thisLayout.columnWidths = new int[]
				{ 7, 7, 7 };
				thisLayout.rowWeights = new double[]
				{ 0.0 };
				thisLayout.rowHeights = new int[]
				{ 7 };
				this.setLayout(thisLayout);
				{
					btnAdd = new javax.swing.JButton();
					btnAdd.setOpaque(false);
					this.add(btnAdd, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
							GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
					btnAdd.setText(LCStrings.instance().get("com.daltelin.controls.MailComposer12"));
					btnAdd.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent evt)
						{
							// Listeners receive the row rather than the button, which
							// remAttachmentPane's cast depends on.
							evt.setSource(AttachmentPane.this);
							// First click: calls the add listener and flips to remove mode with
							// the other label; every later click calls the remove listener.
							if (doPerformRemoveAction)
							{
								if (remListener != null)
									remListener.actionPerformed(evt);
							}
							else
							{
								if (addListener != null)
									addListener.actionPerformed(evt);
									
								doPerformRemoveAction=!doPerformRemoveAction;
								if (doPerformRemoveAction == false)
								btnAdd.setText(LCStrings.instance().get("com.daltelin.controls.MailComposer12"));
								else
								btnAdd.setText(LCStrings.instance().get("com.daltelin.controls.MailComposer13"));
							}

						}
					});
				}
				{
					btnBrowse = new javax.swing.JButton();
					btnBrowse.setOpaque(false);
					this.add(btnBrowse, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
							GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
					btnBrowse.setText(LCStrings.instance().get("com.daltelin.controls.MailComposer14"));
					btnBrowse.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent evt)
						{
							btnBrowseActionPerformed(evt);
						}
					});
				}
				{
					txtFileName = new javax.swing.JTextField();
					this.add(txtFileName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
							GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
					txtFileName.addFocusListener(new FocusAdapter()
					{
						public void focusGained(FocusEvent evt)
						{
							txtFileName.selectAll();
						}
					});
					// The field turns orange whenever its text is not an existing, readable
					// regular file, and back to its original colour once it is.
					txtFileName.getDocument().addDocumentListener(new javax.swing.event.DocumentListener()
					{
						private Color defColor;
						{
							// Captured when the listener is built, before any edit can change the
							// background.
							defColor = txtFileName.getBackground();
						}

						public void changedUpdate(DocumentEvent e)
						{
							textChanged();
						}

						public void insertUpdate(DocumentEvent e)
						{
							textChanged();
						}

						public void removeUpdate(DocumentEvent e)
						{
							textChanged();
						}

						private void textChanged()
						{
							Color errColor = Color.orange;
							File f = new File(txtFileName.getText());
							if (f.exists() && f.isFile() && f.canRead())
							{
								txtFileName.setBackground(defColor);
							}
							else
							{
								txtFileName.setBackground(errColor);
							}
						}
					});
				}
			}
		}

		public void addAttachAnotherActionListener(ActionListener al)
		{
			addListener = al;
		}

		public void addRemoveAttachmentActionListener(ActionListener al)
		{
			remListener = al;
		}

		/**
		 * Uses the same check as the colouring, so an orange row yields null and is left out of
		 * the mail.
		 */
		public File getAttachmentFile()
		{
			File ret = new File(txtFileName.getText());
			if (ret.exists() && ret.isFile() && ret.canRead())
			{
				return ret;
			}
			return null;
		}

		public void setAttachmentFileName(String name)
		{
			txtFileName.setText(name);
		}

		private void btnBrowseActionPerformed(ActionEvent evt)
		{
			JFileChooser c;
			// The chooser opens in the folder of the previous choice from any row of any composer.
			if (defFolder != null)
				c = new JFileChooser(defFolder);
			else
				c = new JFileChooser();
			if (c.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
			{
				defFolder = c.getSelectedFile().getParentFile();
				txtFileName.setText(c.getSelectedFile().getAbsolutePath());
			}
		}

		/**
		 * False while the button is in add mode.
		 */
		private boolean doPerformRemoveAction = false;

		private File attachmentFile;
	}

	/**
	 * Static, so the last browsed folder is shared by every row and every composer.
	 */
	private static File defFolder = null;

	/**
	 * Send e-mail to server
	 * 
	 * @param recipients
	 *            - vector of Strings with mail addresses
	 * @param subject -
	 *            string with mail subject
	 * @param message -
	 *            string with mail message
	 * @param attachments -
	 *            array with attachments files
	 * @param from -
	 *            sender's mail
	 * @throws MessagingException
	 */
	public static void postMail(Vector recipients, String subject, String message, File[] attachments, String from)
			throws MessagingException
	{
		boolean debug = false;

		Properties props = new Properties();

		// Host and port come from the static settings given through the setters.
		props.put("mail.smtp.host", smtp_server);	
			
		props.put("mail.smtp.port", smtp_port);
		
		// Authentication is always requested; the credentials come from SMTPAuthenticator.
		props.put("mail.smtp.auth", "true");
		

		// With TLS on, STARTTLS is enabled and connections use the SSL socket factory.
		if (smtp_TLS) {
			props.put("mail.smtp.starttls.enable", "true");
			props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");

		}
		
		
			

		
//		 Get a mail session
		Session session = Session.getInstance(props, new SMTPAuthenticator());
		session.setDebug(debug);

//		 Define a new mail message
		Message msg = new MimeMessage(session);

		// A malformed sender throws AddressException, a MessagingException, before anything is
		// sent.
		InternetAddress addressFrom = new InternetAddress(from);
		msg.setFrom(addressFrom);
		// Reply-To is added only when a reply address was set during some send.
		if(specificFrom!=null){
			Address[] replyTo = {new InternetAddress(specificFrom)};
			msg.setReplyTo(replyTo);
		}
		
//		 Create the message part 
		InternetAddress[] addressTo = new InternetAddress[recipients.size()];
		// Each recipient's toString is parsed; one bad address aborts the whole send.
		for (int i = 0; i < recipients.size(); i++)
		{
			addressTo[i] = new InternetAddress(recipients.get(i).toString());
		}
			msg.setRecipients(Message.RecipientType.TO, addressTo);

//		 Setting the Subject and Content Type
		msg.setSubject(subject);

//		 Create and fill the first message part
		MimeBodyPart txt = new MimeBodyPart();
		// The body is always the first part, as plain text.
		txt.setContent(message, "text/plain");

//		 Create a Multipart
		Multipart mp = new MimeMultipart();

//		 Add part one
		mp.addBodyPart(txt);

//		 Add attachment
		if (attachments != null)
			for (int i = 0; i < attachments.length; i++)
			{
				// Each file becomes its own part, named by its file name without the directory
				// path.
				MimeBodyPart att = new MimeBodyPart();
				FileDataSource fds = new FileDataSource(attachments[i]);
				att.setDataHandler(new DataHandler(fds));
				att.setFileName(attachments[i].getName());
				mp.addBodyPart(att);
			}

//		 Put parts in message
		msg.setContent(mp);

//		 Send the message
		Transport.send(msg);
	}

	/**
	 * Reads the static account and password when the session asks, so values set before sending
	 * are used.
	 */
	private static class SMTPAuthenticator extends Authenticator
	{
		public PasswordAuthentication getPasswordAuthentication()
		{
			String username = smtp_account;
			String password = smtp_password;
			return new PasswordAuthentication(username, password);
		}
	}

	/**
	 * These ProgressiveTask methods do nothing; progress is always reported as 0.
	 */
	public void performTask()
	{
	}

	public double getTaskProgress()
	{
		return 0;
	}

	public void onCompleteTask()
	{

	}

	public void terminateTask()
	{

	}

	public String getAdittionalComment()
	{
		return adittionalComment;
	}

	public void setAdittionalComment(String adittionalComment)
	{
		this.adittionalComment = adittionalComment;
	}

	public String getToAddress()
	{
		return txtMailTo.getText();
	}
	/**
	 * Returns the shared Reply-To address that performSendingMail copies into specificFrom.
	 */
	public static String getTxtFrom2() {
		return txtFrom2;
	}
	public static void setTxtFrom2(String txtFrom2) {
		MailComposer.txtFrom2 = txtFrom2;
	}
}
