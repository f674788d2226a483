/*
 * Shows the special-offers web page in a WebView whose URL is built from the app ID in the master
 * data. onCreate finds the WebView before calling init, because init configures it and sets up the
 * loading, message and web layouts. A page is only loaded when a network connection is present.
 * Otherwise the no-connection text is shown, and onResume loads the page once that text is visible
 * and a connection is back. The WebViewClient swaps the loading layout for the web layout when a
 * page finishes.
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
import com.melremex.salonapps.joeljacobsonocsola.dataparser.BuSalonApp;
import com.melremex.salonapps.joeljacobsonocsola.entities.MasterDataInstance;
import com.melremex.salonapps.joeljacobsonocsola.network.GlobalConfigManager;
import com.melremex.salonapps.joeljacobsonocsola.utilities.Logger;
import com.melremex.salonapps.joeljacobsonocsola.utilities.UtilitySystem;

/**
 * 
 * Special offers view showing the offers page in a webview.
 */
public class AcSpecialOffer extends Activity implements View.OnClickListener {

	/*
	 * --------------------------------------
	 * Variable's declaration
	 * --------------------------------------
	 */

	private String url = "";
	private LinearLayout layoutLoading;
	private LinearLayout layoutWebview;
	private TextView txvConnection;
	private ProgressBar progressBar;
	private WebView webviewOffer;
	private GlobalConfigManager config;
	private MasterDataInstance objData;
	/*
	 * --------------------------------------
	 * Function's process
	 * --------------------------------------
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_special_offer);
		config = new GlobalConfigManager(this);
		objData = BuSalonApp.instance.getMasterData(config.getBoolean(Constants.GET_DATA_FROM_XML, false) == true);
		// The offers address takes the app ID as its appid query value. Its host later decides
		// which links stay inside the WebView.
		url = "https://api.offers-host.example/offers.aspx?appid=" + objData.getAppID();
		webviewOffer = (WebView)findViewById(R.id.webview_special_offers);
		
		// Must follow the findViewById of the WebView above, because init calls methods on
		// webviewOffer straight away.
		init();
		if(UtilitySystem.isConnectedNetwork(this))
		{
			layoutLoading.setVisibility(View.VISIBLE);
			layoutWebview.setVisibility(View.GONE);
			showWebView();
		}
		else
		{
			layoutLoading.setVisibility(View.VISIBLE);
			layoutWebview.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			txvConnection.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Init parameters
	 */
	protected void init() {
		layoutLoading = (LinearLayout)findViewById(R.id.layout_loading);
		progressBar = (ProgressBar)findViewById(R.id.progress_loading_web);
		txvConnection = (TextView)findViewById(R.id.txv_check_connection);
		layoutWebview = (LinearLayout)findViewById(R.id.layout_webview);
		webviewOffer.getSettings().setJavaScriptEnabled(true);
		webviewOffer.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webviewOffer.getSettings().setGeolocationEnabled(true);
		// Exposes a JSInterface instance to page scripts under the name "JSInterface".
		webviewOffer.addJavascriptInterface(new JSInterface(webviewOffer), "JSInterface");
		webviewOffer.getSettings().setSavePassword(false); 
		webviewOffer.getSettings().setDomStorageEnabled(true); 
		webviewOffer.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Only the offers' own secure pages open here, the rest in the browser.
				Uri link = Uri.parse(url);
				// Returning true in every case means the WebView never follows a link by itself,
				// so the in-app case has to call loadUrl explicitly. For example, a link to the
				// same host over http fails the scheme test and is sent to an ACTION_VIEW intent.
				if ("https".equals(link.getScheme()) && Uri.parse(AcSpecialOffer.this.url).getHost().equals(link.getHost()))
				{
					view.loadUrl(url);
				}
				else
				{
					startActivity(new Intent(Intent.ACTION_VIEW, link));
				}
				return true;
			}
			@Override
			public void onPageFinished(WebView view, String url)
			{
				// Runs for every page that finishes, including pages loaded after a link tap.
				layoutLoading.setVisibility(View.GONE);
				layoutWebview.setVisibility(View.VISIBLE);
			}
		});
		webviewOffer.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int progress)
			{
			}
		});
	}
	
	/**
	 * Load the offers page in the webview
	 */
	protected void showWebView()
	{
		if (webviewOffer != null)
		{
			webviewOffer.loadUrl(url);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(UtilitySystem.isConnectedNetwork(this)){
		
			// The no-connection text marks a page that was never loaded, so a reload only happens
			// then. A page already shown is not reloaded on resume.
			if(txvConnection.getVisibility() == View.VISIBLE){Logger.error("VISIBLE");
				layoutLoading.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				txvConnection.setVisibility(View.GONE);
				layoutWebview.setVisibility(View.GONE);
				showWebView();
			}
		}
		else
		{
			// Losing the connection hides a loaded page as well and shows the no-connection text,
			// which lets the next resume with a connection reload it.
			layoutLoading.setVisibility(View.VISIBLE);
			layoutWebview.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			txvConnection.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Object handed to the WebView as "JSInterface".
	 */
	public class JSInterface
	{
		private String titleOfWeb;
	    private WebView  mAppView;

	    public JSInterface(WebView appView) {
	        this.mAppView = appView;
	    }
	    
	    /**
	     * Stores the given title in titleOfWeb and returns it unchanged.
	     */
	    public String getTitleWebpage(String titleWebPage){
	    	this.titleOfWeb = titleWebPage;
	    	return titleOfWeb;
	    }   
	}

	/**
	 * 
	 * Handle some event on user click.
	 */
	@Override
	public void onClick(View v) {
		v.getId();
	}
}
