/*
 * Opens a messaging screen prefilled with recipient and text through an ACTION_VIEW intent; the
 * message is not sent directly.
 */
package com.alritix.util;

import android.content.Context;
import android.content.Intent;

public final class SmsSender {

    public static final SmsSender INSTANCE = new SmsSender();

    private SmsSender() {
    }

    // 发送短信
    public static void sendSms(Context aContext, String aPhone, String aMessage) {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.putExtra("address", aPhone);
        sendIntent.putExtra("sms_body", aMessage);
        sendIntent.setType("vnd.android-dir/mms-sms");
        // Throws ActivityNotFoundException when no app handles this intent.
        aContext.startActivity(sendIntent);
    }
}
