/*
 * Declares every native entry point of the SSOX_mobile_wrap library, grouped by wrapper class.
 * Constructors return a native handle as a long, instance methods take that handle first, and
 * delete functions receive it back. The wrapper classes (XAccount, XApplication, XChallenge and
 * the rest) keep the handle in swigCPtr and route every call through here. This class keeps no
 * state apart from the one-time library load in its static initializer, which runs before any
 * native method can be reached. Every method is static, final and native, so all behaviour lives
 * in the library.
 */
package net.caltebex.ssox.mobile;

public class SSOX_mobile_wrapJNI {

  static {
    // Class initialization runs this once, before any method here, or any wrapper that calls one,
    // can reach native code. System.loadLibrary maps the base name to the platform file name, such
    // as libSSOX_mobile_wrap.so on Android.
    try {
        System.loadLibrary("SSOX_mobile_wrap");
    } catch (UnsatisfiedLinkError e) {
      // A failed load ends the whole process with status 1 instead of rethrowing, so callers never
      // see the UnsatisfiedLinkError. The only trace is the message on standard error.
      System.err.println("Native code library failed to load. \n" + e);
      System.exit(1);
    }
  }

  /**
   * Instance calls share one shape: the long is the handle kept in the wrapper's swigCPtr, and the
   * next argument is that same wrapper. Passing the wrapper keeps it reachable, so it cannot be
   * finalized, and its handle deleted, while the native call runs. A wrapper that has been deleted
   * sends handle 0.
   */
  public final static native String XChallenge_ComputeResponse(long jarg1, net.caltebex.ssox.mobile.XChallenge jarg1_, String jarg2);

  public final static native int XChallenge_GetVersion(long jarg1, net.caltebex.ssox.mobile.XChallenge jarg1_);

  public final static native void XChallenge_SetVersion(long jarg1, net.caltebex.ssox.mobile.XChallenge jarg1_, int jarg2);

  public final static native String XChallenge_GetChallengeKey(long jarg1, net.caltebex.ssox.mobile.XChallenge jarg1_);

  public final static native void XChallenge_SetChallengeKey(long jarg1, net.caltebex.ssox.mobile.XChallenge jarg1_, String jarg2);

  public final static native String XChallenge_GetComputer(long jarg1, net.caltebex.ssox.mobile.XChallenge jarg1_);

  public final static native void XChallenge_SetComputer(long jarg1, net.caltebex.ssox.mobile.XChallenge jarg1_, String jarg2);

  /**
   * Constructors return a new handle, which the Java constructor wraps with ownership. The
   * __SWIG_n suffix separates overloads, as XChallenge shows: 0 is the no-argument form, 1 is
   * (computer, challengeKey, version) and 2 copies another XChallenge.
   */
  public final static native long new_XChallenge__SWIG_0();

  public final static native long new_XChallenge__SWIG_1(String jarg1, String jarg2, int jarg3);

  public final static native long new_XChallenge__SWIG_2(long jarg1, net.caltebex.ssox.mobile.XChallenge jarg1_);

  /**
   * Delete functions take only the handle. The wrappers shown call them at most once per owned
   * handle, from delete() or finalize().
   */
  public final static native void delete_XChallenge(long jarg1);

  /**
   * XEnrollment declares no setters, so Java code can change its state only through the
   * three-string constructor and finalizeEnrollment, which returns an int.
   */
  public final static native String XEnrollment_GetLogin(long jarg1, net.caltebex.ssox.mobile.XEnrollment jarg1_);

  public final static native String XEnrollment_GetUpdateCode(long jarg1, net.caltebex.ssox.mobile.XEnrollment jarg1_);

  public final static native String XEnrollment_GetDeviceKey(long jarg1, net.caltebex.ssox.mobile.XEnrollment jarg1_);

  public final static native String XEnrollment_GetPrivateKey(long jarg1, net.caltebex.ssox.mobile.XEnrollment jarg1_);

