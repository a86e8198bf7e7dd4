/*
 * Wraps a native container of accounts through a handle; Count() and GetAccountAtIndex() walk its
 * accounts. It can be built empty, from a read count and a Buffer handle, or as a copy of another
 * container. Every public constructor owns its result.
 */
package net.caltebex.ssox.mobile;

public class XContainer {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected XContainer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(XContainer obj) {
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
        SSOX_mobile_wrapJNI.delete_XContainer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public XContainer() {
    this(SSOX_mobile_wrapJNI.new_XContainer__SWIG_0(), true);
  }

  public XContainer(int numRead, SWIGTYPE_p_Buffer buffer) {
    // buffer is passed only as its handle, not also as an object.
    this(SSOX_mobile_wrapJNI.new_XContainer__SWIG_1(numRead, SWIGTYPE_p_Buffer.getCPtr(buffer)), true);
  }

  public XContainer(XContainer rhs) {
    this(SSOX_mobile_wrapJNI.new_XContainer__SWIG_2(XContainer.getCPtr(rhs), rhs), true);
  }

  public int Count() {
    return SSOX_mobile_wrapJNI.XContainer_Count(swigCPtr, this);
  }

  public XAccount GetAccountAtIndex(int index) {
    // The returned XAccount does not own its native object; this container keeps ownership of it.
    return new XAccount(SSOX_mobile_wrapJNI.XContainer_GetAccountAtIndex(swigCPtr, this, index), false);
  }

}
