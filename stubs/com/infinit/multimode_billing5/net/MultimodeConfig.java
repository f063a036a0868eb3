package com.infinit.multimode_billing5.net;

/**
 * Stand-in for the configuration class of the outside Unicom multi-mode billing SDK.
 */
public class MultimodeConfig {
    /** The stand-in has no fee id. */
    public static String getFidsms() {
        return "";
    }
}
