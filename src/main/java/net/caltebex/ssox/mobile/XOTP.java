/*
 * Holds a native OTP object, but every generator here is static and goes straight to
 * SSOX_mobile_wrapJNI without using the instance handle. An instance only has the same owned
 * handle and free-once lifecycle as the other wrappers.
 */
package net.caltebex.ssox.mobile;

public class XOTP {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected XOTP(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(XOTP obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native object only if this wrapper owns it, then zeroes the handle so repeat calls
   * do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SSOX_mobile_wrapJNI.delete_XOTP(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public XOTP() {
    this(SSOX_mobile_wrapJNI.new_XOTP(), true);
  }

  public static String Generate(String counter, int interval, int code_length) {
    return SSOX_mobile_wrapJNI.XOTP_Generate__SWIG_0(counter, interval, code_length);
  }

  public static String Generate(String secret) {
    return SSOX_mobile_wrapJNI.XOTP_Generate__SWIG_1(secret);
  }

  public static String GenerateFakeOTP() {
    return SSOX_mobile_wrapJNI.XOTP_GenerateFakeOTP();
  }

}
