/*
 * Runs a loyalty check-in screen inside a tab group. A valid code, typed into a dialog or returned
 * by a scanner, counts once per calendar day and lights up to five of six boxes. The running total
 * is stored in GlobalConfigManager under QR_CHECKIN_COUNT, and the day of the last check-in under
 * LAST_CHECK_IN. Every sixth check-in clears the boxes and posts the total to the server in the
 * background. A reply of 1 then opens the voucher dialog, which fetches and lists vouchers in a
 * second background task. Views and config sit in static fields so the static entry points can
 * reach them, which means onCreate and init must run before any of those entry points.
 */
package com.melremex.salonapps.joeljacobsonocsola.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melremex.salonapps.joeljacobsonocsola.R;
import com.melremex.salonapps.joeljacobsonocsola.adapter.VoucherInfoAdapter;
import com.melremex.salonapps.joeljacobsonocsola.dataparser.ApDataParams;
import com.melremex.salonapps.joeljacobsonocsola.dataparser.BuSalonApp;
import com.melremex.salonapps.joeljacobsonocsola.dataparser.DataParse;
import com.melremex.salonapps.joeljacobsonocsola.entities.MasterDataInstance;
import com.melremex.salonapps.joeljacobsonocsola.entities.MasterManageDataVouchers;
import com.melremex.salonapps.joeljacobsonocsola.network.GlobalConfigManager;
import com.melremex.salonapps.joeljacobsonocsola.network.HttpNetServices;
import com.melremex.salonapps.joeljacobsonocsola.utilities.CheckQrCode;
import com.melremex.salonapps.joeljacobsonocsola.utilities.Logger;
import com.melremex.salonapps.joeljacobsonocsola.utilities.UtilitySystem;

import java.util.Calendar;


/**
 * The activity is its own click listener, so init can register it for all four buttons and onClick
 * can branch on the view ID.
 */
public class AcCheckIn extends Activity implements View.OnClickListener {

