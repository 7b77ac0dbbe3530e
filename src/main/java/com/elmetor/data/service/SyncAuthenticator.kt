/*
 * Supplies the AbstractAccountAuthenticator that Android's AccountManager binds to for an account
 * type. Every operation is stubbed to return null, so it offers no credentials, tokens, property
 * editing or account-creation flow.
 */
package com.elmetor.data.service

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.content.Context
import android.os.Bundle

class SyncAuthenticator(context: Context) : AbstractAccountAuthenticator(context) {

    /**
     * A null label means no readable name is given for any token type.
     */
    override fun getAuthTokenLabel(authTokenType: String?) = null

    override fun confirmCredentials(response: AccountAuthenticatorResponse?,
                                    account: Account?,
                                    options: Bundle?) = null

    override fun updateCredentials(response: AccountAuthenticatorResponse?,
                                   account: Account?,
                                   authTokenType: String?,
                                   options: Bundle?) = null

    /**
     * No token is ever issued, and a request for one gets null.
     */
    override fun getAuthToken(response: AccountAuthenticatorResponse?,
                              account: Account?,
                              authTokenType: String?,
                              options: Bundle?) = null

    /**
     * A null answer means no account is reported as supporting any feature.
     */
    override fun hasFeatures(response: AccountAuthenticatorResponse?,
                             account: Account?,
                             features: Array<out String>?) = null

    override fun editProperties(response: AccountAuthenticatorResponse?,
                                accountType: String?) = null

    /**
     * Returning null instead of a bundle holding an Intent means no account-creation screen is
     * launched from here.
     */
    override fun addAccount(response: AccountAuthenticatorResponse?,
                            accountType: String?,
                            authTokenType: String?,
                            requiredFeatures: Array<out String>?,
                            options: Bundle?) = null
}
