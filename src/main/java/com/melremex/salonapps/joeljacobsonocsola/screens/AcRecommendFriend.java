/*
 * Runs the referral screen. It shows the stored referral code and a special-offer title, or hides
 * the four recommend sections when master data says "off". A single onClick sends each button to
 * one of several actions: email sharing through a chooser, an SMS dialog, the Facebook share
 * screen, a voucher list dialog filled by a background task, or a dialog where the user enters a
 * friend's code. A background task sends that code to the server and stores the reply as REF_ID.
 * Every dialog is built on getParent(), so the screen must run inside a parent activity.
 */
package com.melremex.salonapps.joeljacobsonocsola.screens;

import java.net.URLEncoder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melremex.salonapps.joeljacobsonocsola.R;
import com.melremex.salonapps.joeljacobsonocsola.adapter.VoucherInfoAdapter;
import com.melremex.salonapps.joeljacobsonocsola.dataparser.BuSalonApp;
import com.melremex.salonapps.joeljacobsonocsola.dataparser.DataParse;
import com.melremex.salonapps.joeljacobsonocsola.entities.MasterDataInstance;
import com.melremex.salonapps.joeljacobsonocsola.entities.MasterManageDataVouchers;
import com.melremex.salonapps.joeljacobsonocsola.network.GlobalConfigManager;
import com.melremex.salonapps.joeljacobsonocsola.network.HttpNetServices;
import com.melremex.salonapps.joeljacobsonocsola.utilities.Logger;

public class AcRecommendFriend extends Activity implements OnClickListener {
	Activity mParentActivity;
	EditText edtReffCode;
	private Context mContext;
	private TextView txvTitle, txvUniqueCode;
	/**
	 * Only ever goes from false to true. It becomes true once config holds a non-empty
	 * "ref_entered", and while true the enter-referral button is hidden.
	 */
	private boolean hideRec = false;

	private LinearLayout rec1;
	private LinearLayout rec2;
	private LinearLayout rec3;
	private LinearLayout rec4;
	private Button btnEnterReferral;

	private GlobalConfigManager config;

	private MasterDataInstance objData;
	
	/**
	 * These static fields are shared between performGetVouchersInfo and ProcessGetVoucher's
	 * onPostExecute. Each call to performGetVouchersInfo overwrites them.
	 */
	private static VoucherInfoAdapter voucherAdapter;
	private static MasterManageDataVouchers MasterListVoucher;
	private static Dialog dialogVoucher;

	private static ListView listViewVoucher;
	private static ProgressBar progressBarLoading;
	private static ImageView imgCloseIcon;

	public static EditText edtContact;
	/**
	 * When non-empty, this number is used instead of the typed one. It is reset to "" after every
	 * send attempt.
	 */
	public static String meesageNumber="";
	
	/**
	 * Holds the code taken from the enter-referral dialog. ProcessRefId reads it in the background
	 * when building its request.
	 */
	String strReffCode="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_recommend_friend);

		rec1 = (LinearLayout) findViewById(R.id.rec1);
		rec2 = (LinearLayout) findViewById(R.id.rec2);
		rec3 = (LinearLayout) findViewById(R.id.rec3);
		rec4 = (LinearLayout) findViewById(R.id.rec4);
		btnEnterReferral = (Button) findViewById(R.id.btn_enter_referral);

		mContext = this;

		mParentActivity = getParent();

		findViewById(R.id.btn_back_from_recommend).setOnClickListener(this);
		findViewById(R.id.send_email).setOnClickListener(this);
		findViewById(R.id.send_facebook).setOnClickListener(this);
		findViewById(R.id.send_text).setOnClickListener(this);
		findViewById(R.id.btn_get_vouchers).setOnClickListener(this);

		findViewById(R.id.btn_enter_referral).setOnClickListener(this);

		txvUniqueCode = (TextView) findViewById(R.id.txv_unique_code);
		txvTitle = (TextView) findViewById(R.id.txv_title);

		config = new GlobalConfigManager(this);

		objData = BuSalonApp.getMasterData(config.getBoolean(
				"GET_DATA_FROM_XML", false));

