/*
 * Keeps the device's stored SSO data in step with the server by chaining web service requests,
 * each started only from the success or failure callback of the step before it. updateAll fetches
 * the current version numbers and refreshes the profile when its version differs.
 * updateChallengeComputerContainer then compares challenge and container versions, gated by the
 * user rights the profile saved, and records the outcome in the m…Update fields.
 * updateComputerContainer reads those fields to choose which of computers, container and config
 * file to refresh, so it must run after they are set. Each step builds its request, sends it
 * inside execute, parses the reply into a local file and reports through an Update.
 */
package net.caltebex.ssox

import android.content.Context
import android.util.Log

import net.caltebex.ssox.data.AppInfo
import net.caltebex.ssox.mobile.AndroidDeviceFile
import net.caltebex.ssox.mobile.XApplicationFile
import net.caltebex.ssox.mobile.XChallengeFile
import net.caltebex.ssox.mobile.XComputer
import net.caltebex.ssox.mobile.XComputerFile
import net.caltebex.ssox.mobile.XComputerStatus
import net.caltebex.ssox.mobile.XConfigFile
import net.caltebex.ssox.mobile.XContainerFile
import net.caltebex.ssox.mobile.XFile
import net.caltebex.ssox.computer.ComputerTask
import net.caltebex.ssox.panel.PanelFragment
import net.caltebex.ssox.service.GetSSOXChallenge
import net.caltebex.ssox.service.GetSSOXChallengeResponse
import net.caltebex.ssox.service.GetSSOXMobileProfile
import net.caltebex.ssox.service.GetSSOXMobileProfileResponse
import net.caltebex.ssox.service.GetSSOXMobileVersions
import net.caltebex.ssox.service.GetSSOXMobileVersionsResponse
import net.caltebex.ssox.service.GetUserComputers
import net.caltebex.ssox.service.GetUserComputersResponse
import net.caltebex.ssox.service.GetUserMobileCfgFile
import net.caltebex.ssox.service.GetUserMobileCfgFileResponse
import net.caltebex.ssox.service.GetUserSSOContextCyphered
import net.caltebex.ssox.service.GetUserSSOContextCypheredResponse
import net.caltebex.ssox.service.XWebServiceClient
import net.caltebex.ssox.service.parser.GetSSOXChallengeResponseParser
import net.caltebex.ssox.service.parser.GetSSOXMobileProfileResponseParser
import net.caltebex.ssox.service.parser.GetSSOXMobileVersionsResponseParser
import net.caltebex.ssox.service.parser.GetUserComputersResponseParser
import net.caltebex.ssox.service.parser.GetUserMobileCfgFileResponseParser
import net.caltebex.ssox.service.parser.GetUserSSOContextCypheredResponseParser
import net.caltebex.ssox.settings.Settings
import net.caltebex.ssox.settings.Trace

/**
 * context, execute and client are used throughout but not declared here, so they are reached
 * through Task; every request is issued inside execute and its outcome arrives only through the
 * Callback given to the client.
 */
class Updater(context: Context) : Task(context) {

    /**
     * Result hook handed down the chain: a step calls success after storing its data or failure
     * with the server's hint, and the caller's implementation decides what runs next, which is why
     * the steps nest one Update inside another.
     */
    interface Update {
        fun success()
        fun failure(message: String)
    }

    /**
     * Set in updateAll when the stored profile version differs from the server's; it decides
     * whether updateProfile runs before the other steps.
     */
    private var mProfileUpdate = false
    /**
     * Set only when the user has the container or keyboard right or a panel exists; otherwise it
     * keeps its earlier value, false on a new instance, and it is read later by
     * updateComputerContainer.
     */
    private var mContainerUpdate = false
    /**
     * Set only when the challenge right is held, from comparing the stored challenge version with
     * the server's; it decides whether updateChallenges runs.
     */
    private var mChallengeUpdate = false
    /**
     * Taken straight from the workstation control right, not from any version, so computers are
     * refetched on every run while that right is held.
     */
    private var mComputerUpdate = false
    private var mNotificationUpdate = false

