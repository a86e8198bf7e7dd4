/*
 * Exposes each remote operation as one Java method, and every one of them is sent through the
 * invoke method inherited from NanoXMLClient. A caller builds a request object and passes it with
 * an XMLServiceCallback. The method hands both to invoke together with the class literal of the
 * matching response type, so the reply can be read as that type and delivered to the callback. No
 * method returns a value, keeps state or checks its arguments, so the calls are independent and
 * may be made in any order the remote side accepts.
 */
package net.caltebex.ssox.service.client;

import com.leansoft.nano.ws.NanoXMLClient;
import com.leansoft.nano.ws.XMLServiceCallback;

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

/**
 * Declares no fields and no constructor, so everything about how a request is sent and how its
 * reply is read comes from NanoXMLClient. For each operation this subclass only fixes which
 * request type goes with which response type. Every method follows one shape: request type X, a
 * callback typed on XResponse, and XResponse.class passed to invoke.
 */
public class ServiceSoap_XMLClient extends NanoXMLClient {

	/**
	 * The class literal is passed separately because Java erases the callback's type argument at
	 * run time, so invoke cannot learn ListAllUsersResponse from the callback alone. The callback
	 * type and the class literal must name the same type.
	 */
	public void listAllUsers(ListAllUsers parameter,	XMLServiceCallback<ListAllUsersResponse> callback) { 
		// Calls super.invoke rather than invoke, but this class declares no invoke of its own, so
		// both forms reach the same inherited method.
		super.invoke(parameter, callback, ListAllUsersResponse.class);
	}

	/**
	 * The return type is void, so the caller sees the ListSSOXUsersResponse, or any failure, only
	 * through what invoke does with the callback. Nothing is handed back directly.
	 */
	public void listSSOXUsers(ListSSOXUsers parameter,	XMLServiceCallback<ListSSOXUsersResponse> callback) { 
		super.invoke(parameter, callback, ListSSOXUsersResponse.class);
	}

	/**
	 * parameter and callback are passed on unchecked. A null for either reaches invoke unchanged,
	 * and invoke's handling decides what happens.
	 */
	public void listNonSSOXUsers(ListNonSSOXUsers parameter,	XMLServiceCallback<ListNonSSOXUsersResponse> callback) { 
		super.invoke(parameter, callback, ListNonSSOXUsersResponse.class);
	}

	/**
	 * GetUserServices and GetAllUserServices are distinct request types with distinct responses.
	 * When copying one method to make another, change all three type names together, or the reply
	 * will be read as the wrong type.
	 */
	public void getUserServices(GetUserServices parameter,	XMLServiceCallback<GetUserServicesResponse> callback) { 
		super.invoke(parameter, callback, GetUserServicesResponse.class);
	}

	public void getAllUserServices(GetAllUserServices parameter,	XMLServiceCallback<GetAllUserServicesResponse> callback) { 
		super.invoke(parameter, callback, GetAllUserServicesResponse.class);
	}

	/**
	 * The Without and With variants each pair with their own response class. Swapping the class
	 * literals between them would make invoke read each reply as the other operation's type.
	 */
	public void listAllUsersWithoutService(ListAllUsersWithoutService parameter,	XMLServiceCallback<ListAllUsersWithoutServiceResponse> callback) { 
		super.invoke(parameter, callback, ListAllUsersWithoutServiceResponse.class);
	}

	public void listAllUsersWithService(ListAllUsersWithService parameter,	XMLServiceCallback<ListAllUsersWithServiceResponse> callback) { 
		super.invoke(parameter, callback, ListAllUsersWithServiceResponse.class);
	}

	/**
	 * No field links this call to later addUserService or getUserMobileContainer calls. Any order
	 * those operations need is up to the caller and the remote side.
	 */
	public void createUserContainer(CreateUserContainer parameter,	XMLServiceCallback<CreateUserContainerResponse> callback) { 
		super.invoke(parameter, callback, CreateUserContainerResponse.class);
	}

	public void addUserService(AddUserService parameter,	XMLServiceCallback<AddUserServiceResponse> callback) { 
		super.invoke(parameter, callback, AddUserServiceResponse.class);
	}

	public void modifyUserService(ModifyUserService parameter,	XMLServiceCallback<ModifyUserServiceResponse> callback) { 
		super.invoke(parameter, callback, ModifyUserServiceResponse.class);
	}

	public void deleteUserService(DeleteUserService parameter,	XMLServiceCallback<DeleteUserServiceResponse> callback) { 
		super.invoke(parameter, callback, DeleteUserServiceResponse.class);
	}

	public void getUserService(GetUserService parameter,	XMLServiceCallback<GetUserServiceResponse> callback) { 
		super.invoke(parameter, callback, GetUserServiceResponse.class);
	}

