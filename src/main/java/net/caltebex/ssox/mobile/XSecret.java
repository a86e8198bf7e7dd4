/*
 * Wraps a native secret object built from nothing, from a server id, or from a value and a key.
 * Reading the secret, exporting it encrypted under a PIN, and encrypting or decrypting text all
 * run natively against the instance handle. Every call therefore needs the handle to still be
 * live, that is, before delete.
 */
package net.caltebex.ssox.mobile;

public class XSecret {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected XSecret(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(XSecret obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native secret once if owned, then zeroes the handle so repeat calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SSOX_mobile_wrapJNI.delete_XSecret(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public XSecret() {
    this(SSOX_mobile_wrapJNI.new_XSecret__SWIG_0(), true);
  }

  public XSecret(String serverId) {
    this(SSOX_mobile_wrapJNI.new_XSecret__SWIG_1(serverId), true);
  }

  public XSecret(String value, String key) {
    this(SSOX_mobile_wrapJNI.new_XSecret__SWIG_2(value, key), true);
  }

  public String GetSecret() {
    return SSOX_mobile_wrapJNI.XSecret_GetSecret(swigCPtr, this);
  }

  public String GetEncryptedSecret(String pin) {
    return SSOX_mobile_wrapJNI.XSecret_GetEncryptedSecret(swigCPtr, this, pin);
  }

  public String Decrypt(String encryptedText) {
    return SSOX_mobile_wrapJNI.XSecret_Decrypt(swigCPtr, this, encryptedText);
  }

  public String Encrypt(String text) {
    return SSOX_mobile_wrapJNI.XSecret_Encrypt(swigCPtr, this, text);
  }

}
