package com.evrabex.accountsync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import com.pridevan.sandesh.R;

/**
 * Account authenticator whose binder is returned by AuthenticationService
 * in onBind()
 */
final class SyncAccountAuthenticator extends AbstractAccountAuthenticator 
{
	String accountType;
	private final Context context;

	public SyncAccountAuthenticator(Context context) 
	{
		super(context);
		this.context = context;
		accountType=this.context.getString(R.string.autosync_pkg);
	}

	@Override
	public final Bundle addAccount(AccountAuthenticatorResponse response,
			String accountType, String authTokenType,
			String[] requiredFeatures, Bundle options) 
	{
		return null;
	}

	@Override
	public final Bundle confirmCredentials(
			AccountAuthenticatorResponse response, Account account,
			Bundle options) 
	{
		return null;
	}

	@Override
	public final Bundle editProperties(AccountAuthenticatorResponse response,
			String accountType) 
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public final Bundle getAuthToken(AccountAuthenticatorResponse response,
			Account account, String authTokenType, Bundle loginOptions) 
	{
		final Bundle result = new Bundle();
		result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
		result.putString(AccountManager.KEY_ACCOUNT_TYPE, accountType);
		result.putString(AccountManager.KEY_AUTHTOKEN, "password");
		return result;
		
	}

	@Override
	public final String getAuthTokenLabel(String authTokenType) 
	{
		if (authTokenType.equals(accountType))
		{
			return context.getString(R.string.label);
		}
		return null;
	}

	@Override
	public final Bundle hasFeatures(AccountAuthenticatorResponse response,
			Account account, String[] features) 
	{
		final Bundle result = new Bundle();
		result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
		return result;
	}

	@Override
	public final Bundle updateCredentials(AccountAuthenticatorResponse response,
			Account account, String authTokenType, Bundle loginOptions) {
		return null;
	}
}
