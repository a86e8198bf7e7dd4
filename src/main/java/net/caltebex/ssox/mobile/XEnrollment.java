/*
 * Wraps a native enrollment object created from a login, an OTP and a uid. It exposes the login,
 * activation code, public and private keys, update code and device key as strings.
 * finalizeEnrollment(pwd, key) returns the int from the native call. It does not extend XFile, and
 * an object made with the public constructor owns its native object.
 */
package net.caltebex.ssox.mobile;

public class XEnrollment {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected XEnrollment(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(XEnrollment obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so two threads cannot free the handle twice. After the first call swigCPtr is 0
   * and later calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SSOX_mobile_wrapJNI.delete_XEnrollment(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public XEnrollment(String login, String otp, String uid) {
    // Marked as owning, so the native enrollment lives until delete() or finalize() frees it.
    this(SSOX_mobile_wrapJNI.new_XEnrollment(login, otp, uid), true);
  }

  public int finalizeEnrollment(String pwd, String key) {
    return SSOX_mobile_wrapJNI.XEnrollment_finalizeEnrollment(swigCPtr, this, pwd, key);
  }

  public String GetLogin() {
    return SSOX_mobile_wrapJNI.XEnrollment_GetLogin(swigCPtr, this);
  }

  public String GetActivationCode() {
    return SSOX_mobile_wrapJNI.XEnrollment_GetActivationCode(swigCPtr, this);
  }

  public String GetPublicKey() {
    return SSOX_mobile_wrapJNI.XEnrollment_GetPublicKey(swigCPtr, this);
  }

  public String GetPrivateKey() {
    return SSOX_mobile_wrapJNI.XEnrollment_GetPrivateKey(swigCPtr, this);
  }

  public String GetUpdateCode() {
    return SSOX_mobile_wrapJNI.XEnrollment_GetUpdateCode(swigCPtr, this);
  }

  public String GetDeviceKey() {
    return SSOX_mobile_wrapJNI.XEnrollment_GetDeviceKey(swigCPtr, this);
  }

}
