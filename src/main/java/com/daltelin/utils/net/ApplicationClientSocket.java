/*
 * Client half of a loopback line protocol. It finds a local server by connecting to each allowed
 * port, sending the service-id request and checking the reply against its own service ID. It then
 * sends one command line on that same connection and returns the single reply line. Every
 * sendCommand opens a fresh connection and closes it afterwards, while the last port that answered
 * correctly is remembered and tried first next time. The main method is a small Swing test client
 * whose two buttons send the text field's content as the out or err command.
 */
package com.daltelin.utils.net;

import com.daltelin.controls.SwingToolkit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ApplicationClientSocket {
    
    /**
     * Ports that may host the service, tried in array order; port is the last one that answered
     * with serviceID, and 0 until then.
     */
    protected int[] ports;
    protected int port;
    protected String serviceID;

    /**
     * Connection left open by a successful findService(int) for sendCommand to write to; set to
     * null after a wrong reply.
     */
    protected Socket socket;
    
    public ApplicationClientSocket(String idService, int... allowed_ports) {
        serviceID = idService;
        ports = allowed_ports;
        this.port = 0;
    }
    
    /**
     * Returns true only when the listener on port p replies with exactly serviceID, and keeps
     * socket open for the following command. A wrong or missing reply closes the connection, and
     * any exception such as a refused connection gives false.
     */
    protected boolean findService(int p) {
        try {
            socket = new Socket(InetAddress.getLoopbackAddress(), p);
            PrintWriter output = new PrintWriter(new OutputStreamWriter(socket.getOutputStream()), true);
            BufferedReader input = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            
            output.println(ApplicationServerSocket.REQUEST_SERVICE_ID);
            // read the service id the listener answers with
            String result = input.readLine();
            if(serviceID.equals(result)) return true;
            
            // another application, try another port!
            output.close();
            socket.close();
            socket = null;
        } catch (Exception ex) {
            // Errors while closing are ignored, so a failed probe still returns false.
            try { socket.close(); } catch(Exception closeEx) { }
        }
        return false;
    }
    
    protected boolean findService() {
        // Example: ports {9998, 9999} with port 9999 remembered probes 9999 first; if that fails
        // it tries 9998, skipping 9999, and records 9998 on success. When all fail, port keeps its
        // old value.
        if(port !=0 && findService(port)) return true;
        for(int p:ports) {
            if(p == port) continue;
            if(findService(p)) {
                port = p;
                return true;
            }
        }
        return false;
    }
    
    public String sendCommand(String command, String parameters) {
        // findService must succeed first, since it opens the socket that the command is written
        // to.
        if(findService()  && port != 0 && socket.isConnected()) {
            try {
                PrintWriter output = new PrintWriter(new OutputStreamWriter(socket.getOutputStream()), true);
                BufferedReader input = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                ApplicationServerSocket.sendCommand(output, command, parameters);
                // The server answers every command with one line, so one readLine gets the whole
                // result; null here means the server closed without answering.
                String result = input.readLine();
                // Closing the writer also closes the socket's stream, which makes the server's
                // readLine return null and end that session.
                output.close();
                socket.close();
                return result;
            } catch(Exception ex) {
                ex.printStackTrace();
                try { socket.close(); } catch(Exception closeEx) { }
                // I/O failures are reported with the same text the server sends for a failed
                // command, so callers see one error string.
                return ApplicationServerSocket.RESULT_ERROR_EXECUTING;
            }
        } else {
            // Returned when no allowed port answers with serviceID.
            return "Service not found: "+serviceID;
        }
    }
    
    

    public static void main(String args[]) {
        final String action_send_out = "out";
        final String action_send_err = "err";
        
        final ApplicationClientSocket service = new ApplicationClientSocket(ApplicationServerSocket.TEST_SERVICE_ID, ApplicationServerSocket.TEST_SERVICE_PORTS);
        // ==== create application GUI  =======
        final JTextField text = new JTextField("some text to send");
        text.selectAll();
        
        ActionListener listener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String result = "unknown action command: "+e.getActionCommand();
                // Runs on the Swing event thread and waits there for the server's reply before
                // printing it.
                if(action_send_out.equals(e.getActionCommand()))
                    result = service.sendCommand(ApplicationServerSocket.TEST_SERVICE_COMMAND_OUT, text.getText());
                else if(action_send_err.equals(e.getActionCommand()))
                    result = service.sendCommand(ApplicationServerSocket.TEST_SERVICE_COMMAND_ERR, text.getText());
                System.out.println("Result: "+result);
            }
        };
        
        JPanel content = new JPanel();
        JButton out = new JButton("Out");
        out.setActionCommand(action_send_out);
        out.addActionListener(listener);
        
        JButton err = new JButton("Err");
        err.setActionCommand(action_send_err);
        err.addActionListener(listener);
        
        content.add(text);
        content.add(out); content.add(err);
        
        SwingToolkit.startApplication("TEST Service Client", content);
    }

}
