/*
 * Wraps a native key-value file through a handle. Set() and Get() work on string pairs, and
 * Store() takes a UID. Typed getters return two PIN-related flags, a PIN policy string, an OTP
 * size and a show-login flag. delete() frees this class's handle first and then calls
 * super.delete().
 */
package net.caltebex.ssox.mobile;

public class XExtraDataFile extends XFile {
  private transient long swigCPtr;

  protected XExtraDataFile(long cPtr, boolean cMemoryOwn) {
    super(SSOX_mobile_wrapJNI.XExtraDataFile_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(XExtraDataFile obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * swigCMemOwn is inherited from XFile and cleared before the free, so the base delete() finds it
   * already false.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SSOX_mobile_wrapJNI.delete_XExtraDataFile(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public XExtraDataFile() {
    this(SSOX_mobile_wrapJNI.new_XExtraDataFile(), true);
  }

  public int Store(String UID) {
    return SSOX_mobile_wrapJNI.XExtraDataFile_Store(swigCPtr, this, UID);
  }

  public int Set(String key, String value) {
    return SSOX_mobile_wrapJNI.XExtraDataFile_Set(swigCPtr, this, key, value);
  }

  public String Get(String key) {
    return SSOX_mobile_wrapJNI.XExtraDataFile_Get(swigCPtr, this, key);
  }

  public boolean GetForcePin() {
    return SSOX_mobile_wrapJNI.XExtraDataFile_GetForcePin(swigCPtr, this);
  }

  public String GetPinPolicy() {
    return SSOX_mobile_wrapJNI.XExtraDataFile_GetPinPolicy(swigCPtr, this);
  }

  public int GetOTPSize() {
    return SSOX_mobile_wrapJNI.XExtraDataFile_GetOTPSize(swigCPtr, this);
  }

  public boolean GetShowLogin() {
    return SSOX_mobile_wrapJNI.XExtraDataFile_GetShowLogin(swigCPtr, this);
  }

  public boolean GetPinNum() {
    return SSOX_mobile_wrapJNI.XExtraDataFile_GetPinNum(swigCPtr, this);
  }

}
