/*
 * Wraps a native challenge-file object through the long handle swigCPtr, and every method forwards
 * to SSOX_mobile_wrapJNI with that handle and this object. The object holds a computer list,
 * encrypted data and a version number. It hands out XChallenge objects that the caller owns and
 * XComputer views that it keeps. The native object is released in delete(), which finalize() also
 * calls.
 */
package net.caltebex.ssox.mobile;

public class XChallengeFile extends XFile {
  private transient long swigCPtr;

  /**
   * The base class gets the handle converted by XChallengeFile_SWIGUpcast, while this class keeps
   * the raw one, so each layer has the pointer form its own calls expect.
   */
  protected XChallengeFile(long cPtr, boolean cMemoryOwn) {
    super(SSOX_mobile_wrapJNI.XChallengeFile_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(XChallengeFile obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * A second call finds swigCPtr at 0 and only reaches super.delete(). The inherited swigCMemOwn
   * is cleared before the native free, so it is already false when super.delete() runs.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SSOX_mobile_wrapJNI.delete_XChallengeFile(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public XChallengeFile() {
    this(SSOX_mobile_wrapJNI.new_XChallengeFile(), true);
  }

  public XChallenge GetChallenge(String computerName, String username) {
    // The result owns its native object, so the caller's XChallenge frees it on delete() or
    // finalize().
    return new XChallenge(SSOX_mobile_wrapJNI.XChallengeFile_GetChallenge(swigCPtr, this, computerName, username), true);
  }

  public String GetComputerList() {
    return SSOX_mobile_wrapJNI.XChallengeFile_GetComputerList(swigCPtr, this);
  }

  public int Count() {
    return SSOX_mobile_wrapJNI.XChallengeFile_Count(swigCPtr, this);
  }

  public XComputer GetComputerAtIndex(int index) {
    // Because false is passed, the returned XComputer's delete() never frees the native entry;
    // this file keeps ownership of it.
    return new XComputer(SSOX_mobile_wrapJNI.XChallengeFile_GetComputerAtIndex(swigCPtr, this, index), false);
  }

  public int ChangeKey(String oldKey, String newKey) {
    return SSOX_mobile_wrapJNI.XChallengeFile_ChangeKey(swigCPtr, this, oldKey, newKey);
  }

  public int Store(String login, String encContainer) {
    return SSOX_mobile_wrapJNI.XChallengeFile_Store(swigCPtr, this, login, encContainer);
  }

  public String GetEncryptedData() {
    return SSOX_mobile_wrapJNI.XChallengeFile_GetEncryptedData(swigCPtr, this);
  }

  public int setEncryptedData(String data) {
    return SSOX_mobile_wrapJNI.XChallengeFile_setEncryptedData(swigCPtr, this, data);
  }

  public int setComputerList(String data) {
    return SSOX_mobile_wrapJNI.XChallengeFile_setComputerList(swigCPtr, this, data);
  }

  public int GetVersion() {
    return SSOX_mobile_wrapJNI.XChallengeFile_GetVersion(swigCPtr, this);
  }

  public int setVersion(int version) {
    return SSOX_mobile_wrapJNI.XChallengeFile_setVersion(swigCPtr, this, version);
  }

}