    /**
     * Entry point of the whole chain: the versions reply drives everything, and update receives
     * the final success or the first failure that is passed on.
     */
    fun updateAll(update: Update) {
        Trace.i(1, ">> Updater::updateAll Update: $update")
        val file = AndroidDeviceFile(context)
        val appInfo = AppInfo(context)

        // Update Version request ----------------------------------------------------------------
        val getSSOXMobileVersionsRequest = GetSSOXMobileVersions()
        // The update code, UPN and device id identify the caller; the profile, challenge, computer
        // and container requests are filled the same way.
        getSSOXMobileVersionsRequest.updateCode = appInfo.updateCode
        getSSOXMobileVersionsRequest.login = file.GetUPN()
        getSSOXMobileVersionsRequest.deviceId = file.GetDeviceID()
        Trace.i("GetSSOXMobileVersions - request - updateCode: *** Login: ${getSSOXMobileVersionsRequest.login} DeviceId: ${getSSOXMobileVersionsRequest.deviceId}")
        // Callback côte mobile.
        val getSSOXMobileVersionsCallback = object : Callback<GetSSOXMobileVersionsResponse>() {
            override fun success(result: GetSSOXMobileVersionsResponse) {
                Trace.i(" Updater::updateAll getSSOXMobileVersions success ")
                val response = GetSSOXMobileVersionsResponseParser(result)
                val pref = Settings(context)
                // il y a une nouvelle version du profil alors lance directement l'installation.
                mProfileUpdate = pref.getProfileVersion() != response.profileVersion
                Trace.i("Updater::updateAll profileUpdate: $mProfileUpdate")
                // The profile goes first because it saves the user rights that
                // updateChallengeComputerContainer reads to decide the other updates.
                if (mProfileUpdate) {
                    updateProfile(object : Update {
                        override fun success() {
                            // The new profile version is saved only after the profile data is
                            // stored, so a failed profile update keeps the old number and the next
                            // run retries it.
                            pref.setProfileVersion(response.profileVersion)
                            updateChallengeComputerContainer(update, response)
                        }
                        override fun failure(message: String) {
                            Trace.e(" Updater::updateAll updateProfile failure with message: $message")
                            update.failure(message)
                        }
                    })
                } else {
                    updateChallengeComputerContainer(update, response)
                }
            }

            override fun failure(errorMessage: String) {
                Trace.e(" Updater::updateAll getSSOXMobileVersions failure with message: $errorMessage")
                update.failure(errorMessage)
            }
        }
        // The header is set in NoMode before this first request, while updateConfigFile sets it in
        // UpdateCode mode before its own request.
        execute { client.setAuthenticationHeader("", "",XWebServiceClient.AuthentMode.NoMode,"")
            client.getSSOXMobileVersions(getSSOXMobileVersionsRequest, getSSOXMobileVersionsCallback)
        }

        Trace.i(2, "<< Updater::updateAll")
    }

