// Stand-in for the Mintegral SDK's frame of native ads.
package com.mbridge.msdk.out;

public class Frame {
}
