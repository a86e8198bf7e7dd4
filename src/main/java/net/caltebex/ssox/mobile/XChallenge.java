/*
 * Wraps a native challenge holding a computer, a challenge key and a version, and turns a shared
 * secret into a response string through ComputeResponse. All state lives behind swigCPtr, and the
 * setters change the native object in place. Ownership and delete() follow the once-only pattern:
 * an owned handle reaches delete_XChallenge at most once, and then swigCPtr becomes 0.
 */
package net.caltebex.ssox.mobile;

public class XChallenge {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected XChallenge(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(XChallenge obj) {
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
        SSOX_mobile_wrapJNI.delete_XChallenge(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public XChallenge() {
    this(SSOX_mobile_wrapJNI.new_XChallenge__SWIG_0(), true);
  }

  public XChallenge(String computer, String challengeKey, int version) {
    this(SSOX_mobile_wrapJNI.new_XChallenge__SWIG_1(computer, challengeKey, version), true);
  }

  /**
   * Copies another challenge through its handle. Passing other as well keeps it reachable until
   * the native copy returns, and a null other is sent as handle 0.
   */
  public XChallenge(XChallenge other) {
    this(SSOX_mobile_wrapJNI.new_XChallenge__SWIG_2(XChallenge.getCPtr(other), other), true);
  }

  /**
   * Sends the secret and returns the native result unchanged; the Java side checks neither the
   * input nor the output.
   */
  public String ComputeResponse(String sharedSecret) {
    return SSOX_mobile_wrapJNI.XChallenge_ComputeResponse(swigCPtr, this, sharedSecret);
  }

  public int GetVersion() {
    return SSOX_mobile_wrapJNI.XChallenge_GetVersion(swigCPtr, this);
  }

  public void SetVersion(int a) {
    SSOX_mobile_wrapJNI.XChallenge_SetVersion(swigCPtr, this, a);
  }

  public String GetChallengeKey() {
    return SSOX_mobile_wrapJNI.XChallenge_GetChallengeKey(swigCPtr, this);
  }

  public void SetChallengeKey(String a) {
    SSOX_mobile_wrapJNI.XChallenge_SetChallengeKey(swigCPtr, this, a);
  }

  public String GetComputer() {
    return SSOX_mobile_wrapJNI.XChallenge_GetComputer(swigCPtr, this);
  }

  public void SetComputer(String a) {
    SSOX_mobile_wrapJNI.XChallenge_SetComputer(swigCPtr, this, a);
  }

}
