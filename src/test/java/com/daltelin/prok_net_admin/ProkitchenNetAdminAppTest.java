package com.daltelin.prok_net_admin;

import static org.junit.Assert.assertEquals;

import com.daltelin.utils.app_skeleton.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The start as main runs it, with the program's copy protection over the dongle stand-in: no key
 * is present, so the program shows why and ends, and nothing past the check runs.
 */
public class ProkitchenNetAdminAppTest
{
    @Test
    public void withoutTheProtectionKeyTheStartShowsWhyAndEnds()
    {
        final List<Object> l_seen = new ArrayList<Object>();
        Application.start(new ProkitchenNetAdminApp()
        {
            public void showMessageDialog(Object message, String title, int messageType)
            {
                l_seen.add(message);
            }

            public void exit(boolean displayAlerts, int exitCode)
            {
                l_seen.add(exitCode);
            }

            protected void startAdministration(String[] args)
            {
                l_seen.add("started");
            }
        }, new String[0]);
        assertEquals(Arrays.<Object>asList("Protection key not found. Plug in the key and start the program again.", 1), l_seen);
    }
}
