/*
 * Wraps a native application entry holding an app name, an account name, an app right and an otp
 * flag, and forwards each accessor through SSOX_mobile_wrapJNI with its handle. The three public
 * constructors own what they create. delete() hands an owned handle to delete_XApplication once
 * and then zeroes it, so later calls send handle 0.
 */
package net.caltebex.ssox.mobile;

public class XApplication {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected XApplication(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(XApplication obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SSOX_mobile_wrapJNI.delete_XApplication(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public XApplication() {
    this(SSOX_mobile_wrapJNI.new_XApplication__SWIG_0(), true);
  }

  /**
   * Copies from another wrapper through its handle; a null attr is sent as handle 0.
   */
  public XApplication(XApplication attr) {
    this(SSOX_mobile_wrapJNI.new_XApplication__SWIG_1(XApplication.getCPtr(attr), attr), true);
  }

  public XApplication(String appName, String accountName, String appRight, boolean otp) {
    this(SSOX_mobile_wrapJNI.new_XApplication__SWIG_2(appName, accountName, appRight, otp), true);
  }

  public void SetAppName(String a) {
    SSOX_mobile_wrapJNI.XApplication_SetAppName(swigCPtr, this, a);
  }

  public void SetAccountName(String a) {
    SSOX_mobile_wrapJNI.XApplication_SetAccountName(swigCPtr, this, a);
  }

  public void SetOtp(boolean otp_) {
    SSOX_mobile_wrapJNI.XApplication_SetOtp(swigCPtr, this, otp_);
  }

  public String GetAppName() {
    return SSOX_mobile_wrapJNI.XApplication_GetAppName(swigCPtr, this);
  }

  public String GetAccountName() {
    return SSOX_mobile_wrapJNI.XApplication_GetAccountName(swigCPtr, this);
  }

  /**
   * No matching setter exists, so the app right can change only through construction.
   */
  public String GetAppRight() {
    return SSOX_mobile_wrapJNI.XApplication_GetAppRight(swigCPtr, this);
  }

  public boolean GetOtp() {
    return SSOX_mobile_wrapJNI.XApplication_GetOtp(swigCPtr, this);
  }

}
