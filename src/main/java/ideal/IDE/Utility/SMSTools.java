/*
 * Sends text messages through the default SmsManager and passes incoming ones to a callback
 * through a broadcast receiver registered on the given context. Setting the callback first
 * unregisters any earlier receiver and then registers a new one. Each received broadcast is split
 * into its PDU parts and checked against the sender filter. Bodies from the same sender are
 * joined, and the callback then runs once per sender. Callers fill the filter through the list the
 * getter returns; an empty list accepts every sender.
 */
package ideal.IDE.Utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SMSTools
{
    private Context context;
    private SmsListener smsListener;
    private OnReceiveSmsListener onReceiveSmsListener;
    /**
     * Accepted sender numbers, compared to the originating address by exact string equality.
     */
    private ArrayList<String> receivePhoneNoFilter;

    public SMSTools(Context context)
    {
        this.context = context;
        this.receivePhoneNoFilter = new ArrayList<>();
    }

    public ArrayList<String> getReceivePhoneNoFilter()
    {
        return this.receivePhoneNoFilter;
    }

    public void setOnReceiveSmsListener(OnReceiveSmsListener onReceiveSmsListener)
    {
        this.onReceiveSmsListener = onReceiveSmsListener;
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // A priority above the default of 0 puts this receiver ahead of default-priority receivers
        // for the ordered SMS broadcast.
        filter.setPriority(1);
        // Removes the receiver from an earlier call, so repeated calls do not leave two receivers
        // each delivering the same message.
        stopReceiveListening();
        smsListener = new SmsListener();
        this.context.registerReceiver(smsListener, filter);
    }

    public void stopReceiveListening()
    {
        // Unregistering a receiver that is no longer registered throws IllegalArgumentException,
        // and smsListener keeps its reference after unregistering, so the catch absorbs repeated
        // stops.
        try
        {
            if (smsListener != null)
                this.context.unregisterReceiver(smsListener);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void sendSMSMessage(String phoneNo, String message)
    {
        SmsManager smsManager = SmsManager.getDefault();
        // The null service center uses the default one, and the null pending intents mean no sent
        // or delivery notification comes back.
        smsManager.sendTextMessage(phoneNo, null, message, null, null);
    }

    class SmsListener extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED"))
            {
                Bundle bundle = intent.getExtras();
                Map<String, String> messageMap = new HashMap<>();

                if (bundle != null)
                {
                    try
                    {
                        // Holds one raw PDU per message part, and a long message arrives as
                        // several parts in one broadcast.
                        Object[] pdus = (Object[]) bundle.get("pdus");
                        SmsMessage[] msgs = new SmsMessage[pdus.length];

                        for (int i = 0; i < msgs.length; i++)
                        {
                            msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                            String pNum = msgs[i].getOriginatingAddress();

                            if (receivePhoneNoFilter != null && receivePhoneNoFilter.size() > 0)
                            {
                                boolean exist = false;
                                for (String s : receivePhoneNoFilter)
                                {
                                    if (s.equals(pNum))
                                    {
                                        exist = true;
                                        break;
                                    }
                                }
                                // One part from a sender outside the filter ends handling of the
                                // whole broadcast, so parts already collected are never delivered
                                // either.
                                if (!exist)
                                    return;
                            }

                            // Joins the parts in arrival order: parts "Hel" and "lo" from one
                            // number give a single callback with "Hello".
                            String msgBody = messageMap.get(pNum);
                            if (msgBody == null)
                                msgBody = "";
                            msgBody += (msgs[i].getMessageBody());
                            messageMap.put(pNum, msgBody);
                        }

                        if (onReceiveSmsListener != null)
                            for (Map.Entry<String, String> entry : messageMap.entrySet())
                                onReceiveSmsListener.OnReceiveSmsListener(entry.getKey(), entry.getValue());
                    }
                    catch (Exception e)
                    {
                        // A missing pdus extra, a malformed PDU or an exception from the callback
                        // lands here, and any remaining senders are skipped.
                        Log.d("Exception caught", e.getMessage());
                    }
                }
            }
        }
    }

    public interface OnReceiveSmsListener
    {
        void OnReceiveSmsListener(String phoneNo, String message);
    }

}