  public final static native String XEnrollment_GetPublicKey(long jarg1, net.caltebex.ssox.mobile.XEnrollment jarg1_);

  public final static native String XEnrollment_GetActivationCode(long jarg1, net.caltebex.ssox.mobile.XEnrollment jarg1_);

  public final static native int XEnrollment_finalizeEnrollment(long jarg1, net.caltebex.ssox.mobile.XEnrollment jarg1_, String jarg2, String jarg3);

  public final static native long new_XEnrollment(String jarg1, String jarg2, String jarg3);

  public final static native void delete_XEnrollment(long jarg1);

  /**
   * GetServiceList takes one string argument, while GetFullUrlList takes none. Both return a
   * single string rather than a collection of wrappers.
   */
  public final static native String XConfigFile_GetServiceList(long jarg1, net.caltebex.ssox.mobile.XConfigFile jarg1_, String jarg2);

  public final static native String XConfigFile_GetFullUrlList(long jarg1, net.caltebex.ssox.mobile.XConfigFile jarg1_);

  public final static native int XConfigFile_Store(long jarg1, net.caltebex.ssox.mobile.XConfigFile jarg1_, String jarg2);

  /**
   * SWIGUpcast functions turn a derived-class handle into the handle of its base class.
   * XApplicationFile passes this result to its XFile superclass constructor and keeps the original
   * for its own calls, so such objects hold two handles, one per level.
   */
  public final static native long XConfigFile_SWIGUpcast(long jarg1);

  public final static native long new_XConfigFile();

  public final static native void delete_XConfigFile(long jarg1);

  /**
   * XComputer pairs a getter and a setter for its int status, its name and its AddressBt.
   * Serialize returns the object as one string.
   */
  public final static native int XComputer_GetStatus(long jarg1, net.caltebex.ssox.mobile.XComputer jarg1_);

  public final static native void XComputer_SetStatus(long jarg1, net.caltebex.ssox.mobile.XComputer jarg1_, int jarg2);

  public final static native String XComputer_GetName(long jarg1, net.caltebex.ssox.mobile.XComputer jarg1_);

  public final static native void XComputer_SetName(long jarg1, net.caltebex.ssox.mobile.XComputer jarg1_, String jarg2);

  public final static native String XComputer_GetAddressBt(long jarg1, net.caltebex.ssox.mobile.XComputer jarg1_);

  public final static native void XComputer_SetAddressBt(long jarg1, net.caltebex.ssox.mobile.XComputer jarg1_, String jarg2);

  public final static native String XComputer_Serialize(long jarg1, net.caltebex.ssox.mobile.XComputer jarg1_);

  /**
   * Five XComputer overloads exist: default, copy (handle plus wrapper), (String, int), (String,
   * int, String) and (String). Only the copy form takes a handle.
   */
  public final static native long new_XComputer__SWIG_0();

  public final static native long new_XComputer__SWIG_1(long jarg1, net.caltebex.ssox.mobile.XComputer jarg1_);

  public final static native long new_XComputer__SWIG_2(String jarg1, int jarg2);

  public final static native long new_XComputer__SWIG_3(String jarg1, int jarg2, String jarg3);

  public final static native long new_XComputer__SWIG_4(String jarg1);

  public final static native void delete_XComputer(long jarg1);

  public final static native int XComputerFile_Save(long jarg1, net.caltebex.ssox.mobile.XComputerFile jarg1_);

  /**
   * Store and SetComputer receive a second handle with its XComputer wrapper, so both the file and
   * the computer stay reachable for the whole call.
   */
  public final static native int XComputerFile_Store(long jarg1, net.caltebex.ssox.mobile.XComputerFile jarg1_, long jarg2, net.caltebex.ssox.mobile.XComputer jarg2_);

  public final static native int XComputerFile_Count(long jarg1, net.caltebex.ssox.mobile.XComputerFile jarg1_);

