/*
 * Shows the salon's stored location as a single marker on a Google map. onCreate reads the
 * latitude and longitude strings from the master data, parses them, adds a marker titled with the
 * app name, and animates the camera to that point at zoom 15.
 */
package com.melremex.salonapps.joeljacobsonocsola.screens;

import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.melremex.salonapps.joeljacobsonocsola.R;
import com.melremex.salonapps.joeljacobsonocsola.dataparser.BuSalonApp;
import com.melremex.salonapps.joeljacobsonocsola.entities.MasterDataInstance;
import com.melremex.salonapps.joeljacobsonocsola.network.GlobalConfigManager;

public class AcMapView extends MapActivity {
	
	private GlobalConfigManager config;
	private MapView mapView;
	private MasterDataInstance objData;
	private GoogleMap mMap;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		config = new GlobalConfigManager(this);
		objData = BuSalonApp.getMasterData(config.getBoolean("GET_DATA_FROM_XML", false)); 
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapview_layout);

		// Coordinates come from the MasterDataInstance singleton; a non-numeric string makes
		// parseDouble throw NumberFormatException and onCreate fails.
		double lat = Double.parseDouble(MasterDataInstance.getMasterDataInstance()
				.getObjInfo().getObjLocation().getLatitude());
		double lon = Double.parseDouble(MasterDataInstance.getMasterDataInstance()
				.getObjInfo().getObjLocation().getLongtitude());
		
		// The map fragment with id map lives in mapview_layout, so setContentView must run before
		// this lookup.
		mMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
		mMap.addMarker(new MarkerOptions().position(new LatLng(lat, lon)).title(objData.getAppName()));
		
		LatLng ll = new LatLng(lat, lon);
		mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(ll, 15));
	}

	@Override
	protected boolean isRouteDisplayed() {
		// MapActivity requires this override; false reports that no route is shown.
		return false;
	}

}
