/*
 * Asks the user to confirm a Facebook wall post and publishes it. onCreate reads the message,
 * image link, name and app name from the launching intent and shows the message. share posts at
 * once when the SDK session is valid, or first runs the login dialog, whose listener posts on
 * success. The post runs on an AsyncTask that stores the raw reply in a shared field, reports the
 * outcome in a toast and closes the activity. A failed or cancelled login also shows a toast and
 * closes it.
 */
package com.melremex.salonapps.joeljacobsonocsola.screens;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.melremex.salonapps.joeljacobsonocsola.R;

public class ShareOnFacebook extends Activity {
	private Facebook facebook;
    private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
    
    private static final String[] PERMISSIONS = { "publish_stream" };
    private String linkUrl;
    private String messageToPost;
    private String name;
    private String appname;
    /**
     * Set to the activity in onCreate; the toasts in the async task and in the login listener use
     * it.
     */
    private Context mContext;
    /**
     * Private preferences file and keys under which saveCredentials writes the token and its
     * expiry and restoreCredentials reads them back.
     */
    private static final String KEY = "facebook-credentials";
    private static final String TOKEN = "access_token";
    private static final String EXPIRES = "expires_in";
    
    private Button btnYes;
    private Button btnNo;
    
    /**
     * Save Facebook credentials.
     * 
     * @return success
     */
    public boolean saveCredentials(Facebook facebook) {
            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(KEY, MODE_PRIVATE).edit();
            editor.putString(TOKEN, facebook.getAccessToken());
            editor.putLong(EXPIRES, facebook.getAccessExpires());
            return editor.commit();
    }

    /**
     * Retrieve Facebook credentials.
     * 
     * @return whether the restored session is valid
     */
    public boolean restoreCredentials(Facebook facebook) {
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(KEY, MODE_PRIVATE);
            // Missing keys fall back to a null token and an expiry of 0 before the SDK judges the
            // session.
            facebook.setAccessToken(sharedPreferences.getString(TOKEN, null));
            facebook.setAccessExpires(sharedPreferences.getLong(EXPIRES, 0));
            return facebook.isSessionValid();
    }
    private class PostToWall {
	    /**
	     * Raw reply from the feed POST, written on the background thread and read in
	     * onPostExecute; it stays null if the request threw.
	     */
	    String response;
    	private final String message;
    	private final Context context;

    	public PostToWall(Context c, String mess) {
    		context = c;
    		message = mess;
    	}

    	private void execute() {
    		ShowItems show = new ShowItems();
    		show.execute(new Void[] { null });
    	}

    	public class ShowItems extends AsyncTask<Void, Void, Message> {

    		/**
    		 * Builds the post parameters from the outer activity's fields and sends them to
    		 * me/feed.
    		 */
    		protected Message doInBackground(Void... arg0) {

    			Message msg = new Message();
    			try {

    				Bundle parameters = new Bundle();
    				parameters.putString("message", message);
    				parameters.putString("picture", linkUrl);
    				parameters.putString("name", appname);
    				parameters.putString("caption", name);
    				parameters.putString("link", name);
    			
    				try {

    					// The reply to this first request is discarded; only the feed POST's reply
    					// is kept in response.
    					facebook.request("me");
    					response = facebook.request("me/feed", parameters,
    							"POST");
    					Log.e("Facebook", "Facebook got response: " + response);

    				} catch (Exception e) {
    					Log.e("Facebook", "Facebook Something went wrong. Please try again.");
    					e.printStackTrace();

    				}
    				// Set even when the inner request failed, because that failure is caught
    				// above; onPostExecute then decides from response alone.
    				msg.what = 1;

    			} catch (Exception ex) {
    				Log.e("Facebook", "Facebook Exception Something went wrong. Please try again.");
    				ex.printStackTrace();
    			}
    			catch (Throwable ex) {
    				Log.e("Facebook", "Facebook Throwable Something went wrong. Please try again.");
    				ex.printStackTrace();
    			}

    			return msg;

    		}

    		@Override
    		protected void onPreExecute() {
    		}

