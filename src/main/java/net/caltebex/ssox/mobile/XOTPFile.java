/*
 * Extends the file wrapper with records looked up by name (counter, OTP size, secret). It keeps
 * its own native handle, while the parent receives the upcast handle of the same object.
 */
package net.caltebex.ssox.mobile;

public class XOTPFile extends XFile {
  private transient long swigCPtr;

  protected XOTPFile(long cPtr, boolean cMemoryOwn) {
    // The parent must receive the upcast handle so that inherited XFile calls reach the base part
    // of this native object.
    super(SSOX_mobile_wrapJNI.XOTPFile_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(XOTPFile obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees through the subclass delete first and clears the shared ownership flag here. The later
   * super.delete call then only zeroes the parent handle and does not free the object a second
   * time.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SSOX_mobile_wrapJNI.delete_XOTPFile(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public XOTPFile() {
    this(SSOX_mobile_wrapJNI.new_XOTPFile(), true);
  }

  public int Store(String name, int counter, int otpSize, String secret) {
    return SSOX_mobile_wrapJNI.XOTPFile_Store(swigCPtr, this, name, counter, otpSize, secret);
  }

  public int GetCounter(String name) {
    return SSOX_mobile_wrapJNI.XOTPFile_GetCounter(swigCPtr, this, name);
  }

  public String GetSecret(String name) {
    return SSOX_mobile_wrapJNI.XOTPFile_GetSecret(swigCPtr, this, name);
  }

  public int GetOTPSize(String name) {
    return SSOX_mobile_wrapJNI.XOTPFile_GetOTPSize(swigCPtr, this, name);
  }

}
