/*
 * Wraps a native container file through a handle. Store() writes a version number along with data,
 * GetVersion() and GetEncContainer() read them back, and GetContainer(key) builds a container
 * using a key. delete() frees this class's handle and then calls XFile's delete().
 */
package net.caltebex.ssox.mobile;

public class XContainerFile extends XFile {
  private transient long swigCPtr;

  protected XContainerFile(long cPtr, boolean cMemoryOwn) {
    super(SSOX_mobile_wrapJNI.XContainerFile_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(XContainerFile obj) {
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
        SSOX_mobile_wrapJNI.delete_XContainerFile(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public XContainerFile() {
    this(SSOX_mobile_wrapJNI.new_XContainerFile(), true);
  }

  public int Store(int version, String data) {
    return SSOX_mobile_wrapJNI.XContainerFile_Store(swigCPtr, this, version, data);
  }

  public int GetVersion() {
    return SSOX_mobile_wrapJNI.XContainerFile_GetVersion(swigCPtr, this);
  }

  public String GetEncContainer() {
    return SSOX_mobile_wrapJNI.XContainerFile_GetEncContainer(swigCPtr, this);
  }

  public XContainer GetContainer(String key) {
    // The result owns its native object, so each XContainer returned must be deleted, or left to
    // finalize(), to free it.
    return new XContainer(SSOX_mobile_wrapJNI.XContainerFile_GetContainer(swigCPtr, this, key), true);
  }

}