    		@Override
    		protected void onPostExecute(Message msg) {
    			// If what is still 0, neither toast is shown and the activity stays open.
    			if (msg.what == 1) {
    				
    				Log.e("Facebook", "Facebook got response: " + response);

    				// A post counts as successful only when the reply is non-null, non-empty, not
    				// the literal false and holds no error_data; for example, a null reply after a
    				// thrown request gives the failure toast.
    				if (response != null && !response.equals("")
    						&& !response.equals("false")
    						&& !response.contains("error_data")) {
    					
    					// here is code for positive facebook wall post
    					Toast.makeText(mContext,
    							"You have recommended this app on Facebook, thank you.",
    							Toast.LENGTH_SHORT).show();
    					
    				} else {
    					
    					// here is code for negative facebook wall post
    					Toast.makeText(mContext,
    							"Something went wrong. Please try again.",
    							Toast.LENGTH_SHORT).show();
    					
    				}
    				
    				Log.e("Facebook", "Facebook onPostExecute");
    				// Closes the share screen after either toast.
    				ShareOnFacebook.this.finish();
    			}

    		}
    	}
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        facebook = new Facebook(APP_ID);
        mContext = this;
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.facebook_dialog);
        
        btnYes = (Button)findViewById(R.id.FacebookShareButton);
        btnNo = (Button)findViewById(R.id.FacebookShareNotButton);
        
        String messageExtras = getIntent().getStringExtra("facebookMessage");
		String imageLinkExtras = getIntent().getStringExtra("imageLink");
		String nameExtras = getIntent().getStringExtra("name");
		
		// Only the message gets a visible default text; link and name fall back to an empty
		// string, while appname stays null when the extra is absent.
		messageToPost = messageExtras != null ? messageExtras : "Test wall post";
		linkUrl = imageLinkExtras != null ? imageLinkExtras : "";
		name = nameExtras != null ? nameExtras : "";
		appname = getIntent().getStringExtra("appname");
        
        TextView message = (TextView)findViewById(R.id.message);
        message.setText(messageToPost);
    }
    
    public void doNotShare(View view)
    {
    	finish();
    }
    
    public void share(View view)
    {
    	// Chooses between logging in first and posting at once; both paths end in postToWall.
    	if(!facebook.isSessionValid())
        {
        	loginAndPostToWall();
        } 
        else 
        {
        	postToWall(messageToPost);
        }
    	// Both buttons are disabled once a share starts, so a second tap cannot start another
    	// login or post; nothing in this class enables them again.
    	btnYes.setEnabled(false);
    	btnNo.setEnabled(false);
    }   
    
    public void loginAndPostToWall() {
        // The outcome of the login is delivered to LoginDialogListener.
        facebook.authorize(this, PERMISSIONS, Facebook.FORCE_DIALOG_AUTH,
                new LoginDialogListener());
    }
    
    public void postToWall(String msg) {
		
    	// Each call builds a new PostToWall and starts its background task.
    	new PostToWall(mContext, msg).execute();
		
    }

    /**
     * Receives the login result: success posts the prepared message, while an SDK error, dialog
     * error or cancel shows a toast and finishes the activity.
     */
    class LoginDialogListener implements Facebook.DialogListener {
            public void onComplete(Bundle values) {
                    // messageToPost is non-null once onCreate has run, since it falls back to a
                    // test text.
                    if(messageToPost != null){
                            postToWall(messageToPost);
                    }
            }

            public void onFacebookError(FacebookError error) {
                    showToast(mContext,"Authentication with Facebook failed!");
                    ShareOnFacebook.this.finish();
            }
            public void onError(DialogError error) {
                    showToast(mContext,"Authentication with Facebook failed!");
                    ShareOnFacebook.this.finish();
            }
            public void onCancel() {
                    showToast(mContext,"Authentication with Facebook cancelled!");
                    ShareOnFacebook.this.finish();
            }
    }
    
    private void showToast(Context cxt, String str) {
        Toast toast = Toast.makeText(cxt, str, Toast.LENGTH_SHORT);
        toast.show();
}
}
