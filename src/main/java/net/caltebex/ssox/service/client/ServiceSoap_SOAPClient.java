/*
 * Asynchronous SOAP client stub with one method per remote operation, all built on the
 * NanoSOAPClient superclass. Every method takes the same two steps: it adds a SOAPAction HTTP
 * header to the HTTP client it gets from the superclass, then passes the request object, the
 * caller's callback and the expected response class to the inherited invoke. The action value is
 * always the same namespace prefix followed by the operation name, and that name always equals the
 * simple name of the request class. The header goes on the client object rather than on one
 * request, so each method sets its own action right before invoking. The methods return nothing;
 * the reply reaches the caller only through the callback, typed by the response class given to
 * invoke.
 */
package net.caltebex.ssox.service.client;

import com.leansoft.nano.ws.NanoSOAPClient;
import com.leansoft.nano.ws.SOAPServiceCallback;

import net.caltebex.ssox.service.AddUserOTPDevice;
import net.caltebex.ssox.service.AddUserOTPDeviceResponse;
import net.caltebex.ssox.service.AddUserService;
import net.caltebex.ssox.service.AddUserServiceResponse;
import net.caltebex.ssox.service.AskForOTP;
import net.caltebex.ssox.service.AskForOTPResponse;
import net.caltebex.ssox.service.ChangeUserPassword;
import net.caltebex.ssox.service.ChangeUserPasswordResponse;
import net.caltebex.ssox.service.CheckUserAuth;
import net.caltebex.ssox.service.CheckUserAuthResponse;
import net.caltebex.ssox.service.CreateUserContainer;
import net.caltebex.ssox.service.CreateUserContainerResponse;
import net.caltebex.ssox.service.DeleteUser;
import net.caltebex.ssox.service.DeleteUserOTPDevice;
import net.caltebex.ssox.service.DeleteUserOTPDeviceResponse;
import net.caltebex.ssox.service.DeleteUserResponse;
import net.caltebex.ssox.service.DeleteUserService;
import net.caltebex.ssox.service.DeleteUserServiceResponse;
import net.caltebex.ssox.service.EnrollEASDevice;
import net.caltebex.ssox.service.EnrollEASDeviceResponse;
import net.caltebex.ssox.service.EnrollOTPDevice;
import net.caltebex.ssox.service.EnrollOTPDeviceResponse;
import net.caltebex.ssox.service.EnrollOTPDeviceSuccess;
import net.caltebex.ssox.service.EnrollOTPDeviceSuccessResponse;
import net.caltebex.ssox.service.GetAllUserServices;
import net.caltebex.ssox.service.GetAllUserServicesResponse;
import net.caltebex.ssox.service.GetAvailableDomain;
import net.caltebex.ssox.service.GetAvailableDomainResponse;
import net.caltebex.ssox.service.GetComputerStatus;
import net.caltebex.ssox.service.GetComputerStatusResponse;
import net.caltebex.ssox.service.GetSSOXChallenge;
import net.caltebex.ssox.service.GetSSOXChallengeResponse;
import net.caltebex.ssox.service.GetSSOXMobileProfile;
import net.caltebex.ssox.service.GetSSOXMobileProfileResponse;
import net.caltebex.ssox.service.GetSSOXMobileVersions;
import net.caltebex.ssox.service.GetSSOXMobileVersionsResponse;
import net.caltebex.ssox.service.GetUserComputers;
import net.caltebex.ssox.service.GetUserComputersResponse;
import net.caltebex.ssox.service.GetUserMobileCfgFile;
import net.caltebex.ssox.service.GetUserMobileCfgFileResponse;
import net.caltebex.ssox.service.GetUserMobileContainer;
import net.caltebex.ssox.service.GetUserMobileContainerResponse;
import net.caltebex.ssox.service.GetUserMobileInfo;
import net.caltebex.ssox.service.GetUserMobileInfoResponse;
import net.caltebex.ssox.service.GetUserOTPInfo;
import net.caltebex.ssox.service.GetUserOTPInfoResponse;
import net.caltebex.ssox.service.GetUserProperty;
import net.caltebex.ssox.service.GetUserPropertyFromPlugin;
import net.caltebex.ssox.service.GetUserPropertyFromPluginResponse;
import net.caltebex.ssox.service.GetUserPropertyResponse;
import net.caltebex.ssox.service.GetUserSSOContext;
import net.caltebex.ssox.service.GetUserSSOContextCyphered;
import net.caltebex.ssox.service.GetUserSSOContextCypheredResponse;
import net.caltebex.ssox.service.GetUserSSOContextResponse;
import net.caltebex.ssox.service.GetUserService;
import net.caltebex.ssox.service.GetUserServiceResponse;
import net.caltebex.ssox.service.GetUserServiceWithPassword;
import net.caltebex.ssox.service.GetUserServiceWithPasswordResponse;
import net.caltebex.ssox.service.GetUserServices;
import net.caltebex.ssox.service.GetUserServicesResponse;
import net.caltebex.ssox.service.ImportUserProxy;
import net.caltebex.ssox.service.ImportUserProxyResponse;
import net.caltebex.ssox.service.IsSSOXUser;
import net.caltebex.ssox.service.IsSSOXUserResponse;
import net.caltebex.ssox.service.ListAllUsers;
import net.caltebex.ssox.service.ListAllUsersResponse;
import net.caltebex.ssox.service.ListAllUsersWithService;
import net.caltebex.ssox.service.ListAllUsersWithServiceResponse;
import net.caltebex.ssox.service.ListAllUsersWithoutService;
import net.caltebex.ssox.service.ListAllUsersWithoutServiceResponse;
import net.caltebex.ssox.service.ListEASDevice;
import net.caltebex.ssox.service.ListEASDeviceResponse;
import net.caltebex.ssox.service.ListNonSSOXUsers;
import net.caltebex.ssox.service.ListNonSSOXUsersResponse;
import net.caltebex.ssox.service.ListSSOXUsers;
import net.caltebex.ssox.service.ListSSOXUsersResponse;
import net.caltebex.ssox.service.LockUnlockOTPDevice;
import net.caltebex.ssox.service.LockUnlockOTPDeviceResponse;
import net.caltebex.ssox.service.LockUnlockOTPUser;
import net.caltebex.ssox.service.LockUnlockOTPUserResponse;
import net.caltebex.ssox.service.ModifyUserService;
import net.caltebex.ssox.service.ModifyUserServiceResponse;
import net.caltebex.ssox.service.SendCommandToComputer;
import net.caltebex.ssox.service.SendCommandToComputerResponse;
import net.caltebex.ssox.service.SendOOBNotificationAnswer;
import net.caltebex.ssox.service.SendOOBNotificationAnswerResponse;
import net.caltebex.ssox.service.SetUserProperty;
import net.caltebex.ssox.service.SetUserPropertyResponse;
import net.caltebex.ssox.service.UpdateUserService;
import net.caltebex.ssox.service.UpdateUserServiceParam;
import net.caltebex.ssox.service.UpdateUserServiceParamResponse;
import net.caltebex.ssox.service.UpdateUserServiceResponse;

