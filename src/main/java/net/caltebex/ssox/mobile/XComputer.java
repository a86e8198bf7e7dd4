/*
 * Wraps one native computer record through a handle: a name, an XComputerStatus, a Bt address, and
 * a string form from Serialize() that the one-string constructor accepts back. Every public
 * constructor owns the native object it creates. The protected constructor lets container classes
 * hand out views that do not own theirs.
 */
package net.caltebex.ssox.mobile;

public class XComputer {
  /**
   * When this is false, delete() only forgets the handle and leaves the native object to whoever
   * created it.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected XComputer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(XComputer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so two callers cannot free the handle twice. After the first call swigCPtr is 0,
   * so later calls and finalize() do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SSOX_mobile_wrapJNI.delete_XComputer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public XComputer() {
    this(SSOX_mobile_wrapJNI.new_XComputer__SWIG_0(), true);
  }

  public XComputer(XComputer rhs) {
    // rhs is passed both as its handle and as the object itself, which keeps rhs reachable while
    // the copy is made. A null rhs passes handle 0.
    this(SSOX_mobile_wrapJNI.new_XComputer__SWIG_1(XComputer.getCPtr(rhs), rhs), true);
  }

  public XComputer(String name, XComputerStatus status) {
    // status must not be null, because swigValue() is called on it.
    this(SSOX_mobile_wrapJNI.new_XComputer__SWIG_2(name, status.swigValue()), true);
  }

  public XComputer(String name, XComputerStatus status, String addr) {
    this(SSOX_mobile_wrapJNI.new_XComputer__SWIG_3(name, status.swigValue(), addr), true);
  }

  public XComputer(String serialized) {
    this(SSOX_mobile_wrapJNI.new_XComputer__SWIG_4(serialized), true);
  }

  public String GetName() {
    return SSOX_mobile_wrapJNI.XComputer_GetName(swigCPtr, this);
  }

  public XComputerStatus GetStatus() {
    // Throws IllegalArgumentException if the native int matches no XComputerStatus constant.
    return XComputerStatus.swigToEnum(SSOX_mobile_wrapJNI.XComputer_GetStatus(swigCPtr, this));
  }

  public String GetAddressBt() {
    return SSOX_mobile_wrapJNI.XComputer_GetAddressBt(swigCPtr, this);
  }

  public void SetName(String name) {
    SSOX_mobile_wrapJNI.XComputer_SetName(swigCPtr, this, name);
  }

  public void SetStatus(XComputerStatus status) {
    SSOX_mobile_wrapJNI.XComputer_SetStatus(swigCPtr, this, status.swigValue());
  }

  public void SetAddressBt(String addrbt) {
    SSOX_mobile_wrapJNI.XComputer_SetAddressBt(swigCPtr, this, addrbt);
  }

  public String Serialize() {
    return SSOX_mobile_wrapJNI.XComputer_Serialize(swigCPtr, this);
  }

}
