/*
 * Wraps a native configuration file through a handle. Store() takes a service string,
 * GetServiceList() returns the services for a login, and GetFullUrlList() returns the URL list.
 * Each result is the int or string the native call returns.
 */
package net.caltebex.ssox.mobile;

public class XConfigFile extends XFile {
  private transient long swigCPtr;

  protected XConfigFile(long cPtr, boolean cMemoryOwn) {
    super(SSOX_mobile_wrapJNI.XConfigFile_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(XConfigFile obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * swigCMemOwn is cleared before the native free, so super.delete() sees it already false.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SSOX_mobile_wrapJNI.delete_XConfigFile(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public XConfigFile() {
    this(SSOX_mobile_wrapJNI.new_XConfigFile(), true);
  }

  public int Store(String serv) {
    return SSOX_mobile_wrapJNI.XConfigFile_Store(swigCPtr, this, serv);
  }

  public String GetServiceList(String login) {
    return SSOX_mobile_wrapJNI.XConfigFile_GetServiceList(swigCPtr, this, login);
  }

  public String GetFullUrlList() {
    return SSOX_mobile_wrapJNI.XConfigFile_GetFullUrlList(swigCPtr, this);
  }

}
