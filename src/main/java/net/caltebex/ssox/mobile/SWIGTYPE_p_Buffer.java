/*
 * Wraps a native pointer as an opaque long, with no ownership, no delete and no methods besides
 * reading it.
 */
package net.caltebex.ssox.mobile;

public class SWIGTYPE_p_Buffer {
  private transient long swigCPtr;

  protected SWIGTYPE_p_Buffer(long cPtr,  boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_Buffer() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_Buffer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