		// The value "off" hides all four recommend sections. Any other value fills in the unique
		// code and the title instead.
		if (objData.getRecommend().equalsIgnoreCase("off"))
			updateAppearance();
		else {
			// Show the stored unique referral code
			if (config.getString("REF_ID", "").length() >= 1)
				txvUniqueCode.setText(config.getString(
						"REF_ID", "ERROR"));
			// The title is set only when referral data exists, and otherwise keeps its layout
			// text.
			if (objData != null && objData.getObjReferral() != null)
				txvTitle.setText(objData.getObjReferral().getSpecialoffer());
		}

		Logger.info("Acr Crt ref_ent = " + config.getString("ref_entered", ""));

		// hideRec may already be true, so the config is read only while it is still false.
		if (!this.hideRec)
			this.hideRec = (config.getString("ref_entered", "").length() > 0);
		if (this.hideRec) {
			Logger.info("Hiding btn");
			findViewById(R.id.btn_enter_referral).setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		// Rechecked on every resume because ProcessRefId saves "ref_entered" asynchronously. A
		// code entered after onCreate therefore hides the button when the screen is next resumed.
		if (!this.hideRec)
			this.hideRec = (config.getString("ref_entered", "").length() > 0);

		super.onResume();

		if (this.hideRec) {
			Logger.info("Hiding btn");
			findViewById(R.id.btn_enter_referral).setVisibility(View.GONE);
		}

	}