@SuppressWarnings("unused")
public class ServiceSoap_SOAPClient extends NanoSOAPClient {

  /**
   * Empty constructor: no endpoint, timeout or header is set here, so any such setting has to go
   * through the API inherited from NanoSOAPClient before the first call.
   */
  public ServiceSoap_SOAPClient() {
  }
  
  /**
   * Header first, then invoke. The order can't be swapped, or the request could go out without
   * this operation's action on the client.
   */
  public void listAllUsers(ListAllUsers request, SOAPServiceCallback<ListAllUsersResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/ListAllUsers");
    // The class literal tells invoke which type to build from the reply; it has to match the
    // callback's type parameter, here ListAllUsersResponse.
    super.invoke(request, callback, ListAllUsersResponse.class);
  }  

  /**
   * The action suffix and the request class name match exactly, as in every method here. In SOAP
   * 1.1 the SOAPAction header names the operation meant, so this string matters, not the Java
   * method name.
   */
  public void listSSOXUsers(ListSSOXUsers request, SOAPServiceCallback<ListSSOXUsersResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/ListSSOXUsers");
    super.invoke(request, callback, ListSSOXUsersResponse.class);
  }  

  /**
   * Counterpart of listSSOXUsers; only the action suffix and the request and response types
   * differ, so copying a method means changing all three together.
   */
  public void listNonSSOXUsers(ListNonSSOXUsers request, SOAPServiceCallback<ListNonSSOXUsersResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/ListNonSSOXUsers");
    super.invoke(request, callback, ListNonSSOXUsersResponse.class);
  }  

