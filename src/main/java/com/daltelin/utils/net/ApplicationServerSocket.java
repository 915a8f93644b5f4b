/*
 * Server half of a loopback line protocol, used to run registered commands inside a running
 * application and to detect a second copy of it. startService binds the first free allowed port on
 * the loopback address and starts a listener thread that serves one client at a time. That thread
 * answers every query line with one reply line until the client sends an empty line or closes.
 * processQuery answers the service-id request with serviceID and dispatches
 * "COMMAND:name[:parameters]" lines to the CommandPerformer registered under that name in
 * commands. findAnotherInstance speaks the same protocol from the client side to detect, and
 * optionally command, an instance already listening.
 */
package com.daltelin.utils.net;

import com.daltelin.controls.SwingToolkit;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ApplicationServerSocket {
    
    /**
     * Query line that a server answers with its service ID; clients compare that reply to tell
     * this service from another program on the same port.
     */
    public final static String REQUEST_SERVICE_ID = "SERVICE";
    public static final String COMMAND = "COMMAND:";
    
    public static final String RESULT_OK = "OK";
    public static final String RESULT_UNKNOWN_REQUEST = "Unknown request";
    public static final String RESULT_UNKNOWN_COMMAND = "Unknown command";
    public static final String RESULT_ERROR_EXECUTING = "Error executing command";
    
    public static final String PARAMETERS_SEPARATOR = ":";
    
    protected int[] ports;
    protected int port;
    protected String serviceID;
    protected ServerSocket server;
 
    /**
     * Maps a command name to its performer; adding under an existing name replaces the earlier
     * performer.
     */
    protected HashMap<String, CommandPerformer> commands;
    
    public ApplicationServerSocket(String appService, int... allowed_ports) {
        this.serviceID = appService;
        this.ports = allowed_ports;
        this.port = 0;
        commands = new HashMap<>();
    }
    
    /**
     * Probes each allowed port in order and returns true at the first listener that replies with
     * serviceID. Before returning it sends command when non-null, then reads and discards its
     * one-line reply. Connection failures are ignored so the next port is tried, and false means
     * no port answered correctly.
     */
    public boolean findAnotherInstance(String command, String parameters) {
        for(int p:ports) {
            try {
                Socket socket = new Socket(InetAddress.getLoopbackAddress(), p);
                PrintWriter output = new PrintWriter(new OutputStreamWriter(socket.getOutputStream()), true);
                BufferedReader input = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                
                output.println(REQUEST_SERVICE_ID);
                String result = input.readLine();
                if(serviceID.equals(result)) {
                    if(command != null) {
                        sendCommand(output, command, parameters);
                        input.readLine();
                    }
                    output.close();
                    socket.close();
                    return true;
                }
                output.close();
                socket.close();
            } catch (Exception ex) {
            }
        }
        return false;
    }
    
    public boolean startService() {
        // Stopping first releases any port this object already holds, so a restart can bind the
        // same port again.
        stopService();
        for(int p:ports) {
            try {
                server = new ServerSocket();
                // Example: ports {9998, 9999} with 9998 already taken makes bind throw there, so
                // 9999 is bound and kept in port. If every bind fails, port stays 0 and false is
                // returned.
                server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), p));
                this.port = p;
                break;
            } catch (Exception ex){
                server = null;
            }
        }
        if (server != null && port > 0) startServerThread();
        if(port == 0) return false;
        return true;
    }
    
    public boolean stopService() {
        if(server != null) {
            // Closing the server socket makes the listener thread's blocked accept throw, which
            // ends that thread.
            try { server.close(); } catch (IOException ex) {}
        }
        server = null;
        port = 0;
        return true;
    }
    
    private void startServerThread() {
        new ServerThread(serviceID+" Server Socket Listener : "+port).start();
    }
    
    protected String processQuery(BufferedReader input, PrintWriter output, String query) {
        if(REQUEST_SERVICE_ID.equals(query)) return serviceID;
        if(query.startsWith(COMMAND)){
            String command = query.substring(COMMAND.length());
            String parameters = null;
            // Example: "COMMAND:out:a:b" gives command "out" and parameters "a:b", because only
            // the first separator splits; "COMMAND:activate" gives parameters null.
            int p = command.indexOf(PARAMETERS_SEPARATOR);
            if(p >= 0) {
                parameters = command.substring(p+PARAMETERS_SEPARATOR.length());
                command = command.substring(0, p);
            }
            return performCommand(command, parameters);
        }
        return "Unknown request: "+query;
    }
    
    /**
     * Returns the performer's result, or an "Unknown command" reply naming the command when none
     * is registered. The performer runs on whatever thread calls this, which for network queries
     * is the listener thread.
     */
    public String performCommand(String command, String parameters) {
        System.out.println(serviceID+" : executing command ["+command+"]");
        CommandPerformer proc = commands.get(command);
        if(proc != null) return proc.execute(parameters);
        System.out.println(serviceID+" : command performer not found for ["+command+"]");
        return "Unknown command: "+command;
    }
    
    public void addCommandPerformer(String command, CommandPerformer commandPerformer) {
        commands.put(command, commandPerformer);
    }
    
    public void removeCommandPerformer(String command) {
        commands.remove(command);
    }
    
    /**
     * Accept loop that handles each client to completion before accepting the next, so a client
     * that keeps its connection open holds back all others.
     */
    class ServerThread extends Thread{
        public ServerThread(String name) {
            super(name);
        }
        @Override public void run() {
            System.out.println(getName()+" : service started");
            try {
                while (true) {                
                    // Reads server on each pass; when stopService closes it, accept throws and the
                    // outer catch ends the loop.
                    Socket client = server.accept();
                    BufferedReader input = new BufferedReader(new InputStreamReader(client.getInputStream()));
                    PrintWriter output = new PrintWriter(new OutputStreamWriter(client.getOutputStream()), true);
                    
                    // read queries
                    String query = null;
                    try {
                        query = input.readLine();
                    } catch(IOException ex) {
                        ex.printStackTrace();
                    }
                    // A null line (client closed) or an empty line ends the session; each other
                    // line gets exactly one reply line.
                    while(query != null && query.length() > 0) {
                        try {
                            String result = processQuery(input, output, query);
                            output.println(result);
                            query = input.readLine();
                        } catch(Exception ex) {
                            ex.printStackTrace();
                            // the failed query gets one reply and ends the session
                            output.println(RESULT_ERROR_EXECUTING);
                            query = null;
                        }
                    }
                    
                    output.close();
                    client.close();
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            }
            System.out.println(getName()+" : service stopped");
        }
    }
    
    /**
     * Writes one command line in the form processQuery parses. Example: command "out" with
     * parameters "hi" writes "COMMAND:out:hi", while null or empty parameters write "COMMAND:out",
     * which the server turns into parameters null. println ends the line, which flushes it when
     * output was made with autoflush, as in this package's callers.
     */
    public static void sendCommand(PrintWriter output, String command, String parameters) {
        output.print(COMMAND+command);
        if(parameters != null && parameters.length() > 0)
            output.print(PARAMETERS_SEPARATOR+parameters);
        output.println();
    }
    
    
    /**
     * Shared test settings used by both test main methods: one service ID, one port and three
     * command names.
     */
    public static final String TEST_SERVICE_ID = "TEST Service";
    
    public static final int[] TEST_SERVICE_PORTS = {9999};
    
    public static final String TEST_SERVICE_COMMAND_ACTIVATE = "activate";
    public static final String TEST_SERVICE_COMMAND_ERR = "err";
    public static final String TEST_SERVICE_COMMAND_OUT = "out";
    
    public static void main(String args[]) {
        final String action_start = "start";
        final String action_stop = "stop";
        final ApplicationServerSocket service = new ApplicationServerSocket(TEST_SERVICE_ID, TEST_SERVICE_PORTS);
        
        // A running copy is told to activate, bringing its window forward, and this process exits
        // with status -1.
        if(service.findAnotherInstance(TEST_SERVICE_COMMAND_ACTIVATE, null)) {
            System.err.println("Found another instance : exit");
            System.exit(-1);
        }
        
        // ==== create application GUI  =======
        ActionListener listener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if(action_start.equals(e.getActionCommand()))
                    service.startService();
                else if(action_stop.equals(e.getActionCommand()))
                    service.stopService();
            }
        };
        
        final JPanel content = new JPanel();
        
        service.addCommandPerformer(TEST_SERVICE_COMMAND_ACTIVATE, new CommandPerformer(){
            @Override
            public String execute(String parameters) {
                // execute runs on the listener thread, so window changes are handed to the Swing
                // event thread, and OK is returned before they happen.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // The window is looked up as the one containing content at the moment the
                        // command arrives.
                        Window w = SwingUtilities.getWindowAncestor(content);
                        w.setVisible(true);
                        w.toFront();
                        w.requestFocusInWindow();
                        w.requestFocus();
                    }
                });
                return ApplicationServerSocket.RESULT_OK;
            }
        });
        
        // These two performers print the received parameters, which are null when the command came
        // without any.
        service.addCommandPerformer(TEST_SERVICE_COMMAND_OUT, new CommandPerformer(){
            @Override
            public String execute(String parameters) {
                System.out.println(parameters);
                return ApplicationServerSocket.RESULT_OK;
            }
        });
        
        service.addCommandPerformer(TEST_SERVICE_COMMAND_ERR, new CommandPerformer(){
            @Override
            public String execute(String parameters) {
                System.err.println(parameters);
                return ApplicationServerSocket.RESULT_OK;
            }
        });
        
        // The listener only answers after Start has been pressed, so another copy's activate check
        // only finds this one from then on.
        JButton start = new JButton("Start");
        start.setActionCommand(action_start);
        start.addActionListener(listener);
        
        JButton stop = new JButton("Stop");
        stop.setActionCommand(action_stop);
        stop.addActionListener(listener);
        
        
        content.add(start);
        content.add(stop);
        
        SwingToolkit.startApplication("TEST Service Server", content);
    }

}