  /**
   * Indexed getters return a bare handle, and the Java caller decides ownership. XApplicationFile,
   * for example, wraps its result with the ownership flag set to true.
   */
  public final static native long XComputerFile_GetComputerAtIndex(long jarg1, net.caltebex.ssox.mobile.XComputerFile jarg1_, int jarg2);

  public final static native void XComputerFile_SetComputer(long jarg1, net.caltebex.ssox.mobile.XComputerFile jarg1_, long jarg2, net.caltebex.ssox.mobile.XComputer jarg2_);

  public final static native String XComputerFile_GetComputerList(long jarg1, net.caltebex.ssox.mobile.XComputerFile jarg1_);

  public final static native long XComputerFile_SWIGUpcast(long jarg1);

  public final static native long new_XComputerFile();

  public final static native void delete_XComputerFile(long jarg1);

  public final static native String XAccount_GetName(long jarg1, net.caltebex.ssox.mobile.XAccount jarg1_);

  public final static native String XAccount_GetLogin(long jarg1, net.caltebex.ssox.mobile.XAccount jarg1_);

  public final static native String XAccount_GetPassword(long jarg1, net.caltebex.ssox.mobile.XAccount jarg1_);

  public final static native void XAccount_SetName(long jarg1, net.caltebex.ssox.mobile.XAccount jarg1_, String jarg2);

  public final static native void XAccount_SetLogin(long jarg1, net.caltebex.ssox.mobile.XAccount jarg1_, String jarg2);

  public final static native void XAccount_SetPassword(long jarg1, net.caltebex.ssox.mobile.XAccount jarg1_, String jarg2);

  public final static native long new_XAccount__SWIG_0();

  public final static native long new_XAccount__SWIG_1(long jarg1, net.caltebex.ssox.mobile.XAccount jarg1_);

  public final static native long new_XAccount__SWIG_2(String jarg1, String jarg2, String jarg3);

  public final static native void delete_XAccount(long jarg1);

  public final static native int XContainer_Count(long jarg1, net.caltebex.ssox.mobile.XContainer jarg1_);

  public final static native long XContainer_GetAccountAtIndex(long jarg1, net.caltebex.ssox.mobile.XContainer jarg1_, int jarg2);

  public final static native long new_XContainer__SWIG_0();

  /**
   * The second argument is a plain long with no wrapper object beside it, unlike the handle
   * parameters elsewhere, so nothing on the Java side is kept reachable for it.
   */
  public final static native long new_XContainer__SWIG_1(int jarg1, long jarg2);

  public final static native long new_XContainer__SWIG_2(long jarg1, net.caltebex.ssox.mobile.XContainer jarg1_);

  public final static native void delete_XContainer(long jarg1);

  public final static native String XContainerFile_GetEncContainer(long jarg1, net.caltebex.ssox.mobile.XContainerFile jarg1_);

  public final static native int XContainerFile_GetVersion(long jarg1, net.caltebex.ssox.mobile.XContainerFile jarg1_);

  /**
   * Returns a new handle built from the string argument, and leaves wrapping and ownership to the
   * Java caller.
   */
  public final static native long XContainerFile_GetContainer(long jarg1, net.caltebex.ssox.mobile.XContainerFile jarg1_, String jarg2);

  public final static native int XContainerFile_Store(long jarg1, net.caltebex.ssox.mobile.XContainerFile jarg1_, int jarg2, String jarg3);

  public final static native long XContainerFile_SWIGUpcast(long jarg1);

  public final static native long new_XContainerFile();

  public final static native void delete_XContainerFile(long jarg1);

  /**
   * Each XOTPFile getter takes one string besides the handle. Store takes a string of the same
   * kind first, then two ints and another string.
   */
  public final static native int XOTPFile_GetOTPSize(long jarg1, net.caltebex.ssox.mobile.XOTPFile jarg1_, String jarg2);

  public final static native int XOTPFile_GetCounter(long jarg1, net.caltebex.ssox.mobile.XOTPFile jarg1_, String jarg2);

