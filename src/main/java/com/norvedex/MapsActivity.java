package com.norvedex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.config.AppConfig;
import com.camera.util.CameraActivity;
import com.camera.util.AppState;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.pridevan.ar.LocationTracker;
import com.pridevan.ar.MarkerRepository;
import com.pridevan.ar.ServerResponse;
import com.pridevan.ar.ToastRunnable;
import com.pridevan.newUI.Noresultfound;
import com.pridevan.sandesh.R;
import com.pridevan.util.ResponseListener;
import com.pridevan.util.ResultActions;
import com.pridevan.util.ViewRecycler;
import com.pridevan.util.XmlParser;

import java.util.List;

public class MapsActivity extends MapActivity implements ResponseListener
{
	MapView mapView;
	public LinearLayout topLayout=null;
	ImageView mapButton=null;
	private LayoutInflater inflater;
	private FrameLayout rootLayout;
	private LinearLayout mainLayout;
	Typeface typeface=null;
	int prevScreen=-1;
	
	@Override
	protected boolean isRouteDisplayed() 
	{
	   return false;
	}
	private void showToast(String text)
	{
		runOnUiThread(new ToastRunnable(this, text));
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		AppConfig.getInstance();
		AppConfig.init(getApplicationContext(), "map_marker_mp");
		typeface=Typeface.createFromAsset(getAssets(),"fonts/HelveticaNeueLTCom-Md.ttf");
		prevScreen=getIntent().getIntExtra("prevscreen", -1);
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		rootLayout = new FrameLayout(this);
		rootLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		mainLayout = (LinearLayout) inflater.inflate(R.layout.main, null);
		topLayout = (LinearLayout) inflater.inflate(R.layout.maptop, null);
		rootLayout.addView(mainLayout);
		setContentView(rootLayout);
		addContentView(topLayout, new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		
		mapButton=(ImageView)topLayout.findViewById(R.id.mapbutton);
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
		{
			mapButton.setImageResource(R.drawable.ar_btn);
			mapButton.setOnClickListener(new ArButtonListener(this));
		}
		else
		{
			mapButton.setVisibility(View.INVISIBLE);
		}
		
		try
		{
			mapView=(MapView)mainLayout.findViewById(R.id.mapview);
			mapView.setBuiltInZoomControls(true);
			mapView.getZoomControls().setVisibility(View.INVISIBLE);
			mapView.getZoomButtonsController().setVisible(false);
			mapView.getZoomButtonsController().getZoomControls().setVisibility(View.INVISIBLE);
			mapView.getZoomButtonsController().setOnZoomListener(new ZoomListener(this));
		}
		catch (Exception e)
		{
			Toast.makeText(this.getApplicationContext(),"Unable to load map View.",Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		MapController mapController=mapView.getController();
		mapController.setZoom(18);
		
		List<Overlay> overlays=mapView.getOverlays();
		Drawable markerDrawable=this.getResources().getDrawable(R.drawable.icon);	
		MarkerOverlay overlay=new MarkerOverlay(this, markerDrawable, this);
		
		List<ServerResponse> responses= MarkerRepository.getInstance(this.getApplicationContext()).getMarkers();
		try
		{
			for(int i=0;i<responses.size();i++)
			{
				Double longitude=responses.get(i).getLongitude();
				Double latitude=responses.get(i).getLatitude();
				MapPoint point=new MapPoint(latitude,longitude);
				overlay.addMarker(new OverlayItem(point,responses.get(i).getTitle(),responses.get(i).getTitle()),responses.get(i));
				overlays.add(overlay);
				mapController.animateTo(point);
			}
		}
		catch(Exception e){}
		
		Drawable locationDrawable=this.getResources().getDrawable(R.drawable.mylocation);
		LocationOverlay locationOverlay=new LocationOverlay(this,locationDrawable);
		Location location=LocationTracker.getInstance(getApplicationContext()).getLocation();
		MapPoint point=new MapPoint(location.getLatitude(),location.getLongitude());
		OverlayItem overlayItem=new OverlayItem(point,"Your Location","Your Location");
		locationOverlay.addItem(overlayItem);
		overlays.add(locationOverlay);
		mapController.animateTo(point);
		
		AppState.getInstance(getApplicationContext()).setCurrentScreen("map");
	}
	
	
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		try
		{
			ViewRecycler.recycle(rootLayout);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
		{
			Intent cameraIntent=new Intent(this,CameraActivity.class);
			cameraIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(cameraIntent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void processResponse(String response, int responseCode) 
	{
	}
	
	public final void handleResponse(ServerResponse result) 
	{
		AppState.getInstance(getApplicationContext()).saveMarker(result.getLatitude(), result.getLongitude(), result.getTitle());

		String exception = result.error;
		if (exception == null) 
		{
			String resultText = result.text;
			// if we got the results for the request
			if (resultText != null && resultText.trim().length()!= 0&& !resultText.trim().equalsIgnoreCase("Network Error.")&& !resultText.trim().regionMatches(true, 0, "<html", 0, 5))
			{
				if (resultText.trim().equalsIgnoreCase("NO RESULT FOUND")) 
				{
					Intent errIntent = new Intent(this, Noresultfound.class);
					errIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(errIntent);
					this.finish();
				}
				else  
				{
					boolean isError = (resultText.trim().indexOf("<err>") != -1);
					if (isError) 
					{
						new XmlParser();
						String referenceId = XmlParser.getTagValue(resultText, "reference_id");
						AppConfig.getInstance().referenceId = referenceId;
						Intent errIntent = new Intent(this, Noresultfound.class);
						errIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(errIntent);
						this.finish();
					} 
					else 
					{
						ResultActions.getInstance().handleResult(MapsActivity.this, resultText);
					}
				}
			}
			else
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
	            final AlertDialog alert = builder.create();
				builder.setMessage(result.getTitle()).setCancelable(true).setPositiveButton("Ok", new OkListener(this, alert));
				builder.show();
			}
		}
	}

	
}
