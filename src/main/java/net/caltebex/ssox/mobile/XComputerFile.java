/*
 * Wraps a native computer-list file through a handle. It lists computers, returns them by index as
 * non-owning XComputer views, stores or sets a computer, and persists with Save(). delete() frees
 * this class's handle first and then calls super.delete().
 */
package net.caltebex.ssox.mobile;

public class XComputerFile extends XFile {
  private transient long swigCPtr;

  protected XComputerFile(long cPtr, boolean cMemoryOwn) {
    super(SSOX_mobile_wrapJNI.XComputerFile_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(XComputerFile obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The shared swigCMemOwn is cleared before the native free, so the flag is already false when
   * super.delete() runs.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SSOX_mobile_wrapJNI.delete_XComputerFile(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public XComputerFile() {
    this(SSOX_mobile_wrapJNI.new_XComputerFile(), true);
  }

  public String GetComputerList() {
    return SSOX_mobile_wrapJNI.XComputerFile_GetComputerList(swigCPtr, this);
  }

  public int Count() {
    return SSOX_mobile_wrapJNI.XComputerFile_Count(swigCPtr, this);
  }

  public XComputer GetComputerAtIndex(int index) {
    // The returned XComputer does not own its native entry, so deleting it leaves this file's list
    // intact.
    return new XComputer(SSOX_mobile_wrapJNI.XComputerFile_GetComputerAtIndex(swigCPtr, this, index), false);
  }

  public int Store(XComputer comp) {
    // comp is passed both as its handle and as the object; a null comp gives handle 0.
    return SSOX_mobile_wrapJNI.XComputerFile_Store(swigCPtr, this, XComputer.getCPtr(comp), comp);
  }

  public void SetComputer(XComputer comp) {
    SSOX_mobile_wrapJNI.XComputerFile_SetComputer(swigCPtr, this, XComputer.getCPtr(comp), comp);
  }

  public int Save() {
    return SSOX_mobile_wrapJNI.XComputerFile_Save(swigCPtr, this);
  }

}
