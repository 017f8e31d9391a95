package com.camera.util;

import android.content.Intent;
import android.view.View;

import com.app.config.AppConfig;
import com.camera.CameraManager;
import com.norvedex.MapsActivity;
import com.pridevan.ar.MarkerRepository;
import com.pridevan.ar.MixView;
import com.pridevan.util.AppPreferences;

/**
 * Analyzes match count and routes map/ar button clicks appropriately.
 */
final class MapOrArClickListener implements View.OnClickListener
{
	/**
	 * Instance of CameraActivity to work on
	 */
	final CameraActivity activity;

	/**
	 * Count used to choose between the map and AR views
	 */
	private final int matchCount;

	/**
	 * Constructor receives an instance of the CameraActivity reference
	 * and stores it
	 */
	MapOrArClickListener(CameraActivity cameraActivity, int matches)
	{
		this.activity = cameraActivity;
		this.matchCount = matches;
	}

	@Override
	public final void onClick(View view)
	{
		// Ignored while the version-check popup is showing or a location request is pending.
		if(!activity.isVersionCheckPopUp && !activity.locationPending)
		{
			// The preview is released before any branch is taken. The AR branch resumes it again
			// before launching.
			activity.releaseCameraPreview();

			// Remove the top dialog
			activity.clearInlineViews();

			activity.showMapNotice();
			activity.openingNotifications = true;
			activity.showProcessingBar("Loading...");

			// First make sure we have some places loaded, for where the device is now.
			if(MarkerRepository.getInstance(activity.getApplicationContext()).getMarkers() != null && MarkerRepository.getInstance(activity.getApplicationContext()).getMarkers().size() > 0
					&& MarkerRepository.getInstance(activity.getApplicationContext()).isCurrent())
			{
				// Markers are present
				if(matchCount >= 15)
				{
					// Open map view only when the map marker is selected
					AppConfig.getInstance();
					// With 15 or more matches, the Google Maps marker key opens the map and any
					// other key opens AR.
					if(AppPreferences.getInstance(activity.getApplicationContext()).getMapMarkerKey().equals("map_marker_mp")) //Google Maps
					{
						// Release the camera
						if(CameraManager.getInstance() != null)
						{
							CameraManager.getInstance().close();
						}

						// Start 'Map' Activity
						Intent mapView = new Intent(activity, MapsActivity.class);
						mapView.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						activity.startActivity(mapView);

						activity.finish();
					}
					else //AR
					{
						CameraActivity.resumePreview();
						Intent arView = new Intent(activity, MixView.class);
						arView.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						activity.startActivity(arView);

						activity.finish();
					}
				}
				else
				{
					// Open map view or AR view depending on the selected marker
					AppConfig.getInstance();
					// Below 15 matches, the Google Maps key opens the map and any other key opens
					// AR.
					if(AppPreferences.getInstance(activity.getApplicationContext()).getMapMarkerKey().equals("map_marker_mp")) //Google Maps
					{
						// Release the camera
						if(CameraManager.getInstance() != null)
						{
							CameraManager.getInstance().close();
						}

						// Start 'Map' Activity
						Intent mapView = new Intent(activity, MapsActivity.class);
						mapView.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						activity.startActivity(mapView);

						activity.finish();
					}
					else //AR
					{
						// AR resumes the camera preview before launching MixView. The map branch
						// releases the camera instead.
						CameraActivity.resumePreview();
						Intent arView = new Intent(activity, MixView.class);

						// Start 'Ar' Activity
						arView.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						activity.startActivity(arView);

						activity.finish();
					}

				}
			}
			else
			{
				// Markers are not present, request location
				CameraActivity.awaitLocation(activity);
				activity.openingNotifications = true;
				activity.showProcessingBar("Loading...");
				// With no markers loaded, the location request runs between the prepare and finish
				// calls, on the UI thread.
				AppState.getInstance(activity.getApplicationContext()).requestLocation(activity.activityContext);
				CameraActivity.markLocationPending(activity);
			}
		}
	}
}