  /**
   * Request, action suffix and response class all read GetUserServices. If the response class
   * pointed at another operation, invoke would try to parse the reply into that type.
   */
  public void getUserServices(GetUserServices request, SOAPServiceCallback<GetUserServicesResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/GetUserServices");
    super.invoke(request, callback, GetUserServicesResponse.class);
  }  

  /**
   * Uses GetAllUserServices as its own request type, separate from getUserServices, with a
   * matching action and response class.
   */
  public void getAllUserServices(GetAllUserServices request, SOAPServiceCallback<GetAllUserServicesResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/GetAllUserServices");
    super.invoke(request, callback, GetAllUserServicesResponse.class);
  }  

  /**
   * Nothing is returned, so the callback is the only way the caller learns the outcome of the
   * call.
   */
  public void listAllUsersWithoutService(ListAllUsersWithoutService request, SOAPServiceCallback<ListAllUsersWithoutServiceResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/ListAllUsersWithoutService");
    super.invoke(request, callback, ListAllUsersWithoutServiceResponse.class);
  }  

  /**
   * Mirror of listAllUsersWithoutService; the two action strings differ by a few letters, so check
   * them when editing.
   */
  public void listAllUsersWithService(ListAllUsersWithService request, SOAPServiceCallback<ListAllUsersWithServiceResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/ListAllUsersWithService");
    super.invoke(request, callback, ListAllUsersWithServiceResponse.class);
  }  

  /**
   * Sends CreateUserContainer under its matching action; invoke turns the reply into
   * CreateUserContainerResponse before it reaches the callback.
   */
  public void createUserContainer(CreateUserContainer request, SOAPServiceCallback<CreateUserContainerResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/CreateUserContainer");
    super.invoke(request, callback, CreateUserContainerResponse.class);
  }  

  /**
   * The reply is parsed as AddUserServiceResponse; the action suffix AddUserService must stay
   * aligned with that type.
   */
  public void addUserService(AddUserService request, SOAPServiceCallback<AddUserServiceResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/AddUserService");
    super.invoke(request, callback, AddUserServiceResponse.class);
  }  

  /**
   * Same two-step pattern, with the action and the types named ModifyUserService.
   */
  public void modifyUserService(ModifyUserService request, SOAPServiceCallback<ModifyUserServiceResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/ModifyUserService");
    super.invoke(request, callback, ModifyUserServiceResponse.class);
  }  

  /**
   * Same two-step pattern for DeleteUserService; the action is set on every call, even when this
   * operation was the last one sent.
   */
  public void deleteUserService(DeleteUserService request, SOAPServiceCallback<DeleteUserServiceResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/DeleteUserService");
    super.invoke(request, callback, DeleteUserServiceResponse.class);
  }  

  /**
   * Single-service read; its action and response type differ from getUserServices and
   * getUserServiceWithPassword only in suffix, so keep each trio consistent.
   */
  public void getUserService(GetUserService request, SOAPServiceCallback<GetUserServiceResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/GetUserService");
    super.invoke(request, callback, GetUserServiceResponse.class);
  }  

  /**
   * Separate operation from getUserService, with its own request type and its own action.
   */
  public void getUserServiceWithPassword(GetUserServiceWithPassword request, SOAPServiceCallback<GetUserServiceWithPasswordResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/GetUserServiceWithPassword");
    super.invoke(request, callback, GetUserServiceWithPasswordResponse.class);
  }  