    /**
     * Fetches the user's profile and replaces the stored rights, password policy, application list
     * and panel file; it is called from updateAll but is public and can run alone.
     */
    fun updateProfile(update: Update) {
        Trace.i(1, ">> Updater::updateProfile Update: $update")
        val file = AndroidDeviceFile(context)
        val appInfo = AppInfo(context)

        //----------------------------------------------------------------------------------------------------
        // GetSSOXMobileProfile Request
        //----------------------------------------------------------------------------------------------------
        val profileRequest = GetSSOXMobileProfile()
        profileRequest.updateCode   = appInfo.updateCode
        profileRequest.login        = file.GetUPN()
        profileRequest.deviceId     = file.GetDeviceID()

        val profileCallback = object : Callback<GetSSOXMobileProfileResponse>() {
            override fun success(result: GetSSOXMobileProfileResponse) {
                Trace.i("Updater::updateProfile success")
                try {
                    val response = GetSSOXMobileProfileResponseParser(result)
                    // Sauvegarde les droits User.
                    val pref = Settings(context)
                    // Rights and password policy are written before the files, so a later
                    // exception while storing files still leaves the new rights saved.
                    pref.saveUserRights(response.rights)
                    // Sauvegarde la configuration WPP.
                    pref.saveWindowsPwdPolicy(response.passwordPolicy)
                    // Enregistrement des applications autorisées de l'utilisateur.
                    if ( response.applications != null ) {
                        // The application file is replaced only when the reply carries a list; a
                        // null list keeps the previous one.
                        val xapp = XApplicationFile()
                        xapp.Remove()
                        xapp.Store(response.applications)
                    }
                    // Enregistre le profil de l'utilisateur.
                    val ssoFile = XFile("app_panel.txt")
                    // Unlike the application file, the panel file is always removed, so a reply
                    // without a profile leaves no panel file at all.
                    ssoFile.Remove()
                    if ( response.profile != null ) {
                        ssoFile.Store(response.profile)
                    }
                    update.success()
                } catch (e: Exception) {
                    Trace.e(" Updater::updateProfile exception \n" + Log.getStackTraceString(e))
                    update.failure("La mise à jour du profil échouée.")
                }
            }
            override fun failure(errorMessage: String) {
                Trace.e("Updater::updateProfile failure with message: $errorMessage")
                update.failure(errorMessage)
            }
        }

        execute {
            client.getSSOXMobileProfile(profileRequest, profileCallback)
        }
        Trace.i(2, "<< Updater::updateProfile")
    }

    /**
     * Fetches the challenge and the computers it applies to and stores both in the challenge file;
     * the caller saves the challenge version afterwards.
     */
    fun updateChallenges(update: Update) {
        Trace.i(1, ">> Updater::updateChallenges Update: $update")
        val file = AndroidDeviceFile(context)
        val appInfo = AppInfo(context)
        //----------------------------------------------------------------------------------------------------
        // Challenge Request
        //----------------------------------------------------------------------------------------------------
        val getSSOXChallengeRequest = GetSSOXChallenge()
        getSSOXChallengeRequest.updateCode   = appInfo.updateCode
        getSSOXChallengeRequest.login        = file.GetUPN()
        getSSOXChallengeRequest.deviceId     = file.GetDeviceID()

        // Callback côte mobile.
        val getSSOXChallengeCallback = object : Callback<GetSSOXChallengeResponse>() {
            override fun success(result: GetSSOXChallengeResponse) {
                Trace.i("Updater::updateChallenges success")
                try {
                    val response = GetSSOXChallengeResponseParser(result)
                    // Enregistrement des postes et du challenge.
                    val challenges = XChallengeFile()
                    // Both parts must be present to be stored; if either is null nothing is
                    // written, the old list and data stay, and success is still reported.
                    if ( response.computers != null && response.challenge != null ) {
                        var computerList = ""
                        // Each name is followed by a comma, so computers PC1 and PC2 give the list
                        // "PC1,PC2," with a trailing comma.
                        for (computer in response.computers) {
                            computerList += "$computer"
                            computerList += ","
                        }
                        challenges.setComputerList(computerList)
                        challenges.setEncryptedData(response.challenge)
                    }
                    update.success()
                } catch (e: Exception) {
                    Trace.e("Updater::updateChallenges exception \n" + Log.getStackTraceString(e))
                    update.failure("La mise à jour des challenges échouée.")
                }
            }
            override fun failure(errorMessage: String) {
                Trace.e("Updater::updateChallenges failure with message: $errorMessage")
                update.failure(errorMessage)
            }
        }
        execute {
            client.getSSOXChallenge(getSSOXChallengeRequest, getSSOXChallengeCallback)
        }
        Trace.i(2, "<< Updater::updateChallenges")
    }

