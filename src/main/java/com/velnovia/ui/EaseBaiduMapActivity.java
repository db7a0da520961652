/*
 * Map screen that either locates the device so the user can send that location back, or shows a
 * location passed in the starting intent. onCreate picks the mode from the latitude extra: 0
 * builds a LocationClient behind a progress dialog, and any other value places a marker at the
 * given point. MapLocationListener keeps each new fix in the static lastLocation and redraws the
 * marker, and sendLocation returns that fix as latitude, longitude and address extras. onPause
 * stops locating and clears lastLocation, onResume starts it again, and a broadcast receiver shows
 * toasts for SDK permission and network errors.
 */
package com.velnovia.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.githang.statusbar.StatusBarCompat;
import com.hyphenate.easeui.R;
import com.draneto.mycenter.utils.DialogManager;

import app.chat.ChatShareHelper;
import app.dialog.LayoutDialog;

public class EaseBaiduMapActivity extends EaseBaseActivity{

	/**
	 * Set in onCreate and cleared in onDestroy. Being static, it is shared by every instance.
	 */
	public static EaseBaiduMapActivity instance = null;

	private BaiduMap baiduMap;
	MapView mapView = null;
	FrameLayout mapContainer = null;
	public MapLocationListener locationListener = new MapLocationListener();
	LocationClient locationClient;
	/**
	 * Static, so it is shared across instances; the listener fills it, onPause clears it, and
	 * sendLocation reads it.
	 */
	static BDLocation lastLocation = null;
	Button sendButton = null;
	ProgressDialog progressDialog;
	EditText addressInput = null;
    private BaiduSDKReceiver receiver;

	
	private void enableMapLongClick(){
		mapView.setLongClickable(true);
	}
	
