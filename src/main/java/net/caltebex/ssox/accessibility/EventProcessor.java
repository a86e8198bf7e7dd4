/*
 * Holds two accessibility nodes, stored as login and password; each stays null until its setter is
 * called, and no logic here reads or changes them.
 */
package net.caltebex.ssox.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public class EventProcessor
{
    private AccessibilityNodeInfo login = null;
    private AccessibilityNodeInfo password = null;

    public AccessibilityNodeInfo getLogin() {
        return login;
    }

    public void setLogin(AccessibilityNodeInfo login) {
        this.login = login;
    }

    public AccessibilityNodeInfo getPassword() {
        return password;
    }

    public void setPassword(AccessibilityNodeInfo password) {
        this.password = password;
    }
}
