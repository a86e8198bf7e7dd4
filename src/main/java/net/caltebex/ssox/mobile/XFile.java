/*
 * Wraps a native file object behind a long handle and forwards every storage call (store, append,
 * read, remove, check) through SSOX_mobile_wrapJNI, passing that handle and the wrapper itself.
 * The public constructors create the native object and take ownership of it. delete, whether
 * called directly or from finalize, frees the object once and then zeroes the handle. The
 * application path and folder removal are static and are not tied to any instance.
 */
package net.caltebex.ssox.mobile;

public class XFile {
  /**
   * True when this wrapper must free the native object. It is cleared before the native delete so
   * that a second delete call cannot free the object again.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected XFile(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, so a missing wrapper can be passed on as a null native handle.
   */
  protected static long getCPtr(XFile obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: after the first call the handle is 0, so later calls, including
   * the one from finalize, do nothing. A wrapper built with cMemoryOwn false only forgets the
   * handle and never frees the object. Instance methods called after delete pass a handle of 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SSOX_mobile_wrapJNI.delete_XFile(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static void setApplicationPath(String path) {
    SSOX_mobile_wrapJNI.XFile_ApplicationPath_set(path);
  }

  public static String getApplicationPath() {
    return SSOX_mobile_wrapJNI.XFile_ApplicationPath_get();
  }

  public XFile(String fileName) {
    this(SSOX_mobile_wrapJNI.new_XFile__SWIG_0(fileName), true);
  }

  public XFile(String folderName, String fileName) {
    this(SSOX_mobile_wrapJNI.new_XFile__SWIG_1(folderName, fileName), true);
  }

  public int Store(String content) {
    return SSOX_mobile_wrapJNI.XFile_Store__SWIG_0(swigCPtr, this, content);
  }

  public int Store(String content, String filename) {
    return SSOX_mobile_wrapJNI.XFile_Store__SWIG_1(swigCPtr, this, content, filename);
  }

  public int Append(String content) {
    return SSOX_mobile_wrapJNI.XFile_Append__SWIG_0(swigCPtr, this, content);
  }

  public int Append(String content, String filename) {
    return SSOX_mobile_wrapJNI.XFile_Append__SWIG_1(swigCPtr, this, content, filename);
  }

  public String Read() {
    return SSOX_mobile_wrapJNI.XFile_Read__SWIG_0(swigCPtr, this);
  }

  public String ReadCharBuffer() {
    return SSOX_mobile_wrapJNI.XFile_ReadCharBuffer(swigCPtr, this);
  }

  public String Read(String filename) {
    return SSOX_mobile_wrapJNI.XFile_Read__SWIG_1(swigCPtr, this, filename);
  }

  public int Remove() {
    return SSOX_mobile_wrapJNI.XFile_Remove(swigCPtr, this);
  }

  public int Check() {
    return SSOX_mobile_wrapJNI.XFile_Check(swigCPtr, this);
  }

  public static int RemoveFolder(String folder) {
    return SSOX_mobile_wrapJNI.XFile_RemoveFolder(folder);
  }

}