	/**
	 * Delegates exactly as getUserService does; only the request and response types differ. The
	 * request reaches invoke just as the caller filled it in, with nothing added or removed here.
	 */
	public void getUserServiceWithPassword(GetUserServiceWithPassword parameter,	XMLServiceCallback<GetUserServiceWithPasswordResponse> callback) { 
		super.invoke(parameter, callback, GetUserServiceWithPasswordResponse.class);
	}

	public void getUserMobileInfo(GetUserMobileInfo parameter,	XMLServiceCallback<GetUserMobileInfoResponse> callback) { 
		super.invoke(parameter, callback, GetUserMobileInfoResponse.class);
	}

	public void getUserMobileContainer(GetUserMobileContainer parameter,	XMLServiceCallback<GetUserMobileContainerResponse> callback) { 
		super.invoke(parameter, callback, GetUserMobileContainerResponse.class);
	}

	public void getUserMobileCfgFile(GetUserMobileCfgFile parameter,	XMLServiceCallback<GetUserMobileCfgFileResponse> callback) { 
		super.invoke(parameter, callback, GetUserMobileCfgFileResponse.class);
	}

	public void importUserProxy(ImportUserProxy parameter,	XMLServiceCallback<ImportUserProxyResponse> callback) { 
		super.invoke(parameter, callback, ImportUserProxyResponse.class);
	}

	/**
	 * One call leads to exactly one invoke with the given request. This class adds no
	 * confirmation, retry or local bookkeeping around it.
	 */
	public void deleteUser(DeleteUser parameter,	XMLServiceCallback<DeleteUserResponse> callback) { 
		super.invoke(parameter, callback, DeleteUserResponse.class);
	}

	public void isSSOXUser(IsSSOXUser parameter,	XMLServiceCallback<IsSSOXUserResponse> callback) { 
		super.invoke(parameter, callback, IsSSOXUserResponse.class);
	}

	/**
	 * The outcome reaches the caller only through the callback, typed on CheckUserAuthResponse.
	 * This method itself makes no decision from that outcome.
	 */
	public void checkUserAuth(CheckUserAuth parameter,	XMLServiceCallback<CheckUserAuthResponse> callback) { 
		super.invoke(parameter, callback, CheckUserAuthResponse.class);
	}

	public void updateUserService(UpdateUserService parameter,	XMLServiceCallback<UpdateUserServiceResponse> callback) { 
		super.invoke(parameter, callback, UpdateUserServiceResponse.class);
	}

	/**
	 * UpdateUserServiceParam has its own response class, separate from UpdateUserService's. Keep
	 * the import pair and the class literal in step when editing either method.
	 */
	public void updateUserServiceParam(UpdateUserServiceParam parameter,	XMLServiceCallback<UpdateUserServiceParamResponse> callback) { 
		super.invoke(parameter, callback, UpdateUserServiceParamResponse.class);
	}

	/**
	 * enrollOTPDevice and enrollOTPDeviceSuccess share no field. The client keeps no record that
	 * the first call happened before the second, so the caller must sequence them if the remote
	 * side needs that.
	 */
	public void enrollOTPDevice(EnrollOTPDevice parameter,	XMLServiceCallback<EnrollOTPDeviceResponse> callback) { 
		super.invoke(parameter, callback, EnrollOTPDeviceResponse.class);
	}

	public void enrollOTPDeviceSuccess(EnrollOTPDeviceSuccess parameter,	XMLServiceCallback<EnrollOTPDeviceSuccessResponse> callback) { 
		super.invoke(parameter, callback, EnrollOTPDeviceSuccessResponse.class);
	}

	public void getSSOXChallenge(GetSSOXChallenge parameter,	XMLServiceCallback<GetSSOXChallengeResponse> callback) { 
		super.invoke(parameter, callback, GetSSOXChallengeResponse.class);
	}

	/**
	 * Calls here and in getUserComputers and getComputerStatus all go out independently. With no
	 * shared state, results from several calls arrive only through their own callbacks, each typed
	 * on its own response.
	 */
	public void sendCommandToComputer(SendCommandToComputer parameter,	XMLServiceCallback<SendCommandToComputerResponse> callback) { 
		super.invoke(parameter, callback, SendCommandToComputerResponse.class);
	}

	public void getUserComputers(GetUserComputers parameter,	XMLServiceCallback<GetUserComputersResponse> callback) { 
		super.invoke(parameter, callback, GetUserComputersResponse.class);
	}

	public void getComputerStatus(GetComputerStatus parameter,	XMLServiceCallback<GetComputerStatusResponse> callback) { 
		super.invoke(parameter, callback, GetComputerStatusResponse.class);
	}

	public void changeUserPassword(ChangeUserPassword parameter,	XMLServiceCallback<ChangeUserPasswordResponse> callback) { 
		super.invoke(parameter, callback, ChangeUserPasswordResponse.class);
	}

