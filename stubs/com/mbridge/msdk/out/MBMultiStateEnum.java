// Stand-in for the Mintegral SDK's on/off states.
package com.mbridge.msdk.out;

public enum MBMultiStateEnum {
    positive, negative
}
