/*
 * Wraps a native device file through a handle and exposes a login, update code, device ID and UPN.
 * Store() takes a uid, update code, device ID and UPN together. Unlike the other XFile subclasses
 * it has no empty constructor, so creating one needs a uid and an update code.
 */
package net.caltebex.ssox.mobile;

public class XDeviceFile extends XFile {
  private transient long swigCPtr;

  protected XDeviceFile(long cPtr, boolean cMemoryOwn) {
    super(SSOX_mobile_wrapJNI.XDeviceFile_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(XDeviceFile obj) {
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
        SSOX_mobile_wrapJNI.delete_XDeviceFile(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * The new object owns its native file, which delete() or finalize() frees.
   */
  public XDeviceFile(String uid, String updateCode) {
    this(SSOX_mobile_wrapJNI.new_XDeviceFile(uid, updateCode), true);
  }

  public String GetLogin() {
    return SSOX_mobile_wrapJNI.XDeviceFile_GetLogin(swigCPtr, this);
  }

  public String GetUpdateCode() {
    return SSOX_mobile_wrapJNI.XDeviceFile_GetUpdateCode(swigCPtr, this);
  }

  public String GetDeviceID() {
    return SSOX_mobile_wrapJNI.XDeviceFile_GetDeviceID(swigCPtr, this);
  }

  public String GetUPN() {
    return SSOX_mobile_wrapJNI.XDeviceFile_GetUPN(swigCPtr, this);
  }

  public int Store(String uid, String updateCode, String deviceID, String upn) {
    return SSOX_mobile_wrapJNI.XDeviceFile_Store(swigCPtr, this, uid, updateCode, deviceID, upn);
  }

  /**
   * Static, so it needs no XDeviceFile instance or handle; it works from the source string alone.
   */
  public static String GenerateKey(String source) {
    return SSOX_mobile_wrapJNI.XDeviceFile_GenerateKey(source);
  }

}
