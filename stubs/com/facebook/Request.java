// Stand-in for the Facebook SDK 3 Request (no Facebook server is reached here): executeAsync logs
// the request and answers it later on the main looper with an error.
package com.facebook;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Request {
	public interface Callback {
		void onCompleted(Response response);
	}

	private final String graphPath;
	private final Bundle parameters = new Bundle();
	private final Callback callback;

	private Request(String graphPath, Callback callback) {
		this.graphPath = graphPath;
		this.callback = callback;
	}

	public static Request newUploadPhotoRequest(Session session, Bitmap image, Callback callback) {
		Request request = new Request("me/photos", callback);
		request.parameters.putParcelable("picture", image);
		return request;
	}

	public Bundle getParameters() {
		return parameters;
	}

	public void executeAsync() {
		Log.i("Request", "POST " + graphPath + " message=" + parameters.getString("message"));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onCompleted(new Response(new FacebookRequestError("no Facebook server here")));
				}
			}
		});
	}
}
