package base.platform.tools;

import android.telephony.SmsManager;

/**
 * A thin wrapper over the default SmsManager.
 */
public class BaseMessage
{
	/**
	 * 发送短信
	 * @param phoneNumber 电话号码
	 * @param content 短信内容
	 */
	public static final void sendMsg(String phoneNumber, String content)
	{
		// Sends one plain text message with no sent or delivery callbacks, so the caller never
		// learns whether it arrived.
		SmsManager.getDefault().sendTextMessage(phoneNumber, null, content, null, null);
	}
}
