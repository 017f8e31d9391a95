package com.evrabex.accountsync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.app.config.AppConfig;
import com.camera.util.AppState;
import com.camera.util.FileStore;
import com.pridevan.sandesh.R;
import com.pridevan.util.ResponseListener;
import com.pridevan.util.XmlParser;
import com.pridevan.util.AppPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.http.impl.client.DefaultHttpClient;

public final class SyncAdapter extends AbstractThreadedSyncAdapter implements ResponseListener
{
	/** The update archive on the app's server (the server_url setting), set when the adapter is made. */
	public static String UPDATE_URL;
	public static final int TIMEOUT_MS = 30 * 1000;
	public static final int CODE_SUCCESS = 0;
	public static final int CODE_XML_UPDATE=20;
	public static final int CODE_NO_UPDATE=21;
	
	private Date lastSyncDate;
	private static final String TAG = "SyncAdapter";
	private final AccountManager accountManager;
	private final Context context;
	private static DefaultHttpClient httpClient;
	private Context packageContext;
	
	String appPackageName;
	String uniqueIdFilename;
	
	public SyncAdapter(Context context) 
	{
		super(context, true);
		this.context = context;
		appPackageName=this.context.getString(R.string.app_pkg_name);
		uniqueIdFilename=this.context.getString(R.string.unique_id_filename);
		UPDATE_URL=AppState.getServerUrl(context)+"path/car.tar.gz";
		accountManager = AccountManager.get(context);
	}

	private void checkCacheVersion()
	{
		int versionId=-1;
		try
		{
			versionId=Integer.parseInt(AppState.getInstance(packageContext).getCacheExpiration());
		}
		catch(Exception e){}
		
		if(versionId!=-1 && versionId>=900000)
		{
			try
			{
				AppState.getInstance(packageContext).requestCacheUpdate(this);
			}
			catch(NumberFormatException e){}
		}
	}
	@Override
	public final void onPerformSync(Account account, Bundle extras,String authority, ContentProviderClient provider,SyncResult syncResult)
	{
		try
		{
			packageContext = context.createPackageContext(appPackageName,	Context.CONTEXT_IGNORE_SECURITY);
			if(AppState.getInstance(packageContext).updateInProgress)
				return;
			Calendar calendar=new GregorianCalendar();
			int month=calendar.get(Calendar.MONTH)+1;
			int year=calendar.get(Calendar.YEAR);
			int day=calendar.get(Calendar.DATE);
			String date=day+"/"+month+"/"+year;
			String syncTime=AppPreferences.getInstance(packageContext).getSyncTime();
			if(syncTime.equalsIgnoreCase(date))
				return;
			AppPreferences.getInstance(packageContext).setSyncTime(date);
			AppState.getInstance(packageContext).updateInProgress=true;
			AppState.getInstance(packageContext).requestCacheExpiry(this);
			// blocks until a response handler clears the flag
			while(AppState.getInstance(packageContext).updateInProgress)
			{
				
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
}
	@Override
	public final void processResponse(String response, int responseCode)
	{

		if(responseCode==0)
		{
			if(response!=null && response.trim().length()!=0 && !response.trim().equalsIgnoreCase("Network Error.") && !response.trim().equalsIgnoreCase("no update") && !response.trim().equalsIgnoreCase("na"))
			{
				new FileStore().saveExternalFile(uniqueIdFilename, response.trim().getBytes());
				AppConfig.getInstance().uniqueId=response.trim();
				AppState.getInstance(packageContext).requestConfigUpdate(this);
			}
			else
			{
				AppConfig.getInstance().uniqueId="na";
				AppState.getInstance(packageContext).requestConfigUpdate(this);
			}
		}
		else if(responseCode==CODE_XML_UPDATE)
		{
			
			if(response!=null)
			{
				try
				{
					response=URLDecoder.decode(response,"UTF-8");
				}
				catch(Exception e)
				{
					AppState.getInstance(packageContext).updateInProgress=false;
				}
			}
			if(response==null || response.trim().length()==0 || response.trim().equalsIgnoreCase("Network Error."))
			{
				AppState.getInstance(packageContext).updateInProgress=false;
				return;
			}
			if(response.trim().startsWith("<xml>") || response.trim().startsWith("<XML>"))
			{
				try
				{
					response=URLDecoder.decode(response,"UTF-8");
				}catch (UnsupportedEncodingException e) 
				{
					e.printStackTrace();
				}
				new XmlParser();
				String cacheVersion=XmlParser.getTagValue(response, "cache_update");
				if(cacheVersion!=null)
				{
					if(cacheVersion.trim().equals("0"))
					{
						AppState.getInstance(packageContext).updateInProgress=false;
					}
					else
					{
						int versionId=-1;
						try
						{
							versionId=Integer.parseInt(AppState.getInstance(packageContext).getCacheExpiration());
						}
						catch(Exception e){}
						
						if(versionId!=-1 && versionId>=900000)
						{
							try
							{
								AppState.getInstance(packageContext).requestCacheUpdate(this);
								return;
							}
							catch(NumberFormatException e){}
						}
					}
				}
			}
			// Nothing more was asked for, so the sync waiting in onPerformSync ends here.
			AppState.getInstance(packageContext).updateInProgress=false;
		}
		else if(responseCode==CODE_NO_UPDATE)
		{
			if(response.trim().equalsIgnoreCase("Network Error.") || response.trim().equalsIgnoreCase("NO UPDATE"))
			{
				AppState.getInstance(packageContext).updateInProgress=false;
			}
			else
			{
				AppState.getInstance(packageContext).storeUpdateData(response);
			}
		}
	}
}
