/*
 * Extends XFile with an application list. It keeps its own handle for Count,
 * GetApplicationAtIndex, Store and retrieveApplications, and passes the upcast handle to the XFile
 * constructor.
 */
package net.caltebex.ssox.mobile;

public class XApplicationFile extends XFile {
  private transient long swigCPtr;

  protected XApplicationFile(long cPtr, boolean cMemoryOwn) {
    super(SSOX_mobile_wrapJNI.XApplicationFile_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(XApplicationFile obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Clears the inherited ownership flag before calling super.delete(), so the flag is already
   * false when the superclass method runs.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SSOX_mobile_wrapJNI.delete_XApplicationFile(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public XApplicationFile() {
    this(SSOX_mobile_wrapJNI.new_XApplicationFile(), true);
  }

  public int Count() {
    return SSOX_mobile_wrapJNI.XApplicationFile_Count(swigCPtr, this);
  }

  /**
   * Each call wraps the returned handle as a new owning XApplication. Every result therefore
   * passes its handle to delete_XApplication when it is deleted or finalized.
   */
  public XApplication GetApplicationAtIndex(int i) {
    return new XApplication(SSOX_mobile_wrapJNI.XApplicationFile_GetApplicationAtIndex(swigCPtr, this, i), true);
  }

  public int Store(String filepath) {
    return SSOX_mobile_wrapJNI.XApplicationFile_Store(swigCPtr, this, filepath);
  }

  public void retrieveApplications() {
    SSOX_mobile_wrapJNI.XApplicationFile_retrieveApplications(swigCPtr, this);
  }

}