	/**
	 * The address argument is unused. The point is converted from COMMON coordinates, marked, and
	 * animated to zoom 17, and the send button is hidden in this mode.
	 */
	private void showLocationMarker(double latitude,double longitude,String address){
		sendButton.setVisibility(View.GONE);
		LatLng latLng = new LatLng(latitude, longitude);
		CoordinateConverter converter = new CoordinateConverter(); 
		converter.coord(latLng); 
		converter.from(CoordinateConverter.CoordType.COMMON); 
		LatLng  desLatLng= converter.convert();
		MarkerOptions mapOptions = new MarkerOptions().position(desLatLng)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.ease_icon_marka)).zIndex(4)
				.draggable(true);
		baiduMap.addOverlay(mapOptions);
		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(desLatLng, 17);
		baiduMap.animateMapStatus(msu);

	}

	/**
	 * The client is created and configured here but not started; onResume starts it. After
	 * returning from location settings, onActivityResult runs before onResume, so the new client
	 * also gets started.
	 */
	private void startLocating() {
		String st1 = getResources().getString(R.string.Making_sure_your_location);
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(st1);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				if(progressDialog.isShowing()){
					progressDialog.dismiss();	
				}
				Log.d("map", "cancel retrieve location");
				finish();
			}
		});
		progressDialog.show();
		locationClient = new LocationClient(this);
		//set定位监听
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option=new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("gcj02"); // 设置坐标类型
		// Asks for a fix every 30000 ms with address lookup; the listener treats a fix without an
		// address as a failure.
		option.setScanSpan(30000);
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);

	}



	public class MapLocationListener implements BDLocationListener{

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}
			// A missing address counts as failure: the dialog either opens location settings
			// (request 521, which restarts locating) or finishes the activity.
			if (TextUtils.isEmpty(location.getAddrStr())) {
				if (progressDialog != null) {
					progressDialog.dismiss();	
				}
                DialogManager.getInstance().showExitDialog(getString(com.alronor.app.alronor.R.string.tip),getString(com.alronor.app.alronor.R.string.get_location_err_tip),EaseBaiduMapActivity.this);
                DialogManager.getInstance().setYesCallback(new DialogManager.YesCallback() {
                    @Override
                    public void onConfirm(LayoutDialog j) {
                        j.dismiss();
                        Intent keepAlive = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(keepAlive, 521);
                    }
                });
                DialogManager.getInstance().setCancelCallback(new DialogManager.CancelCallback() {
                    @Override
                    public void onCancel(LayoutDialog j) {
                        j.dismiss();
                        finish();
                    }
                });
				return;
			}
			// The send button is enabled only after a fix that has an address, so sendLocation can
			// rely on lastLocation; onPause disables it again.
			sendButton.setEnabled(true);
			if (progressDialog != null) {
				progressDialog.dismiss();	
			}

			// A fix with exactly the same latitude and longitude as the stored one returns here
			// and leaves the current marker in place.
			if (lastLocation != null) {
				if (location.getLatitude() == lastLocation.getLatitude() && location.getLongitude() == lastLocation.getLongitude()) {
					Log.d("map", "same location, skip refresh");
					return;
				}
			}
			
			lastLocation = location;

			// Clearing removes the previous marker, so only the newest fix is shown.
			baiduMap.clear();
			
			LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
			CoordinateConverter converter = new CoordinateConverter(); 
			converter.coord(latLng); 
			converter.from(CoordinateConverter.CoordType.COMMON); 
			LatLng  desLatLng= converter.convert();
			
			MarkerOptions mapOptions = new MarkerOptions().position(desLatLng)
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.ease_icon_marka)).zIndex(4)
					.draggable(true);
			baiduMap.addOverlay(mapOptions);

			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(desLatLng, 17);
			baiduMap.animateMapStatus(msu);
		}

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarCompat.setStatusBarColor(this, ChatShareHelper.getInstance().getColor(com.alronor.app.alronor.R.color.color_back_Blue), true);
		instance = this;
		SDKInitializer.initialize(getApplicationContext());
		setContentView(com.alronor.app.alronor.R.layout.ease_activity_baidumap);
		getWindow().setBackgroundDrawable(null);
		mapView = (MapView) findViewById(com.alronor.app.alronor.R.id.bmapView);
		sendButton = (Button) findViewById(com.alronor.app.alronor.R.id.btn_location_send);
		Intent intent = getIntent();
		// A latitude of 0, or no extra at all, selects live locating. For example, 31.2 instead
		// shows a marker built from that value and the longitude extra.
		double latitude =  intent.getDoubleExtra("latitude", 0);
		MyLocationConfiguration.LocationMode locationMode = MyLocationConfiguration.LocationMode.NORMAL;
		baiduMap = mapView.getMap();
		// Sets the starting zoom to 15 before either mode changes the view.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15);
		baiduMap.setMapStatus(msu);
		enableMapLongClick();
		if (latitude == 0) {
			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, null));
			startLocating();
		} else {
			double longtitude = intent.getDoubleExtra("longitude", 0);
			String address = intent.getStringExtra("address");
			LatLng p = new LatLng(latitude, longtitude);
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(p, 15));
			showLocationMarker(latitude, longtitude, address);
		}

		//注册广播监听器
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        receiver = new  BaiduSDKReceiver();
        registerReceiver(receiver, iFilter);
	}

	@Override
	protected void onDestroy() {
		if (locationClient != null) {
			locationClient.stop();
		}
		mapView.onDestroy();
		unregisterReceiver(receiver);
		// instance is cleared only while it still points at this activity, so a newer instance set
		// in its own onCreate is kept.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onPause();
		// Because lastLocation is cleared, the first fix after resuming always redraws, even at
		// the same spot, and sending stays disabled until that fix arrives.
		lastLocation = null;
		sendButton.setEnabled(false);
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		if (locationClient != null) {
			locationClient.start();
		}
		super.onResume();
	}

	public void sendLocation(View view){
		// The extras are written onto the starting intent itself, which is then returned as the
		// result.
		Intent intent = getIntent();
		intent.putExtra("latitude", lastLocation.getLatitude());
		intent.putExtra("longitude", lastLocation.getLongitude());
		intent.putExtra("address", lastLocation.getAddrStr());
		setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}

	@Override
	public void back(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 521 is the code used when location settings were opened from the failure dialog;
		// locating restarts with a fresh client and progress dialog.
		if (requestCode == 521) {
			startLocating();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

    public class BaiduSDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String networkError = getResources().getString(R.string.Network_error);
            // The filter registered in onCreate admits only these two actions; each one shows a
            // short toast.
            if (action.equals("permission check error")) {
            	String pleaseCheck = getResources().getString(R.string.please_check);
                Toast.makeText(EaseBaiduMapActivity.this, pleaseCheck, Toast.LENGTH_SHORT).show();
            } else if (action.equals("network error")) {
                Toast.makeText(EaseBaiduMapActivity.this, networkError, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