  /**
   * The reply arrives as GetUserMobileInfoResponse; the method returns nothing.
   */
  public void getUserMobileInfo(GetUserMobileInfo request, SOAPServiceCallback<GetUserMobileInfoResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/GetUserMobileInfo");
    super.invoke(request, callback, GetUserMobileInfoResponse.class);
  }  

  /**
   * Action and response class both end in GetUserMobileContainer, matching the request type.
   */
  public void getUserMobileContainer(GetUserMobileContainer request, SOAPServiceCallback<GetUserMobileContainerResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/GetUserMobileContainer");
    super.invoke(request, callback, GetUserMobileContainerResponse.class);
  }  

  /**
   * Action and response class both end in GetUserMobileCfgFile, matching the request type.
   */
  public void getUserMobileCfgFile(GetUserMobileCfgFile request, SOAPServiceCallback<GetUserMobileCfgFileResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/GetUserMobileCfgFile");
    super.invoke(request, callback, GetUserMobileCfgFileResponse.class);
  }  

  /**
   * Sends ImportUserProxy under its own action and parses the reply into ImportUserProxyResponse.
   */
  public void importUserProxy(ImportUserProxy request, SOAPServiceCallback<ImportUserProxyResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/ImportUserProxy");
    super.invoke(request, callback, ImportUserProxyResponse.class);
  }  

  /**
   * Sends DeleteUser, a different operation from deleteUserService, with its own action and
   * response type.
   */
  public void deleteUser(DeleteUser request, SOAPServiceCallback<DeleteUserResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/DeleteUser");
    super.invoke(request, callback, DeleteUserResponse.class);
  }  

  /**
   * The reply is parsed as IsSSOXUserResponse and handed to the callback; the method returns
   * nothing.
   */
  public void isSSOXUser(IsSSOXUser request, SOAPServiceCallback<IsSSOXUserResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/IsSSOXUser");
    super.invoke(request, callback, IsSSOXUserResponse.class);
  }  

  /**
   * Sends CheckUserAuth under its matching action; the answer is available only through the
   * callback.
   */
  public void checkUserAuth(CheckUserAuth request, SOAPServiceCallback<CheckUserAuthResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/CheckUserAuth");
    super.invoke(request, callback, CheckUserAuthResponse.class);
  }  

  /**
   * The action ends in UpdateUserService; updateUserServiceParam below is a separate operation
   * with a longer suffix.
   */
  public void updateUserService(UpdateUserService request, SOAPServiceCallback<UpdateUserServiceResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/UpdateUserService");
    super.invoke(request, callback, UpdateUserServiceResponse.class);
  }  

  /**
   * Action UpdateUserServiceParam with UpdateUserServiceParamResponse as the reply type; don't
   * confuse it with updateUserService.
   */
  public void updateUserServiceParam(UpdateUserServiceParam request, SOAPServiceCallback<UpdateUserServiceParamResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/UpdateUserServiceParam");
    super.invoke(request, callback, UpdateUserServiceParamResponse.class);
  }  

  /**
   * Starts an enrollment with EnrollOTPDevice; enrollOTPDeviceSuccess is a separate call with its
   * own action.
   */
  public void enrollOTPDevice(EnrollOTPDevice request, SOAPServiceCallback<EnrollOTPDeviceResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/EnrollOTPDevice");
    super.invoke(request, callback, EnrollOTPDeviceResponse.class);
  }  

  /**
   * Its own operation, EnrollOTPDeviceSuccess, with matching request, action and response types;
   * this class does not enforce any order relative to enrollOTPDevice.
   */
  public void enrollOTPDeviceSuccess(EnrollOTPDeviceSuccess request, SOAPServiceCallback<EnrollOTPDeviceSuccessResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/EnrollOTPDeviceSuccess");
    super.invoke(request, callback, EnrollOTPDeviceSuccessResponse.class);
  }  