    /**
     * Master data loaded in onCreate. It supplies the title text and the app ID that is passed
     * along with a scanner result.
     */
    private static MasterDataInstance objData;
    private TextView txvTitle;
    /**
     * Holds the parent activity rather than this one, so every dialog and toast is built on the
     * hosting tab group's context.
     */
    private static Context mContext;
    private static Dialog dialogVoucher;
    private static VoucherInfoAdapter voucherAdapter;
    private static ListView listViewVoucher;
    /**
     * Shared voucher list that is cleared before each fetch. The adapter is bound to this same
     * list object, so notifyDataSetChanged after parsing redraws it.
     */
    private static MasterManageDataVouchers MasterListVoucher;
    private static ProgressBar progressBarLoading;
    private static ImageView imgCloseIcon;
    private static ImageView imgCheck1;
    private static ImageView imgCheck2;
    private static ImageView imgCheck3;
    private static ImageView imgCheck4;
    private static ImageView imgCheck5;
    private static ImageView imgCheck6;
    /**
     * Persistent key/value store that both the activity and the static background tasks read and
     * write.
     */
    private static GlobalConfigManager config;
    /**
     * Total captured just before the post task starts. The task's URL reads it on the background
     * thread.
     */
    private static int nNumberOfCheckIns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_check_in);
        mContext = getParent();

        config = new GlobalConfigManager(this);

        objData = BuSalonApp.getMasterData(config.getBoolean("GET_DATA_FROM_XML", false));

        ApDataParams param = new ApDataParams();
        param.getQRCodes(this);

        txvTitle = (TextView) findViewById(R.id.txv_title);

        // An empty check-in text falls back to the fixed title. getCheckInText must not return
        // null, or length() throws.
        if (objData.getCheckInText().length() > 0) {
            txvTitle.setText(objData.getCheckInText());
        } else {
            txvTitle.setText("Check-In");
        }

        init();
        showCheckedInBoxes();
    }

    /**
     * Caches the six box views in static fields. changeCheckinBox and resetAllCheckInBoxes
     * dereference these fields, so this must run first.
     */
    protected void init() {
        findViewById(R.id.btn_back_from_checkin).setOnClickListener(this);
        findViewById(R.id.btn_scan).setOnClickListener(this);
        findViewById(R.id.btn_check_code).setOnClickListener(this);
        findViewById(R.id.btn_get_vouchers).setOnClickListener(this);
        imgCheck1 = (ImageView) findViewById(R.id.img_checkIn1);
        imgCheck2 = (ImageView) findViewById(R.id.img_checkIn2);
        imgCheck3 = (ImageView) findViewById(R.id.img_checkIn3);
        imgCheck4 = (ImageView) findViewById(R.id.img_checkIn4);
        imgCheck5 = (ImageView) findViewById(R.id.img_checkIn5);
        imgCheck6 = (ImageView) findViewById(R.id.img_checkIn6);
    }

    /**
     * Sets all six boxes to the inactive image, the same result as changeCheckinBox(0).
     */
    private static void resetAllCheckInBoxes() {
        imgCheck1.setImageResource(R.drawable.check_in_inactive);
        imgCheck2.setImageResource(R.drawable.check_in_inactive);
        imgCheck3.setImageResource(R.drawable.check_in_inactive);
        imgCheck4.setImageResource(R.drawable.check_in_inactive);
        imgCheck5.setImageResource(R.drawable.check_in_inactive);
        imgCheck6.setImageResource(R.drawable.check_in_inactive);
    }

    /**
     * Redraws the boxes from the stored total. A total of 8 shows 8 % 6 = 2 active boxes, and a
     * total of 12 shows none. A total of 0 skips the redraw, so the boxes keep their layout
     * images.
     */
    private void showCheckedInBoxes() {
        int nCount = config.getInt("QR_CHECKIN_COUNT", 0);
        if (nCount > 0) {
            changeCheckinBox(nCount % 6);
        }
    }

    /**
     * @param nCount number of boxes to show as checked in (0-5)
     */
    private static void changeCheckinBox(int nCount) {
        Logger.error("changeCheckinBox "+nCount);
        // Box n is active when n is at most nCount. Values outside 0 to 5 match no branch and
        // leave the boxes unchanged.
        if (nCount == 0) {
            imgCheck1.setImageResource(R.drawable.check_in_inactive);
            imgCheck2.setImageResource(R.drawable.check_in_inactive);
            imgCheck3.setImageResource(R.drawable.check_in_inactive);
            imgCheck4.setImageResource(R.drawable.check_in_inactive);
            imgCheck5.setImageResource(R.drawable.check_in_inactive);
            imgCheck6.setImageResource(R.drawable.check_in_inactive);
        }
        else if (nCount == 1) {
            imgCheck1.setImageResource(R.drawable.check_in_active);
            imgCheck2.setImageResource(R.drawable.check_in_inactive);
            imgCheck3.setImageResource(R.drawable.check_in_inactive);
            imgCheck4.setImageResource(R.drawable.check_in_inactive);
            imgCheck5.setImageResource(R.drawable.check_in_inactive);
            imgCheck6.setImageResource(R.drawable.check_in_inactive);
        }
        else if (nCount == 2) {
            imgCheck1.setImageResource(R.drawable.check_in_active);
            imgCheck2.setImageResource(R.drawable.check_in_active);
            imgCheck3.setImageResource(R.drawable.check_in_inactive);
            imgCheck4.setImageResource(R.drawable.check_in_inactive);
            imgCheck5.setImageResource(R.drawable.check_in_inactive);
            imgCheck6.setImageResource(R.drawable.check_in_inactive);
        }
        else if (nCount == 3) {
            imgCheck1.setImageResource(R.drawable.check_in_active);
            imgCheck2.setImageResource(R.drawable.check_in_active);
            imgCheck3.setImageResource(R.drawable.check_in_active);
            imgCheck4.setImageResource(R.drawable.check_in_inactive);
            imgCheck5.setImageResource(R.drawable.check_in_inactive);
            imgCheck6.setImageResource(R.drawable.check_in_inactive);
        }
        else if (nCount == 4) {
            imgCheck1.setImageResource(R.drawable.check_in_active);
            imgCheck2.setImageResource(R.drawable.check_in_active);
            imgCheck3.setImageResource(R.drawable.check_in_active);
            imgCheck4.setImageResource(R.drawable.check_in_active);
            imgCheck5.setImageResource(R.drawable.check_in_inactive);
            imgCheck6.setImageResource(R.drawable.check_in_inactive);
        }
        else if (nCount == 5) {
            imgCheck1.setImageResource(R.drawable.check_in_active);
            imgCheck2.setImageResource(R.drawable.check_in_active);
            imgCheck3.setImageResource(R.drawable.check_in_active);
            imgCheck4.setImageResource(R.drawable.check_in_active);
            imgCheck5.setImageResource(R.drawable.check_in_active);
            imgCheck6.setImageResource(R.drawable.check_in_inactive);
        }
    }

    /**
     * @param nStatus Constants.QRCODE_VALID if the code was valid
     */
    private static void setCheckInBox(int nStatus) {
        if (nStatus == Constants.QRCODE_VALID) {
            // Encodes the day as year times 1000 plus day of year; for example, day 45 gives
            // year*1000+45. A day of year never exceeds 366, so a single int comparison detects a
            // repeat on the same calendar day.
            int today = Calendar.getInstance().get(Calendar.YEAR) * 1000 + CheckQrCode.getDayOfYear();
            //If check in Today ? show warning
            if (today == config.getInt("LAST_CHECK_IN", 0)) {
                showDialogCheckInCode("Already checked in today");
            } else {
                config.saveInt("LAST_CHECK_IN", today);
                int nCurrentCheckCount = config.getInt("QR_CHECKIN_COUNT", 0);
                int nNextCheckCount = nCurrentCheckCount + 1;
                // Gives the position in the six-check-in cycle. From a stored 5, the next total is
                // 6 and 6 % 6 = 0, which completes a cycle and grants a reward. From a stored 6,
                // the next total is 7, shown as one box.
                int nEnableCheckNum = nNextCheckCount % 6;
                changeCheckinBox(nEnableCheckNum);
                // Saved before commitNewVoucher, which reads this value back as the total to post.
                config.saveInt("QR_CHECKIN_COUNT", nNextCheckCount);
                //Reset all checkin_in And Show Current Voucher
                if (nEnableCheckNum == 0) {
                    showDialogCheckInCode("Thank you!\n You have a reward. Please check your vouchers.");
                    resetAllCheckInBoxes();
                    commitNewVoucher();
                } else {
                    showDialogCheckInCode("You just checked in!");
                }
            }
        } else {
            // Any status other than QRCODE_VALID only shows this message; neither the day nor the
            // count is stored.
            showDialogCheckInCode("This code is not valid!");
        }
    }

    /**
     * Builds a one-button alert on mContext. OK has no listener, so tapping it only closes the
     * alert.
     */
    private static void showDialogCheckInCode(String strMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Check In");
        builder.setMessage(strMessage);
        builder.setCancelable(true);
        builder.setPositiveButton("OK", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Typed-code entry point. CheckQrCode.checkInWithCode decides validity, and the status it
     * returns drives setCheckInBox.
     */
    public static void checkInWithEnterCode(String code) {
        int nRet = CheckQrCode.checkInWithCode(code);
        setCheckInBox(nRet);
        Logger.error("checkInWithEnterCode Valid or Not :: " + nRet);
    }

    /**
     * Scanner-result entry point. The scan is started on the parent tab activity, so the result
     * arrives there rather than here. objData must already be set by onCreate, since its app ID
     * goes along with the result.
     */
    public static void checkInWithQRCodeScan(String result) {
        int nRet = CheckQrCode.checkInWithQRCodeResult(objData.getAppID(), result);
        setCheckInBox(nRet);
        Logger.error("checkInWithQRCodeScan Valid or Not :: " + nRet);
    }

    /**
     * Clears the shared list and shows a dialog with the spinner visible and the list hidden, then
     * starts ProcessGetVoucher. That task's onPostExecute swaps the spinner for the list, or
     * dismisses the dialog on failure. The dialog and its views are kept in static fields so the
     * task can reach them.
     */
    private static void performGetVouchersInfo() {
        MasterListVoucher = MasterManageDataVouchers.getMasterList();
        MasterListVoucher.getListVouchers().clear();
        dialogVoucher = new Dialog(mContext);
        dialogVoucher.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogVoucher.setContentView(R.layout.dialog_vouchers_info_layout);
        // Touches outside the dialog do not close it; the close icon dismisses it.
        dialogVoucher.setCanceledOnTouchOutside(false);
        listViewVoucher = (ListView) dialogVoucher.findViewById(R.id.listview_voucher);
        progressBarLoading = (ProgressBar) dialogVoucher.findViewById(R.id.progress_loading_voucher);
        imgCloseIcon = (ImageView) dialogVoucher.findViewById(R.id.img_close_vouchers);
        // The adapter wraps the same list instance that was cleared above.
        voucherAdapter = new VoucherInfoAdapter((Activity) mContext, MasterManageDataVouchers.getMasterList().getListVouchers());
        listViewVoucher.setAdapter(voucherAdapter);
        //Set EVENT
        imgCloseIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogVoucher.dismiss();
            }
        });

        listViewVoucher.setVisibility(View.GONE);
        progressBarLoading.setVisibility(View.VISIBLE);
        dialogVoucher.show();
        //Run Process Get Voucher
        new ProcessGetVoucher(mContext).execute();
    }
    
    /**
     * Captures the just-saved total, always a multiple of 6 when setCheckInBox calls this, for the
     * post task's URL.
     */
    private static void commitNewVoucher() {
        nNumberOfCheckIns = config.getInt("QR_CHECKIN_COUNT", 0);
        ProcessPostCheckIn objCheck = new ProcessPostCheckIn(mContext);
        objCheck.execute();
    }

    @Override
    protected void onResume() {
        // Redraws from storage on return, so check-ins recorded while another screen was in front
        // show up.
        showCheckedInBoxes();
        super.onResume();
    }

    /**
     * Opens a dialog for typing a code by hand. OK checks the text with checkInWithEnterCode; both
     * buttons hide the keyboard and dismiss the dialog, and touching outside does not close it.
     */
    private void showDialogCheckinCode() {
        final Dialog dialogCheckIn = new Dialog(mContext);

        dialogCheckIn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCheckIn.setContentView(R.layout.dialog_checkin_with_code_layout);
        dialogCheckIn.setCanceledOnTouchOutside(false);
        final EditText edtCheckInCode = (EditText) dialogCheckIn.findViewById(R.id.edt_checkin_code);
        Button btnCancel = (Button) dialogCheckIn.findViewById(R.id.btn_cancel_check);
        Button btnOK = (Button) dialogCheckIn.findViewById(R.id.btn_ok_check);

        edtCheckInCode.requestFocus();
        //Force show Keyboard
        UtilitySystem.forceShowKeyboard(mContext);
      //Set Event Click Listener
        
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //Hide Keyboard
                UtilitySystem.forceHideKeyboard(mContext, edtCheckInCode);
                dialogCheckIn.dismiss();
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The check runs before the dismissal, so its result alert opens on mContext while
                // this dialog is closing.
                checkInWithEnterCode(edtCheckInCode.getText().toString());
                //Force Hide Keyboard
                UtilitySystem.forceHideKeyboard(mContext, edtCheckInCode);
                dialogCheckIn.dismiss();
            }
        });
        
        dialogCheckIn.setOnDismissListener(new DialogInterface.OnDismissListener() {
            
            @Override
            public void onDismiss(DialogInterface dialog) {
                Logger.error("VCL setOnDismissListener");
            }
        });
        
        dialogCheckIn.show();
    }

    @Override
    public void onClick(View v) {
        // Assumes the activity runs inside a TabGroupActivity; any other parent type makes this
        // cast throw, whichever button was pressed.
        TabGroupActivity parentActivity = (TabGroupActivity) getParent();
        switch (v.getId()) {
            case R.id.btn_back_from_checkin:
                finish();
                break;

            case R.id.btn_scan:
            	 // Implicit scan intent handled by an installed barcode scanner app. If no app
            	 // handles it, the ActivityNotFoundException below becomes a toast.
            	 Intent intentCamera = new Intent("com.google.zxing.client.android.SCAN");
            	 try {
            		 // Started on the parent, so the result tagged with Constants.SCAN_QR_CODE
            		 // returns to the tab group.
            		 parentActivity.startActivityForResult(intentCamera, Constants.SCAN_QR_CODE);
            	 } catch (ActivityNotFoundException e) {
            		 Toast.makeText(mContext, "Please install a barcode scanner", Toast.LENGTH_SHORT).show();
            	 }
            	 
                break;

            case R.id.btn_check_code:
                showDialogCheckinCode();
                break;
                
            case R.id.btn_get_vouchers:
            	//Process get vouchers INFO
            	if(UtilitySystem.isConnectedNetwork(mContext)){
            		performGetVouchersInfo();
            	}else{
            		Toast.makeText(mContext, "Please check Internet connection", Toast.LENGTH_SHORT).show();
            	}
                break;
                
            default:
                break;
        }
    }

    /**
     * Process Get Item On Server
     *
     */
    private static class ProcessGetVoucher {
        private final Context context;

        public ProcessGetVoucher(Context c) {
            context = c;
        }

        private void execute() {
            ShowItems load = new ShowItems();
            load.execute(new Void[]{null});
        }

        public class ShowItems extends AsyncTask<Void, Void, Message> {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Message doInBackground(Void... arg0) {
                // msg.what stays 0 unless the request and parse finish without throwing. A null
                // response skips parsing but still sets 1, so the dialog shows whatever the list
                // holds.
                Message msg = new Message();
                try {
                    String urlVoucher = "http://api.salonapp.example/getvouchers.aspx?instanceid="
                            + config.getString("INSTANCE_ID", "");
                    String strXml = HttpNetServices.executeHttpGet(urlVoucher);
                    if (strXml != null) {
                        DataParse.instance.getDataVoucher(strXml);
                    }
                    msg.what = 1;
                } catch (Exception e) {
                    Logger.error("Exception getVoucher");
                }
                return msg;
            }

            @Override
            protected void onPostExecute(Message message) {
                // Success shows the list and hides the spinner; failure closes the dialog and
                // shows a toast.
                if (message.what == 1) {
                    //Add To List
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

    /**
     * Post the check-in count to the server
     *
     */
    private static class ProcessPostCheckIn {
        private final Context context;
        private int nResponeCode;

        public ProcessPostCheckIn(Context c) {
            context = c;
        }

        private void execute() {
            ShowItems load = new ShowItems();
            load.execute(new Void[]{null});
        }

        public class ShowItems extends AsyncTask<Void, Void, Message> {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Message doInBackground(Void... arg0) {
                Message msg = new Message();
                try {
                    String urlVoucher = "http://api.salonapp.example/checkin.aspx?appid="
                            + config.getString("APP_ID", "")
                            + "&instanceid="
                            + config.getString("INSTANCE_ID", "")
                            + "&checkincount="
                            + nNumberOfCheckIns;
                    //Send Code
                    String strXml = HttpNetServices.executeHttpGet(urlVoucher);
                    Logger.error("strRet post Voucer ::: " + strXml);

                    // Newlines are stripped before parsing, so a reply of "1\n" gives 1. A null
                    // reply or non-numeric text throws, which leaves msg.what at 0 and
                    // nResponeCode at 0.
                    nResponeCode = Integer.parseInt(strXml.replace("\n", ""));
                    msg.what = 1;
                } catch (Exception e) {
                    Logger.error("Exception post voucher AcCheckIn");
                }

                return msg;
            }

            @Override
            protected void onPostExecute(Message message) {
                if (message.what == 1) {
                    //Send OK
                    if (1 == nResponeCode) {
                        performGetVouchersInfo();
                    }
                } else {
                    // Shown when the request or parse threw. The boxes were already reset and the
                    // count already saved, so the next check-in starts a new cycle either way.
                    showDialogCheckInCode("Your reward could not be sent. Please check Internet connection.");
                }
            }
        }
    }
}