    /**
     * Rebuilds the computer file from the server's list of names, keeping any Bluetooth address
     * already known locally for a matching name.
     */
    private fun updateComputers(update: Update) {
        Trace.i(1, ">> Updater::updateComputers Update: $update")

        //----------------------------------------------------------------------------------------------------
        // GetComputer Request
        //----------------------------------------------------------------------------------------------------
        val file = AndroidDeviceFile(context)
        val appInfo = AppInfo(context)

        val getUserComputersRequest = GetUserComputers()
        getUserComputersRequest.updateCode   = appInfo.updateCode
        getUserComputersRequest.login        = file.GetUPN()
        getUserComputersRequest.deviceId     = file.GetDeviceID()
        val computerCallback = object  : Callback<GetUserComputersResponse>() {
            override fun success(result: GetUserComputersResponse) {
                Trace.i("Updater::updateComputers success")
                try
                {
                    val response = GetUserComputersResponseParser(result)
                    // Enregistre le nom des machines.
                    var addressBt = ""
                    // The local list is only used to look up Bluetooth addresses by exact name.
                    val computerList = ComputerTask.createComputerList()
                    val ssoFile = XComputerFile()
                    // The file is cleared before storing, so a reply with no computers leaves it
                    // empty.
                    ssoFile.Remove()
                    if ( response.computers != null) {
                        for( name in response.computers ) {
                            addressBt = ""
                            // With server names PC1 and PC2 and a local entry PC2 at address AA,
                            // PC1 is stored with no address and PC2 with AA, both with Unknown
                            // status.
                            for (computer in computerList) {
                                if (computer.GetName() == name) {
                                    addressBt = computer.GetAddressBt()
                                    break
                                }
                            }
                            ssoFile.Store( XComputer(name, XComputerStatus.Unknown, addressBt))
                        }
                    }
                    update.success()
                } catch (e: Exception) {
                    Trace.e("Updater::updateComputers exception \n" + Log.getStackTraceString(e))
                    update.failure("La mise à jour des ordinateurs échouée.")
                }
            }
            override fun failure(errorMessage: String) {
                Trace.e("Updater::updateComputers failure with message: $errorMessage")
                update.failure(errorMessage)
            }
        }
        execute {
            client.getUserComputers(getUserComputersRequest, computerCallback)
        }
        Trace.i(2, "<< Updater::updateComputers")
    }

    /**
     * Fetches the ciphered SSO context and stores it with its version; the caller relies on that
     * stored version in the next run's comparison.
     */
    fun updateContainer(update: Update) {
        Trace.i(1, ">> Updater::updateContainer Update: $update")
        val file = AndroidDeviceFile(context)
        val appInfo = AppInfo(context)
        //----------------------------------------------------------------------------------------------------
        // GetSSO Context Request
        //----------------------------------------------------------------------------------------------------
        val getSSOContextRequest = GetUserSSOContextCyphered()
        getSSOContextRequest.updateCode   = appInfo.updateCode
        getSSOContextRequest.login        = file.GetUPN()
        getSSOContextRequest.deviceid     = file.GetDeviceID()
        // The flag and its parameter are fixed for every container request built here.
        getSSOContextRequest.flag = 2L
        getSSOContextRequest.flagParam = ""
        Log.d("Updater", "request: $getSSOContextRequest")
        // Callback côte mobile.
        val getSSOContextCallback = object : Callback<GetUserSSOContextCypheredResponse>() {
            override fun success(result: GetUserSSOContextCypheredResponse) {
                Trace.i(" Updater::updateContainer success")
                try {
                    val response = GetUserSSOContextCypheredResponseParser(result)
                    // Enregistre le container et sa version.
                    val xCont =  XContainerFile()
                    // The version is converted with toInt before storing, and the container and
                    // version are written together.
                    xCont.Store( response.version.toInt(), response.container )
                    update.success()
                } catch (e: Exception) {
                    Trace.e(" Updater::updateContainers exception \n" + Log.getStackTraceString(e))
                    update.failure("La mise à jour du container échouée.")
                }
            }
            override fun failure(errorMessage: String) {
                Trace.e(" Updater::updateContainer failure with message: $errorMessage")
                update.failure(errorMessage)
            }
        }
        execute {
            client.getUserSSOContextCyphered(getSSOContextRequest, getSSOContextCallback)
        }
        Trace.i(2, "<< Updater::updateContainer")
    }

