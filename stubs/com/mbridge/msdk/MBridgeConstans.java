// Stand-in for the Mintegral SDK's constants: the debug switch.
package com.mbridge.msdk;

public class MBridgeConstans {
    public static boolean DEBUG = false;
}
