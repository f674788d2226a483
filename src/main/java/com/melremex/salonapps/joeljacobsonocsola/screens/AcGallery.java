/*
 * Shows a gallery web page for the current app ID in a WebView, with a loading panel that holds a
 * spinner while the page loads or a connection message when offline. onCreate builds the URL, init
 * wires the views and WebView clients, and showWebView loads the page. onPageFinished then swaps
 * the loading panel for the web panel. onResume retries the load only when the offline message is
 * showing and the network is back. Links stay in the WebView only when they use https on the
 * gallery's host; all others open through an outside app.
 */
package com.melremex.salonapps.joeljacobsonocsola.screens;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melremex.salonapps.joeljacobsonocsola.R;
import com.melremex.salonapps.joeljacobsonocsola.entities.MasterDataInstance;
import com.melremex.salonapps.joeljacobsonocsola.utilities.Logger;
import com.melremex.salonapps.joeljacobsonocsola.utilities.UtilitySystem;


public class AcGallery extends Activity {
    private WebView webviewGallery;
    /**
     * Gallery address including the app ID, also used as the reference host for link filtering.
     */
    private String url = "";
    private TextView txvConnection;
    private LinearLayout layoutLoading;
    private ProgressBar progressBar;
    private LinearLayout layoutWebview;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_galley);
        url = "https://api.salonapp.example/gallery.aspx?appid="+MasterDataInstance.getMasterDataInstance().getAppID();
        webviewGallery = (WebView) findViewById(R.id.webview_gallery);
        init();
        // When offline, the spinner is hidden and the message is shown; onResume treats that
        // visible message as the cue to retry.
        if(UtilitySystem.isConnectedNetwork(this)){
        	layoutLoading.setVisibility(View.VISIBLE);
        	layoutWebview.setVisibility(View.GONE);
        	showWebView();
        }else{
        	layoutLoading.setVisibility(View.VISIBLE);
        	layoutWebview.setVisibility(View.GONE);
        	progressBar.setVisibility(View.GONE);
        	txvConnection.setVisibility(View.VISIBLE);
        	
        }
    }

    protected void init() {
    	layoutLoading = (LinearLayout) findViewById(R.id.layout_loading);
    	progressBar = (ProgressBar) findViewById(R.id.progress_loading_web);
    	txvConnection = (TextView) findViewById(R.id.txv_check_connection);
    	layoutWebview = (LinearLayout) findViewById(R.id.layout_webview);
    	
    	webviewGallery.getSettings().setJavaScriptEnabled(true);
    	webviewGallery.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    	webviewGallery.getSettings().setGeolocationEnabled(true);
    	// Page scripts can call the JSInterface methods through a global object named JSInterface.
    	webviewGallery.addJavascriptInterface(new JSInterface(webviewGallery), "JSInterface");
    	webviewGallery.getSettings().setSavePassword(false);
    	webviewGallery.getSettings().setDomStorageEnabled(true);
    	webviewGallery.setWebViewClient(new WebViewClient(){
    		
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only the gallery's own secure pages open here, the rest in the browser.
				Uri link = Uri.parse(url);
				// Compares against the host of the gallery URL. An http link, or a link to another
				// host, opens through ACTION_VIEW instead. Returning true in both cases stops the
				// WebView from loading the URL a second time on its own.
				if ("https".equals(link.getScheme()) && Uri.parse(AcGallery.this.url).getHost().equals(link.getHost())) {
					view.loadUrl(url);
				} else {
					startActivity(new Intent(Intent.ACTION_VIEW, link));
				}
				return true;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				// Fires for every finished page, including later navigations, and only ever hides
				// the loading panel.
				layoutLoading.setVisibility(View.GONE);
	        	layoutWebview.setVisibility(View.VISIBLE);
				
			}
    	});
    	webviewGallery.setWebChromeClient(new WebChromeClient() {
    		@Override
    		public void onProgressChanged(WebView view, int progress) {
    		}
    		
    	});

    }
    
    protected void showWebView() {
        if (webviewGallery != null) {
        	webviewGallery.loadUrl(url);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(UtilitySystem.isConnectedNetwork(this)){
        	// The visible message means an earlier offline state. Without it, an already loaded
        	// page is left as it is.
        	if(txvConnection.getVisibility() == View.VISIBLE){
        		Logger.error("VISIBLE");
        		layoutLoading.setVisibility(View.VISIBLE);
            	progressBar.setVisibility(View.VISIBLE);
            	txvConnection.setVisibility(View.GONE);
            	layoutWebview.setVisibility(View.GONE);
            	showWebView();
            	
        	}
        }else{
        	layoutLoading.setVisibility(View.VISIBLE);
        	layoutWebview.setVisibility(View.GONE);
        	progressBar.setVisibility(View.GONE);
        	txvConnection.setVisibility(View.VISIBLE);
        }
    }



    /**
     * getTitleWebpage stores the title a page script passes in and returns it unchanged.
     */
    public class JSInterface{    
        private WebView mAppView;
        private String titleOfWeb;

        public JSInterface(WebView appView){  
            this.mAppView = appView;
        }

        /* Exposed to page scripts through the "JSInterface" object.
         */
        public String getTitleWebpage(String titleWebPage){
            titleOfWeb = titleWebPage;
            return titleOfWeb;
        }
    }

}
