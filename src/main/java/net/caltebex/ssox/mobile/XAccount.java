/*
 * Holds a native account handle in swigCPtr and forwards reads and writes of name, login and
 * password to SSOX_mobile_wrapJNI. Every public constructor creates a new native object and takes
 * ownership. Either an explicit delete() or finalization then passes the handle to delete_XAccount
 * at most once. After that, swigCPtr is 0 and every method sends that 0 handle.
 */
package net.caltebex.ssox.mobile;

public class XAccount {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected XAccount(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(XAccount obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: a second call finds swigCPtr at 0 and does nothing. A wrapper
   * built without ownership only drops its handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SSOX_mobile_wrapJNI.delete_XAccount(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public XAccount() {
    this(SSOX_mobile_wrapJNI.new_XAccount__SWIG_0(), true);
  }

  public XAccount(XAccount other) {
    this(SSOX_mobile_wrapJNI.new_XAccount__SWIG_1(XAccount.getCPtr(other), other), true);
  }

  public XAccount(String name, String login, String password) {
    this(SSOX_mobile_wrapJNI.new_XAccount__SWIG_2(name, login, password), true);
  }

  public void SetName(String a) {
    SSOX_mobile_wrapJNI.XAccount_SetName(swigCPtr, this, a);
  }

  public void SetLogin(String a) {
    SSOX_mobile_wrapJNI.XAccount_SetLogin(swigCPtr, this, a);
  }

  public void SetPassword(String a) {
    SSOX_mobile_wrapJNI.XAccount_SetPassword(swigCPtr, this, a);
  }

  public String GetName() {
    return SSOX_mobile_wrapJNI.XAccount_GetName(swigCPtr, this);
  }

  public String GetLogin() {
    return SSOX_mobile_wrapJNI.XAccount_GetLogin(swigCPtr, this);
  }

  public String GetPassword() {
    return SSOX_mobile_wrapJNI.XAccount_GetPassword(swigCPtr, this);
  }

}
