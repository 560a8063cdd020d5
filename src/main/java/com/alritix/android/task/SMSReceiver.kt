/*
 * Collects text from an incoming SMS broadcast: each PDU in the intent's "pdus" extra is decoded
 * into an SmsMessage, the bodies are joined in order and the first non-empty sender address is
 * kept. Any exception is swallowed, so a malformed intent ends the call quietly.
 */
package com.alritix.android.task

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.SmsMessage
import java.lang.ref.WeakReference

class SMSReceiver : BroadcastReceiver() {
	private var callback: WeakReference<DownloadCallback>? = null

	override fun onReceive(context: Context, intent: Intent?) {
		try {
			val pdusObj = intent?.extras?.get("pdus") as Array<*>?
			var address: String? = null
			val sb = StringBuilder()

			// Nothing is decoded unless the intent carries at least one PDU and the weakly held
			// callback is still reachable.
			if (pdusObj != null && pdusObj.isNotEmpty() && callback != null
					&& callback?.get() != null) {
				pdusObj.indices.asSequence()
						.map { i -> pdusObj[i] as ByteArray }
						.map { SmsMessage.createFromPdu(it) }
						.forEach {
							if (it != null) {
								// Only the first non-empty originating address is kept; later
								// messages just add their body text.
								if (address.isNullOrEmpty()) {
									address = it.originatingAddress
								}

								sb.append(it.displayMessageBody)
							}
						}

				if (callback?.get() != null) {
					sb.toString()
				}
			}
		} catch (e: Exception) {
		}

	}
}