    /**
     * Decides which updates follow the profile step from the stored user rights and the versions
     * in response, then starts the challenge step or goes straight to the computer and container
     * step.
     */
    private fun updateChallengeComputerContainer(update: Update, response: GetSSOXMobileVersionsResponseParser) {
        Trace.i(1, ">> Updater::updateChallengeComputerContainer Update: $update")
        val xCont      = XContainerFile()
        val xchallenge = XChallengeFile()
        val pref = Settings(context)
        // Récupére les roles de l'utilisateur.
        val rightContainer = pref.getUserRight(Settings.UserRight.ContainerRight)
        val rightKeyboard  = pref.getUserRight(Settings.UserRight.KeyboardRight)
        // A container check is done only for users who can use it through the container right, the
        // keyboard right or a panel.
        if (rightContainer || rightKeyboard || PanelFragment.hasPanel()) {
            mContainerUpdate = xCont.GetVersion() != response.containerVersion
        }
        // Test si le challenge a changé.
        if ( pref.getUserRight(Settings.UserRight.ChallengeRight)) {
            mChallengeUpdate =  xchallenge.GetVersion() != response.challengesVersion
        }
        // Mise à jour des machines si l'utilisateur a le droit de contrôle des postes.
        mComputerUpdate = pref.getUserRight(Settings.UserRight.WorkstationControlRight)
        Trace.i(" Updater::updateChallengeComputerContainer containerUpdate: $mContainerUpdate ChallengeUpdate: $mChallengeUpdate ComputerUpdate: $mComputerUpdate")
        // The challenges must finish before the computers, container and config file are handled,
        // since updateComputerContainer runs only from the challenge step's success.
        if ( mChallengeUpdate ) {
            updateChallenges (object : Update {
                override fun success() {
                    // The challenge version is stored only after the challenge data is saved, so a
                    // failed challenge update is retried on the next run.
                    xchallenge.setVersion(response.challengesVersion)
                    updateComputerContainer(update)
                }
                override fun failure(message: String) {
                    Trace.e(" Updater::updateChallengeComputerContainer updateChallenges failure with message: $message")
                    update.failure(message)
                }
            })
        } else {
            // Interroge le parc d'ordinateur s'il y a des changements.
            updateComputerContainer(update)
        }

        Trace.i(2, "<< Updater::updateChallengeComputerContainer")
    }

