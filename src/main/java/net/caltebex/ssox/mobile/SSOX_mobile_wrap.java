/*
 * Declares an empty class with only a no-argument constructor and no state.
 */
package net.caltebex.ssox.mobile;

public class SSOX_mobile_wrap {

    public SSOX_mobile_wrap() {
    }

}
