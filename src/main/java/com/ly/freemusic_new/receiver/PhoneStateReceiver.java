package com.ly.freemusic_new.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.ly.freemusic_new.manager.constant.ReceiverConstants;

/**
 * Turns the phone state into the call broadcast MusicService listens for: ringing or off hook is a
 * call going on, idle is its end.
 */
public class PhoneStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean idle = TelephonyManager.EXTRA_STATE_IDLE.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE));
        Intent call = new Intent(ReceiverConstants.CALL_PHONE);
        call.putExtra(ReceiverConstants.CALL_PHONE_INTENT, idle ? ReceiverConstants.CALL_PHONE_IDLE : ReceiverConstants.CALL_PHONE_GOING);
        context.sendBroadcast(call);
    }
}