    /**
     * Picks one of three paths from mComputerUpdate and mContainerUpdate: computers then container
     * then config, container then config, or config alone; the flags must have been set by
     * updateChallengeComputerContainer.
     */
    private fun updateComputerContainer(update: Update) {
        Trace.i(1, ">> Updater::updateComputerContainer Update: $update")
        if ( mComputerUpdate ) {
            updateComputers(object : Update {
                override fun success() {
                    // Interroge le container s'il y a des changements.
                    if (mContainerUpdate) {
                        // Container refresh runs only after the computers succeed and only when
                        // its version changed.
                        updateContainer(object : Update {
                            override fun success() {
                                // After a successful container update the config file is refreshed
                                // as well, but a config failure is only logged here and not passed
                                // to update.
                                updateConfigFile(object: Update{
                                    override fun success() {
                                    }
                                    override fun failure(message: String) {
                                        Trace.e(" Updater::updateComputerContainer updateConfigFile failure with message: $message")
                                        // Même si la config n'a pas été mise à jour, ce n'est pas bloquant
                                        // donc on considère le succès de Updater::updateAll.
                                    }
                                })
                                // The caller's success follows the container result and does not
                                // depend on the config file refresh started just above.
                                update.success()
                            }
                            override fun failure(message: String) {
                                // A container failure is not reported directly: the config file is
                                // still refreshed and the caller gets that step's result.
                                updateConfigFile(object: Update{
                                    override fun success() {
                                        update.success()
                                    }
                                    override fun failure(message: String) {
                                        Trace.e(" Updater::updateComputerContainer updateConfigFile failure with message: $message")
                                        update.failure(message)
                                    }
                                })
                            }
                        } )
                    } else {
                        // With no container change, the caller's result is the config file's
                        // result.
                        updateConfigFile(object: Update {
                            override fun success() { update.success()}
                            override fun failure(message: String) {update.failure(message)}
                        })
                    }
                }
                // A computer failure is not passed on; the chain continues with the container if
                // it changed, and the config file is not refreshed on this path.
                override fun failure(message: String) {
                    // Interroge le container s'il y a des changements.
                    if (mContainerUpdate) {
                        updateContainer(object : Update {
                            override fun success() {
                                update.success()
                            }
                            override fun failure(message: String) {
                                update.failure(message)
                            }
                        })
                    } else {
                        // Without a container change the run ends in success even though the
                        // computer update failed.
                        update.success()
                       }
                    }
                }
            )
        }
        else if (mContainerUpdate) {
            // Interroge le container s'il y a des changements.
            updateContainer(object : Update {
                // On this path a container failure ends the chain at once, without a config
                // refresh.
                override fun success() {
                    updateConfigFile(object: Update {
                        override fun success() {
                            update.success()
                        }
                        override fun failure(message: String) {
                            update.failure(message)
                        }
                    })
                }
                override fun failure(message: String) {
                    update.failure(message)
                }
            })
        }
        else {
            // No computer or container work is needed, so only the config file is refreshed and
            // its result becomes the caller's.
            updateConfigFile(object: Update {
                override fun success() {
                    update.success()
                }
                override fun failure(message: String) {
                    Trace.e(" Updater::updateConfigFile  failure with message: $message")
                    update.failure(message) }
            })
        }
        Trace.i(2, "<< Updater::updateComputerContainer")
    }

    /**
     * Fetches the mobile configuration file and stores it; it is the last step of every path
     * through updateComputerContainer.
     */
    private fun updateConfigFile(update: Update) {
        Trace.i(1, ">> Updater::updateConfigFile Update: $update")
        val androidDeviceFile = AndroidDeviceFile(context)
        val appInfo = AppInfo(context)
        val configFileRequest = GetUserMobileCfgFile()
        // This request identifies the user with GetLogin, whereas the other requests use GetUPN.
        configFileRequest.userid = androidDeviceFile.GetLogin()
        configFileRequest.configVer = "0"
        execute {
            // This request authenticates with the update code in UpdateCode mode, together with
            // the login and device id.
            client.setAuthenticationHeader( androidDeviceFile.GetLogin(), appInfo.updateCode, XWebServiceClient.AuthentMode.UpdateCode,androidDeviceFile.GetDeviceID() )
            client.getUserMobileCfgFile(configFileRequest, object : Callback<GetUserMobileCfgFileResponse>() {
                override fun success(result: GetUserMobileCfgFileResponse) {
                    try {
                        val response = GetUserMobileCfgFileResponseParser(result)
                        val xConfig = XConfigFile()
                        xConfig.Store(response.configData)
                        val list = xConfig.GetServiceList("com.dropbox.android")
                        xConfig.GetServiceList("https://accounts.google.com/signin")
                        Log.i("Liste des services: ", list)

                        update.success()
                    } catch (e: Exception) {
                        Trace.e("Updater::updateConfigFile getUserMobileCfgFile exception: ${Log.getStackTraceString(e)}")
                        // Parse or store errors here become a failure with a fixed message, so the
                        // caller's chain hears about them.
                        update.failure("La mise à jour du fichier de configuration échouée.")
                    }
                }

                // Server failures pass on the server's hint unchanged.
                override fun failure(errorMessage: String) {
                    Trace.e("Updater::updateConfigFile getUserMobileCfgFile failure with message: $errorMessage")
                    update.failure(errorMessage)
                }
            })
        }
        Trace.i(2, "<< Updater::updateConfigFile")
    }
}
