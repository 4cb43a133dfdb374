// Stand-in for the B4A OkHttp library's OkHttpClientWrapper: hands the HTTP work on to OkHttp and raises its events.
package anywheresoftware.b4h.okhttp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.BA;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpClientWrapper {
	private static final OkHttpClient client = new OkHttpClient();
	private String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	/** Sends the request; raises "<event>_responsesuccess" or "<event>_responseerror" on ba. */
	public boolean Execute(final BA ba, OkHttpRequest request, final int taskId) {
		OkHttpClient c = client.newBuilder().callTimeout(request.timeout, TimeUnit.MILLISECONDS).build();
		c.newCall(request.builder.build()).enqueue(new Callback() {
			public void onFailure(Call call, IOException e) {
				ba.raiseEventFromDifferentThread(OkHttpClientWrapper.this, null, taskId, eventName + "_responseerror", false,
						new Object[] {new OkHttpResponse(null), e.toString(), -1, taskId});
			}

			public void onResponse(Call call, Response response) throws IOException {
				if (response.isSuccessful()) {
					ba.raiseEventFromDifferentThread(OkHttpClientWrapper.this, null, taskId, eventName + "_responsesuccess", false,
							new Object[] {new OkHttpResponse(response), taskId});
					return;
				}
				String reason = response.body().string();
				ba.raiseEventFromDifferentThread(OkHttpClientWrapper.this, null, taskId, eventName + "_responseerror", false,
						new Object[] {new OkHttpResponse(response), reason.length() > 0 ? reason : response.message(), response.code(), taskId});
			}
		});
		return true;
	}

	public static class OkHttpRequest {
		Request.Builder builder;
		long timeout = 30000;

		public void InitializeGet(String url) {
			builder = new Request.Builder().url(url);
		}

		public void InitializePost2(String url, byte[] data) {
			builder = new Request.Builder().url(url).post(RequestBody.create(data, null));
		}

		public void setTimeout(int timeout) {
			this.timeout = timeout;
		}
	}

	public static class OkHttpResponse {
		private final Response response;

		OkHttpResponse(Response response) {
			this.response = response;
		}

		/** Copies the body into out in the background, then raises "<event>_streamfinish(success, taskId)" on ba. */
		public void GetAsynchronously(final BA ba, String eventName, final OutputStream out, final boolean close, final int taskId) {
			final String event = eventName.toLowerCase(BA.cul) + "_streamfinish";
			new Thread(() -> {
				boolean success = true;
				try (InputStream in = response.body().byteStream()) {
					in.transferTo(out);
					if (close)
						out.close();
				} catch (IOException e) {
					ba.setLastException(e);
					success = false;
				}
				ba.raiseEventFromDifferentThread(this, null, taskId, event, false, new Object[] {success, taskId});
			}).start();
		}
	}
}
