package com.daltelin.utils.aladdin;

/**
 * STAND-IN for the wrapper around the Sentinel HASP dongle API (a USB copy-protection key and its
 * vendor library, which can't be had here). It behaves as a machine with no key plugged in: every
 * check fails with the "key not found" status. Nothing in it lets a check pass.
 */
public class SentinelHASP
{
    /** Status of a successful check; this stand-in never reaches it. */
    public static final int HASP_STATUS_OK = 0;
    /** Status when no protection key is present. */
    public static final int HASP_HASP_NOT_FOUND = 7;

    private final long feature;
    private int status;
    private final Hasp hasp = new Hasp();

    /**
     * Session handle of the key; with no key there is nothing to log out of.
     */
    public static class Hasp
    {
        public void logout()
        {
        }
    }

    public SentinelHASP(String vendorCode, long feature)
    {
        this.feature = feature;
        status = HASP_HASP_NOT_FOUND;
    }

    /**
     * Logs in to the feature of the key; throws because no key is present.
     */
    public void check()
    {
        status = HASP_HASP_NOT_FOUND;
        throw new RuntimeException(getMessage(status) + " (feature " + feature + ")");
    }

    public int getStatus()
    {
        return status;
    }

    public Hasp getHASP()
    {
        return hasp;
    }

    public static String getMessage(int status)
    {
        switch (status)
        {
            case HASP_STATUS_OK:
                return "Protection key found.";
            case HASP_HASP_NOT_FOUND:
                return "Protection key not found. Plug in the key and start the program again.";
            default:
                return "Protection key error " + status + ".";
        }
    }
}
