package com.normeria.carclub.async;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public abstract class CommonService extends AsyncTask<Object, String, String> {

	private Handler messenger = null;

	public CommonService(Handler messenger,Context appContext) {
		this.messenger = messenger;
	}

	// Passes the result status in arg1 and the payload in obj to the caller's handler
	public void sendMessage(int status,Object object) {
		try {
			if (messenger != null) {
				Message message = Message.obtain();
				message.arg1 = status;
				message.obj =object;
				messenger.sendMessage(message);
			}
		} catch (Exception e) {
			Log.w(getClass().getName(), "Exception sending message", e);
		}
	}

}