  public final static native String XOTPFile_GetSecret(long jarg1, net.caltebex.ssox.mobile.XOTPFile jarg1_, String jarg2);

  /**
   * XOTP_Generate and XOTP_GenerateFakeOTP take no handle, so they work without any XOTP instance.
   * Overload 0 adds two ints to the single string of overload 1.
   */
  public final static native String XOTP_Generate__SWIG_0(String jarg1, int jarg2, int jarg3);

  public final static native String XOTP_Generate__SWIG_1(String jarg1);

  public final static native String XOTP_GenerateFakeOTP();

  public final static native int XOTPFile_Store(long jarg1, net.caltebex.ssox.mobile.XOTPFile jarg1_, String jarg2, int jarg3, int jarg4, String jarg5);

  public final static native long XOTPFile_SWIGUpcast(long jarg1);

  public final static native long new_XOTPFile();

  public final static native void delete_XOTPFile(long jarg1);

  public final static native long new_XOTP();

  public final static native void delete_XOTP(long jarg1);

  public final static native int XDeviceFile_Store(long jarg1, net.caltebex.ssox.mobile.XDeviceFile jarg1_, String jarg2, String jarg3, String jarg4, String jarg5);

  public final static native String XDeviceFile_GetDeviceID(long jarg1, net.caltebex.ssox.mobile.XDeviceFile jarg1_);

  public final static native String XDeviceFile_GetLogin(long jarg1, net.caltebex.ssox.mobile.XDeviceFile jarg1_);

  public final static native String XDeviceFile_GetUPN(long jarg1, net.caltebex.ssox.mobile.XDeviceFile jarg1_);

  public final static native String XDeviceFile_GetUpdateCode(long jarg1, net.caltebex.ssox.mobile.XDeviceFile jarg1_);

  /**
   * GenerateKey takes no handle, so from Java its result depends only on the string argument.
   */
  public final static native String XDeviceFile_GenerateKey(String jarg1);

  public final static native long XDeviceFile_SWIGUpcast(long jarg1);

  public final static native long new_XDeviceFile(String jarg1, String jarg2);

  public final static native void delete_XDeviceFile(long jarg1);

  public final static native long new_XApplication__SWIG_0();

  public final static native long new_XApplication__SWIG_1(long jarg1, net.caltebex.ssox.mobile.XApplication jarg1_);

  public final static native long new_XApplication__SWIG_2(String jarg1, String jarg2, String jarg3, boolean jarg4);

  public final static native void XApplication_SetAppName(long jarg1, net.caltebex.ssox.mobile.XApplication jarg1_, String jarg2);

  public final static native void XApplication_SetAccountName(long jarg1, net.caltebex.ssox.mobile.XApplication jarg1_, String jarg2);

  public final static native void XApplication_SetOtp(long jarg1, net.caltebex.ssox.mobile.XApplication jarg1_, boolean jarg2);

  public final static native String XApplication_GetAppName(long jarg1, net.caltebex.ssox.mobile.XApplication jarg1_);

  public final static native String XApplication_GetAccountName(long jarg1, net.caltebex.ssox.mobile.XApplication jarg1_);

  /**
   * No SetAppRight is declared, so this value can change only through the XApplication
   * constructors.
   */
  public final static native String XApplication_GetAppRight(long jarg1, net.caltebex.ssox.mobile.XApplication jarg1_);

  public final static native boolean XApplication_GetOtp(long jarg1, net.caltebex.ssox.mobile.XApplication jarg1_);

  public final static native void delete_XApplication(long jarg1);

  public final static native int XApplicationFile_Store(long jarg1, net.caltebex.ssox.mobile.XApplicationFile jarg1_, String jarg2);

  public final static native void XApplicationFile_retrieveApplications(long jarg1, net.caltebex.ssox.mobile.XApplicationFile jarg1_);

  public final static native int XApplicationFile_Count(long jarg1, net.caltebex.ssox.mobile.XApplicationFile jarg1_);