	private void updateAppearance() {

		rec1.setVisibility(View.GONE);
		rec2.setVisibility(View.GONE);
		rec3.setVisibility(View.GONE);
		rec4.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {

		// Both messages stay empty when there is no referral data. Only back and vouchers can run
		// in that case, and neither one uses them.
		String strbody = "", messFacebook = "";

		String refId = config.getString("REF_ID", "");
		// Without referral data only back and get vouchers act. The others show the toast.
		if (objData != null && objData.getObjReferral() != null
				|| v.getId() == R.id.btn_back_from_recommend || v.getId() == R.id.btn_get_vouchers) {
			
			if (objData != null && objData.getObjReferral() != null) {
				// The email template replaces the bare token "refid", while the Facebook template
				// replaces "{refid}". For example, the email text "Use refid" with REF_ID "AB12"
				// becomes "Use AB12".
				strbody = objData.getObjReferral().getEmail().getMessage()
						.replace("refid", refId);
				messFacebook = objData.getObjReferral().getFacebook()
						.getMessage().replace("{refid}", refId);
			}
			
			Logger.error(messFacebook);

			switch (v.getId()) {
			case R.id.btn_get_vouchers:
				performGetVouchersInfo();
				break;

			case R.id.btn_back_from_recommend:
				finish();
				break;

			// The subject comes directly from the email template, the body is the substituted
			// text, and the user picks the sending app from a chooser.
			case R.id.send_email:
				Intent emailIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						objData.getObjReferral().getEmail().getSubject());
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						strbody);
				mContext.startActivity(Intent.createChooser(emailIntent,
						"Send mail..."));
				break;

			case R.id.send_text:
				dialogSendMessage();
				break;

			// The share screen receives the message, the picture, the link (under the key "name")
			// and the app name as extras.
			case R.id.send_facebook:
				Intent postOnFacebookWallIntent = new Intent(this,
						ShareOnFacebook.class);
				postOnFacebookWallIntent.putExtra("facebookMessage",
						messFacebook);
				postOnFacebookWallIntent.putExtra("imageLink", objData
						.getObjReferral().getFacebook().getPicture());
				postOnFacebookWallIntent.putExtra("name", objData
						.getObjReferral().getFacebook().getLink());
				postOnFacebookWallIntent.putExtra("appname", objData.getAppName());
				startActivity(postOnFacebookWallIntent);
				break;

			case R.id.btn_enter_referral:
				dialogEnterRefferalCode();
				break;
			}
		}else
			Toast.makeText(mContext, "There was a problem!", Toast.LENGTH_SHORT).show();

	}

	/**
	 * Tapping "yes" with an empty field does nothing and leaves the dialog open. A non-empty code
	 * is stored in strReffCode, the dialog closes, and ProcessRefId starts.
	 */
	private void dialogEnterRefferalCode() {
		final Dialog refferalCodeDlg = new Dialog(mParentActivity);
		refferalCodeDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		refferalCodeDlg.setContentView(R.layout.dialog_refferal_code_layout);

		edtReffCode = (EditText) refferalCodeDlg.findViewById(R.id.edt_refferal_code);

		Button btnNo = (Button) refferalCodeDlg.findViewById(R.id.btn_no_reff_code);
		Button btnYes = (Button) refferalCodeDlg.findViewById(R.id.btn_yes_reff_code);

		//For Click btn-no
		btnNo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				refferalCodeDlg.dismiss();
			}
		});

		//For Click btn-yes
		btnYes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if(edtReffCode!=null && edtReffCode.getText().toString().length()>0){
				
					strReffCode = edtReffCode.getText().toString();
					refferalCodeDlg.dismiss();
					
					new ProcessRefId(mParentActivity).execute();
				}
			}
		});

		refferalCodeDlg.show();
	}
	
	/**
	 * The message body is the SMS template with "refid" replaced by the stored code. The user can
	 * still edit it before sending.
	 */
	private void dialogSendMessage() {
		final Dialog confirmDialog = new Dialog(mParentActivity);
		confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmDialog.setContentView(R.layout.dialog_send_text_layout);

		String refId = config.getString("REF_ID", "");
		String body = objData.getObjReferral().getSms().replace("refid", refId);

		edtContact = (EditText) confirmDialog.findViewById(R.id.edt_phone_number);
		final EditText edtBody = (EditText) confirmDialog.findViewById(R.id.edt_message_body);
		edtBody.setText(body);
		
		Button btnSend = (Button) confirmDialog.findViewById(R.id.btn_send_text);
		Button btnGetContact = (Button) confirmDialog.findViewById(R.id.btn_get_from_contact);

		btnGetContact.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
				// The pick is started from the parent activity, so the chosen contact is delivered
				// to the parent's onActivityResult under Constants.PICK_CONTACT.
				getParent().startActivityForResult(intent, Constants.PICK_CONTACT);
			}
		});

		btnSend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				try {
					SmsManager sms = SmsManager.getDefault();
					// A number already placed in meesageNumber takes priority, and the text field
					// is used only when it is empty.
					if(meesageNumber.equalsIgnoreCase(""))
						meesageNumber= edtContact.getText().toString();

					// No sent or delivery intents are given, so there is no confirmation. A
					// failure is shown in a toast, and the dialog closes either way.
					sms.sendTextMessage(meesageNumber, null, edtBody.getText().toString(), null, null);
					
				} catch (Exception ex) {
					Toast.makeText(mContext, "The message could not be sent", Toast.LENGTH_SHORT).show();
				}
				// Cleared after every attempt so that a number left over from a previous send is
				// not reused.
				meesageNumber="";
				confirmDialog.dismiss();
			}
		});
		
		confirmDialog.show();
	}

	/**
	 * Clears the shared singleton voucher list, opens the dialog with a spinner, and starts
	 * ProcessGetVoucher. The adapter is built over that same singleton list, so onPostExecute only
	 * has to call notifyDataSetChanged once the response is parsed.
	 */
	private void performGetVouchersInfo() {

		MasterListVoucher = MasterManageDataVouchers.getMasterList();
		// Clearing first stops vouchers from an earlier opening from showing up under the spinner.
		MasterListVoucher.getListVouchers().clear();

		dialogVoucher = new Dialog(mParentActivity);
		dialogVoucher.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogVoucher.setContentView(R.layout.dialog_vouchers_info_layout);
		// Touching outside does not close the dialog, so it can only be closed with the close icon
		// or by a failed load.
		dialogVoucher.setCanceledOnTouchOutside(false);

		listViewVoucher = (ListView) dialogVoucher.findViewById(R.id.listview_voucher);
		progressBarLoading = (ProgressBar) dialogVoucher.findViewById(R.id.progress_loading_voucher);

		imgCloseIcon = (ImageView) dialogVoucher.findViewById(R.id.img_close_vouchers);

		voucherAdapter = new VoucherInfoAdapter(mParentActivity,
				MasterManageDataVouchers.getMasterList().getListVouchers());

		listViewVoucher.setAdapter(voucherAdapter);

		imgCloseIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogVoucher.dismiss();
			}
		});

		// The spinner stays up until the task reports. On failure the dialog closes with a toast.
		listViewVoucher.setVisibility(View.GONE);
		progressBarLoading.setVisibility(View.VISIBLE);

		dialogVoucher.show();

		new ProcessGetVoucher(mContext).execute();
	}

	/**
	 * Holds the context used for the failure toast. execute() starts the inner AsyncTask, which
	 * does the request off the UI thread.
	 */
	public class ProcessRefId {

		private final Context context;

		public ProcessRefId(Context c) {
			context = c;
		}

		public void execute() {
			new ShowItems().execute(new Void[] { null });
		}

		/**
		 * Async task
		 */
		public class ShowItems extends AsyncTask<Void, Void, Message> {

			@Override
			protected Message doInBackground(Void... arg0) {
				
				// msg.what stays 0 unless every step succeeds. onPostExecute treats any value
				// other than 1 as a failure.
				Message msg = new Message();
				try {

					String urlRefId = "https://api.vendor.example/getreferralcode.aspx?";
					// The query holds appid and instanceid, plus refferedby when a code was
					// entered. The code is URL-encoded as UTF-8, so "A B" is sent as "A+B".
					urlRefId += "appid=" + objData.getAppID();

					urlRefId += "&instanceid="
							+ config.getString("INSTANCE_ID",
									"");
					if(strReffCode!=""){
						urlRefId+="&refferedby="+URLEncoder.encode(strReffCode, "UTF-8");
					}

					String strRet = HttpNetServices.executeHttpGet(urlRefId);
					if(strReffCode!=""){
						// Marked once the server has the code, so a failed request keeps the entry
						// button.
						config.saveString("ref_entered", "1");
					}
					
					// The response body becomes the new REF_ID. onCreate shows it the next time
					// the screen is created.
					config.remove("REF_ID");
					config.saveString("REF_ID", strRet);

					msg.what = 1;

				} catch (Exception ex) {
					Logger.error("Exception refId");
				}				
				return msg;
			}

			@Override
			protected void onPostExecute(Message message) {
				if (message.what != 1) {
					Toast.makeText(context, "Your friend's code could not be sent. Please try again.",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	
	
	/**
	 * Fetches the vouchers for this instance in the background. It then either shows the filled
	 * list or closes the dialog with a toast.
	 */
	private class ProcessGetVoucher {
		
		private final Context context;

		public ProcessGetVoucher(Context c) {
			context = c;
		}

		private void execute() {
			new ShowItems().execute(new Void[] { null });
		}

		/**
		 * Async task
		 */
		public class ShowItems extends AsyncTask<Void, Void, Message> {

			@Override
			protected void onPreExecute() {	
			}

			@Override
			protected Message doInBackground(Void... arg0) {
				
				Message msg = new Message();
				try {
					String urlVoucher = "https://api.vendor.example/getvouchers.aspx?"
							+ "instanceid="
							+ config.getString("INSTANCE_ID",
									"");
					
					
					String strXml = HttpNetServices.executeHttpGet(urlVoucher);

					// A null response skips parsing but still sets what to 1. The list is then
					// shown as it is, which is empty after the earlier clear.
					if (strXml != null) {
						DataParse.instance.getDataVoucher(strXml);
					}

					msg.what = 1;

				} catch (Exception ex) {
					Logger.error("Exception getVoucher");
				}

				return msg;
			}

			@Override
			protected void onPostExecute(Message message) {
				// On success the list is refreshed, made visible, and the spinner is hidden.
				if (message.what == 1) {

					voucherAdapter.notifyDataSetChanged();

					listViewVoucher.setVisibility(View.VISIBLE);
					progressBarLoading.setVisibility(View.GONE);
				} else {
					dialogVoucher.dismiss();
					Toast.makeText(mContext, "Please check Internet connection", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