  /**
   * The reply is parsed as GetSSOXChallengeResponse and delivered through the callback.
   */
  public void getSSOXChallenge(GetSSOXChallenge request, SOAPServiceCallback<GetSSOXChallengeResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/GetSSOXChallenge");
    super.invoke(request, callback, GetSSOXChallengeResponse.class);
  }  

  /**
   * Sends SendCommandToComputer under its matching action; the method returns before handing
   * anything back to the caller.
   */
  public void sendCommandToComputer(SendCommandToComputer request, SOAPServiceCallback<SendCommandToComputerResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/SendCommandToComputer");
    super.invoke(request, callback, SendCommandToComputerResponse.class);
  }  

  /**
   * The reply is parsed into GetUserComputersResponse; the action suffix matches the request class
   * name.
   */
  public void getUserComputers(GetUserComputers request, SOAPServiceCallback<GetUserComputersResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/GetUserComputers");
    super.invoke(request, callback, GetUserComputersResponse.class);
  }  

  /**
   * The reply is parsed into GetComputerStatusResponse; the action suffix matches the request
   * class name.
   */
  public void getComputerStatus(GetComputerStatus request, SOAPServiceCallback<GetComputerStatusResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/GetComputerStatus");
    super.invoke(request, callback, GetComputerStatusResponse.class);
  }  

  /**
   * The reply type ChangeUserPasswordResponse and the action suffix ChangeUserPassword must stay
   * aligned.
   */
  public void changeUserPassword(ChangeUserPassword request, SOAPServiceCallback<ChangeUserPasswordResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/ChangeUserPassword");
    super.invoke(request, callback, ChangeUserPasswordResponse.class);
  }  

  /**
   * Plain variant; getUserSSOContextCyphered below uses its own request type and action.
   */
  public void getUserSSOContext(GetUserSSOContext request, SOAPServiceCallback<GetUserSSOContextResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/GetUserSSOContext");
    super.invoke(request, callback, GetUserSSOContextResponse.class);
  }  

  /**
   * Distinct operation from getUserSSOContext, with its own request type, action and response
   * class.
   */
  public void getUserSSOContextCyphered(GetUserSSOContextCyphered request, SOAPServiceCallback<GetUserSSOContextCypheredResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/GetUserSSOContextCyphered");
    super.invoke(request, callback, GetUserSSOContextCypheredResponse.class);
  }  

  /**
   * Reply type GetSSOXMobileVersionsResponse, selected by the class literal passed to invoke.
   */
  public void getSSOXMobileVersions(GetSSOXMobileVersions request, SOAPServiceCallback<GetSSOXMobileVersionsResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/GetSSOXMobileVersions");
    super.invoke(request, callback, GetSSOXMobileVersionsResponse.class);
  }  

  /**
   * Reply type GetSSOXMobileProfileResponse, selected by the class literal passed to invoke.
   */
  public void getSSOXMobileProfile(GetSSOXMobileProfile request, SOAPServiceCallback<GetSSOXMobileProfileResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/GetSSOXMobileProfile");
    super.invoke(request, callback, GetSSOXMobileProfileResponse.class);
  }  

  /**
   * Write operation paired with getUserProperty; the two use different actions and response
   * classes.
   */
  public void setUserProperty(SetUserProperty request, SOAPServiceCallback<SetUserPropertyResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/SetUserProperty");
    super.invoke(request, callback, SetUserPropertyResponse.class);
  }  

  /**
   * Read counterpart of setUserProperty; getUserPropertyFromPlugin further down is another
   * operation with its own action.
   */
  public void getUserProperty(GetUserProperty request, SOAPServiceCallback<GetUserPropertyResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/GetUserProperty");
    super.invoke(request, callback, GetUserPropertyResponse.class);
  }  

  /**
   * Sends GetAvailableDomain under its matching action; the reply is delivered through the
   * callback.
   */
  public void getAvailableDomain(GetAvailableDomain request, SOAPServiceCallback<GetAvailableDomainResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/GetAvailableDomain");
    super.invoke(request, callback, GetAvailableDomainResponse.class);
  }  