	/**
	 * getUserSSOContext and its Cyphered variant differ only in their request and response types.
	 * This class does no encoding or decoding of its own for either one.
	 */
	public void getUserSSOContext(GetUserSSOContext parameter,	XMLServiceCallback<GetUserSSOContextResponse> callback) { 
		super.invoke(parameter, callback, GetUserSSOContextResponse.class);
	}

	public void getUserSSOContextCyphered(GetUserSSOContextCyphered parameter,	XMLServiceCallback<GetUserSSOContextCypheredResponse> callback) { 
		super.invoke(parameter, callback, GetUserSSOContextCypheredResponse.class);
	}

	public void getSSOXMobileVersions(GetSSOXMobileVersions parameter,	XMLServiceCallback<GetSSOXMobileVersionsResponse> callback) { 
		super.invoke(parameter, callback, GetSSOXMobileVersionsResponse.class);
	}

	public void getSSOXMobileProfile(GetSSOXMobileProfile parameter,	XMLServiceCallback<GetSSOXMobileProfileResponse> callback) { 
		super.invoke(parameter, callback, GetSSOXMobileProfileResponse.class);
	}

	/**
	 * setUserProperty and getUserProperty share no cache here, so a get made after a set yields
	 * only what its own reply contains.
	 */
	public void setUserProperty(SetUserProperty parameter,	XMLServiceCallback<SetUserPropertyResponse> callback) { 
		super.invoke(parameter, callback, SetUserPropertyResponse.class);
	}

	public void getUserProperty(GetUserProperty parameter,	XMLServiceCallback<GetUserPropertyResponse> callback) { 
		super.invoke(parameter, callback, GetUserPropertyResponse.class);
	}

	public void getAvailableDomain(GetAvailableDomain parameter,	XMLServiceCallback<GetAvailableDomainResponse> callback) { 
		super.invoke(parameter, callback, GetAvailableDomainResponse.class);
	}

	/**
	 * Like getUserProperty, but with its own request and response pair. Neither method falls back
	 * to the other.
	 */
	public void getUserPropertyFromPlugin(GetUserPropertyFromPlugin parameter,	XMLServiceCallback<GetUserPropertyFromPluginResponse> callback) { 
		super.invoke(parameter, callback, GetUserPropertyFromPluginResponse.class);
	}

	public void getUserOTPInfo(GetUserOTPInfo parameter,	XMLServiceCallback<GetUserOTPInfoResponse> callback) { 
		super.invoke(parameter, callback, GetUserOTPInfoResponse.class);
	}

	/**
	 * The OTP device operations from here through lockUnlockOTPUser repeat the same three-argument
	 * delegation. To add an operation, write one more method in this shape plus its import pair;
	 * nothing else in the class has to change.
	 */
	public void addUserOTPDevice(AddUserOTPDevice parameter,	XMLServiceCallback<AddUserOTPDeviceResponse> callback) { 
		super.invoke(parameter, callback, AddUserOTPDeviceResponse.class);
	}

	public void deleteUserOTPDevice(DeleteUserOTPDevice parameter,	XMLServiceCallback<DeleteUserOTPDeviceResponse> callback) { 
		super.invoke(parameter, callback, DeleteUserOTPDeviceResponse.class);
	}

	public void lockUnlockOTPDevice(LockUnlockOTPDevice parameter,	XMLServiceCallback<LockUnlockOTPDeviceResponse> callback) { 
		super.invoke(parameter, callback, LockUnlockOTPDeviceResponse.class);
	}

	public void lockUnlockOTPUser(LockUnlockOTPUser parameter,	XMLServiceCallback<LockUnlockOTPUserResponse> callback) { 
		super.invoke(parameter, callback, LockUnlockOTPUserResponse.class);
	}

	/**
	 * enrollEASDevice and listEASDevice pair with separate response classes. A listing reflects
	 * the reply to that call, not anything this client remembers.
	 */
	public void enrollEASDevice(EnrollEASDevice parameter,	XMLServiceCallback<EnrollEASDeviceResponse> callback) { 
		super.invoke(parameter, callback, EnrollEASDeviceResponse.class);
	}

	public void listEASDevice(ListEASDevice parameter,	XMLServiceCallback<ListEASDeviceResponse> callback) { 
		super.invoke(parameter, callback, ListEASDeviceResponse.class);
	}

	public void askForOTP(AskForOTP parameter,	XMLServiceCallback<AskForOTPResponse> callback) { 
		super.invoke(parameter, callback, AskForOTPResponse.class);
	}

	/**
	 * The last operation follows the same pattern. Any failure during sending or reading surfaces
	 * through invoke and the callback, because this method adds no handling of its own.
	 */
	public void sendOOBNotificationAnswer(SendOOBNotificationAnswer parameter,	XMLServiceCallback<SendOOBNotificationAnswerResponse> callback) { 
		super.invoke(parameter, callback, SendOOBNotificationAnswerResponse.class);
	}

}
