/*
 * Writes log lines under the tag SSOX, indented to follow call depth. The level overloads add one
 * space on function entry and remove one on exit, and the plain overloads print at the current
 * depth.
 */
package net.caltebex.ssox.settings;

import android.util.Log;

public class Trace {

    public static final String TAG = "SSOX";

    public static final int TRC_FCT_IN = 1;
    public static final int TRC_FCT_OUT = 2;

    /**
     * Static depth shared by every caller; exit never lets it drop below zero.
     */
    private  static int indent = 0;

    private static String messageWithIndent(String pMsg){
        // Builds indent NUL characters and replaces each one with a space, so an indent of 3 gives
        // "|   |msg".
        String str = new String(new char[indent]).replace("\0", " ");
        return "|"+str+"|"+pMsg;
    }

    /**
     * Entry increments the depth before formatting and exit decrements it after, so a matching
     * pair prints at the same indent; any other level passes the message through unchanged.
     */
    private static String message(int pLevel, String pMsg){
        switch(pLevel){
            case TRC_FCT_IN:
                indent++;
                pMsg = messageWithIndent(pMsg);
                break;
            case TRC_FCT_OUT:
                pMsg = messageWithIndent(pMsg);
                indent = indent>0?indent-1:0;
        }

        return pMsg;
    }

    public static void i(String pMsg){
        Log.i(TAG, messageWithIndent(pMsg));
    }

    public static void i(int pLevel, String pMsg){
        Log.i(TAG, message(pLevel, pMsg));
    }

    public static void e(String pMsg){
        Log.e(TAG, messageWithIndent(pMsg));
    }

    public static void e(int pLevel, String pMsg){
        Log.e(TAG, message(pLevel, pMsg));
    }

    public static void w(String pMsg){
        Log.w(TAG, messageWithIndent(pMsg));
    }

    public static void w(int pLevel, String pMsg){
        Log.w(TAG, message(pLevel, pMsg));
    }
}