  public final static native long XApplicationFile_GetApplicationAtIndex(long jarg1, net.caltebex.ssox.mobile.XApplicationFile jarg1_, int jarg2);

  public final static native long XApplicationFile_SWIGUpcast(long jarg1);

  public final static native long new_XApplicationFile();

  public final static native void delete_XApplicationFile(long jarg1);

  /**
   * Unlike the void setters of XChallenge, ChangeKey and the XChallengeFile setters all return an
   * int to the caller.
   */
  public final static native int XChallengeFile_ChangeKey(long jarg1, net.caltebex.ssox.mobile.XChallengeFile jarg1_, String jarg2, String jarg3);

  public final static native int XChallengeFile_GetVersion(long jarg1, net.caltebex.ssox.mobile.XChallengeFile jarg1_);

  public final static native String XChallengeFile_GetComputerList(long jarg1, net.caltebex.ssox.mobile.XChallengeFile jarg1_);

  public final static native String XChallengeFile_GetEncryptedData(long jarg1, net.caltebex.ssox.mobile.XChallengeFile jarg1_);

  public final static native int XChallengeFile_setVersion(long jarg1, net.caltebex.ssox.mobile.XChallengeFile jarg1_, int jarg2);

  public final static native int XChallengeFile_setComputerList(long jarg1, net.caltebex.ssox.mobile.XChallengeFile jarg1_, String jarg2);

  public final static native int XChallengeFile_setEncryptedData(long jarg1, net.caltebex.ssox.mobile.XChallengeFile jarg1_, String jarg2);

  public final static native int XChallengeFile_Store(long jarg1, net.caltebex.ssox.mobile.XChallengeFile jarg1_, String jarg2, String jarg3);

  public final static native int XChallengeFile_Count(long jarg1, net.caltebex.ssox.mobile.XChallengeFile jarg1_);

  /**
   * GetChallenge takes two strings and returns a raw handle for the caller to wrap.
   */
  public final static native long XChallengeFile_GetChallenge(long jarg1, net.caltebex.ssox.mobile.XChallengeFile jarg1_, String jarg2, String jarg3);

  public final static native long XChallengeFile_GetComputerAtIndex(long jarg1, net.caltebex.ssox.mobile.XChallengeFile jarg1_, int jarg2);

  public final static native long XChallengeFile_SWIGUpcast(long jarg1);

  public final static native long new_XChallengeFile();

  public final static native void delete_XChallengeFile(long jarg1);

  public final static native long new_XExtraDataFile();

  public final static native String XExtraDataFile_Get(long jarg1, net.caltebex.ssox.mobile.XExtraDataFile jarg1_, String jarg2);

  public final static native int XExtraDataFile_Set(long jarg1, net.caltebex.ssox.mobile.XExtraDataFile jarg1_, String jarg2, String jarg3);

  public final static native int XExtraDataFile_Store(long jarg1, net.caltebex.ssox.mobile.XExtraDataFile jarg1_, String jarg2);

  public final static native boolean XExtraDataFile_GetShowLogin(long jarg1, net.caltebex.ssox.mobile.XExtraDataFile jarg1_);

  public final static native boolean XExtraDataFile_GetForcePin(long jarg1, net.caltebex.ssox.mobile.XExtraDataFile jarg1_);

  public final static native String XExtraDataFile_GetPinPolicy(long jarg1, net.caltebex.ssox.mobile.XExtraDataFile jarg1_);

  public final static native boolean XExtraDataFile_GetPinNum(long jarg1, net.caltebex.ssox.mobile.XExtraDataFile jarg1_);

  public final static native int XExtraDataFile_GetOTPSize(long jarg1, net.caltebex.ssox.mobile.XExtraDataFile jarg1_);

  public final static native long XExtraDataFile_SWIGUpcast(long jarg1);

  public final static native void delete_XExtraDataFile(long jarg1);

  /**
   * Read, Store and Append each come in two overloads; overload 1 always takes one more string
   * than overload 0.
   */
  public final static native String XFile_Read__SWIG_0(long jarg1, net.caltebex.ssox.mobile.XFile jarg1_);

