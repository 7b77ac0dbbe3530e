/*
 * AccountAuthenticator implements the Android account authenticator with every callback returning
 * null, so it offers no sign-in, credential or token flow of its own; it only supplies a class to
 * back the app's account type.
 */
package app.training

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.content.Context
import android.os.Bundle

class AccountAuthenticator(context: Context) : AbstractAccountAuthenticator(context) {

    override fun editProperties(response: AccountAuthenticatorResponse?, account: String?): Bundle? = null
    override fun addAccount(response: AccountAuthenticatorResponse?, accountType: String?, authTokenType: String?, requiredFeatures: Array<String>?, options: Bundle?): Bundle?  = null
    override fun confirmCredentials(respons: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle? = null
    /**
     * Returning null means no auth token is ever produced here, so nothing can obtain a token for
     * this account type through this authenticator.
     */
    override fun getAuthToken(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?): Bundle? = null
    override fun getAuthTokenLabel(authTokenType: String?): String? = null
    override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<String>?): Bundle? = null
    override fun updateCredentials(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?): Bundle? = null

}
