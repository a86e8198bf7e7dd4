/*
 * Wraps a native PIN object, built with or without a PIN string, which can return its PIN and
 * compare a candidate against it. The policy checks and the forced and numeric flags are static
 * calls that need no instance. All of the logic runs in SSOX_mobile_wrapJNI.
 */
package net.caltebex.ssox.mobile;

public class XPin {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected XPin(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(XPin obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native PIN only when this wrapper owns it. The handle is then zeroed, so a second
   * call, or the call from finalize, does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SSOX_mobile_wrapJNI.delete_XPin(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public XPin() {
    this(SSOX_mobile_wrapJNI.new_XPin__SWIG_0(), true);
  }

  public XPin(String pin) {
    this(SSOX_mobile_wrapJNI.new_XPin__SWIG_1(pin), true);
  }

  public String GetPin() {
    return SSOX_mobile_wrapJNI.XPin_GetPin(swigCPtr, this);
  }

  /**
   * Needs a live handle: after delete this passes 0 to the native comparison.
   */
  public boolean IsEqualToPin(String pin) {
    return SSOX_mobile_wrapJNI.XPin_IsEqualToPin(swigCPtr, this, pin);
  }

  public static boolean CheckPinPolicy(String pin, String otherPin) {
    return SSOX_mobile_wrapJNI.XPin_CheckPinPolicy__SWIG_0(pin, otherPin);
  }

  public static boolean CheckPinPolicy(String pin) {
    return SSOX_mobile_wrapJNI.XPin_CheckPinPolicy__SWIG_1(pin);
  }

  public static boolean IsForced() {
    return SSOX_mobile_wrapJNI.XPin_IsForced();
  }

  public static boolean IsNumeric() {
    return SSOX_mobile_wrapJNI.XPin_IsNumeric();
  }

}