  public final static native String XFile_Read__SWIG_1(long jarg1, net.caltebex.ssox.mobile.XFile jarg1_, String jarg2);

  public final static native String XFile_ReadCharBuffer(long jarg1, net.caltebex.ssox.mobile.XFile jarg1_);

  public final static native int XFile_Store__SWIG_0(long jarg1, net.caltebex.ssox.mobile.XFile jarg1_, String jarg2);

  public final static native int XFile_Store__SWIG_1(long jarg1, net.caltebex.ssox.mobile.XFile jarg1_, String jarg2, String jarg3);

  public final static native int XFile_Append__SWIG_0(long jarg1, net.caltebex.ssox.mobile.XFile jarg1_, String jarg2);

  public final static native int XFile_Append__SWIG_1(long jarg1, net.caltebex.ssox.mobile.XFile jarg1_, String jarg2, String jarg3);

  public final static native int XFile_Check(long jarg1, net.caltebex.ssox.mobile.XFile jarg1_);

  public final static native int XFile_Remove(long jarg1, net.caltebex.ssox.mobile.XFile jarg1_);

  /**
   * RemoveFolder takes a single string and no handle, so it acts without any XFile instance.
   */
  public final static native int XFile_RemoveFolder(String jarg1);

  /**
   * ApplicationPath is read and written with no handle, so its value is not tied to any one XFile
   * object.
   */
  public final static native void XFile_ApplicationPath_set(String jarg1);

  public final static native String XFile_ApplicationPath_get();

  public final static native long new_XFile__SWIG_0(String jarg1);

  public final static native long new_XFile__SWIG_1(String jarg1, String jarg2);

  public final static native void delete_XFile(long jarg1);

  /**
   * Every XSecret instance method returns a string. Decrypt, Encrypt and GetEncryptedSecret each
   * take one string input besides the handle.
   */
  public final static native String XSecret_GetSecret(long jarg1, net.caltebex.ssox.mobile.XSecret jarg1_);

  public final static native String XSecret_Decrypt(long jarg1, net.caltebex.ssox.mobile.XSecret jarg1_, String jarg2);

  public final static native String XSecret_Encrypt(long jarg1, net.caltebex.ssox.mobile.XSecret jarg1_, String jarg2);

  public final static native String XSecret_GetEncryptedSecret(long jarg1, net.caltebex.ssox.mobile.XSecret jarg1_, String jarg2);

  public final static native long new_XSecret__SWIG_0();

  public final static native long new_XSecret__SWIG_1(String jarg1);

  public final static native long new_XSecret__SWIG_2(String jarg1, String jarg2);

  public final static native void delete_XSecret(long jarg1);

  /**
   * IsForced, IsNumeric and both CheckPinPolicy overloads take no handle, so they can be called
   * without creating an XPin. Overload 0 takes two strings and overload 1 takes one.
   */
  public final static native boolean XPin_IsForced();

  public final static native boolean XPin_IsNumeric();

  public final static native boolean XPin_CheckPinPolicy__SWIG_0(String jarg1, String jarg2);

  public final static native boolean XPin_CheckPinPolicy__SWIG_1(String jarg1);

  public final static native String XPin_GetPin(long jarg1, net.caltebex.ssox.mobile.XPin jarg1_);

  public final static native boolean XPin_IsEqualToPin(long jarg1, net.caltebex.ssox.mobile.XPin jarg1_, String jarg2);

  public final static native long new_XPin__SWIG_0();

  public final static native long new_XPin__SWIG_1(String jarg1);

  public final static native void delete_XPin(long jarg1);

  /**
   * These values come from the library through a call each time rather than being held as Java
   * compile-time constants, so they always match what the loaded library reports.
   */
  public final static native int Loggedout_get();

  public final static native int Unlocked_get();

  public final static native int Locked_get();

  public final static native int Unknown_get();

  public final static native int Refresh_get();

}