  /**
   * Separate operation from getUserProperty, with its own request class and action suffix.
   */
  public void getUserPropertyFromPlugin(GetUserPropertyFromPlugin request, SOAPServiceCallback<GetUserPropertyFromPluginResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/GetUserPropertyFromPlugin");
    super.invoke(request, callback, GetUserPropertyFromPluginResponse.class);
  }  

  /**
   * The reply arrives as GetUserOTPInfoResponse through the callback.
   */
  public void getUserOTPInfo(GetUserOTPInfo request, SOAPServiceCallback<GetUserOTPInfoResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/GetUserOTPInfo");
    super.invoke(request, callback, GetUserOTPInfoResponse.class);
  }  

  /**
   * Sends AddUserOTPDevice under its matching action and parses the reply into
   * AddUserOTPDeviceResponse.
   */
  public void addUserOTPDevice(AddUserOTPDevice request, SOAPServiceCallback<AddUserOTPDeviceResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/AddUserOTPDevice");
    super.invoke(request, callback, AddUserOTPDeviceResponse.class);
  }  

  /**
   * Counterpart of addUserOTPDevice; the action suffix DeleteUserOTPDevice and the response class
   * must match.
   */
  public void deleteUserOTPDevice(DeleteUserOTPDevice request, SOAPServiceCallback<DeleteUserOTPDeviceResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/DeleteUserOTPDevice");
    super.invoke(request, callback, DeleteUserOTPDeviceResponse.class);
  }  

  /**
   * One operation, LockUnlockOTPDevice, covers both directions; whatever the request object
   * carries travels in the request, not in the action.
   */
  public void lockUnlockOTPDevice(LockUnlockOTPDevice request, SOAPServiceCallback<LockUnlockOTPDeviceResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/LockUnlockOTPDevice");
    super.invoke(request, callback, LockUnlockOTPDeviceResponse.class);
  }  

  /**
   * Like lockUnlockOTPDevice, but with the LockUnlockOTPUser request, action and response types.
   */
  public void lockUnlockOTPUser(LockUnlockOTPUser request, SOAPServiceCallback<LockUnlockOTPUserResponse> callback) {
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/LockUnlockOTPUser");
    super.invoke(request, callback, LockUnlockOTPUserResponse.class);
  }  

  /**
   * Enroll eAS devices
   * 
   */
  public void enrollEASDevice(EnrollEASDevice request, SOAPServiceCallback<EnrollEASDeviceResponse> callback) {
    // Sets the EnrollEASDevice action on the client before invoke builds and sends the request.
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/EnrollEASDevice");
    super.invoke(request, callback, EnrollEASDeviceResponse.class);
  }  

  /**
   * List eAS devices
   * 
   */
  public void listEASDevice(ListEASDevice request, SOAPServiceCallback<ListEASDeviceResponse> callback) {
    // Action ListEASDevice; the reply is parsed as ListEASDeviceResponse and passed to the
    // callback.
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/ListEASDevice");
    super.invoke(request, callback, ListEASDeviceResponse.class);
  }  

  /**
   * Make the eAS platform ask for newOTP
   * 
   */
  public void askForOTP(AskForOTP request, SOAPServiceCallback<AskForOTPResponse> callback) {
    // The action ends in AskForOTP; the reply is parsed into AskForOTPResponse.
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/AskForOTP");
    super.invoke(request, callback, AskForOTPResponse.class);
  }  

  /**
   * Send Out of band answer
   * 
   */
  public void sendOOBNotificationAnswer(SendOOBNotificationAnswer request, SOAPServiceCallback<SendOOBNotificationAnswerResponse> callback) {
    // The last operation in the stub, using the same two steps: its action is
    // SendOOBNotificationAnswer and the reply type is SendOOBNotificationAnswerResponse.
    super.getAsyncHttpClient().addHeader("SOAPAction", "http://www.caltebex.net/SendOOBNotificationAnswer");
    super.invoke(request, callback, SendOOBNotificationAnswerResponse.class);
  }  

}
