/*
 * Runs one remote call. It builds a GET URL from the interface address, a function id and the
 * URL-encoded JSON of the request parameters, then sends it with AsyncHttpClient. A successful
 * reply goes to the response parser and reaches the listener as an HCResponseInfo. Parse errors
 * and transport errors both arrive as an HCRemoteEngineError. Construct the engine, optionally
 * call setInterfaceURL, then call excute; cancel aborts outstanding requests.
 */
package com.valbeno.mobile;

import android.content.Context;
import android.net.Uri;

import com.valbeno.mobile.asynchttp.AsyncHttpClient;
import com.valbeno.mobile.asynchttp.AsyncHttpResponseHandler;

public final class HCRemoteEngine {
	public interface HCRemoteEngineListener {
		public void onHCRemoteEngineStart(HCRemoteEngine in_engine);

		public void onHCHCRemoteEngineOK(HCRemoteEngine in_engine,
				HCResponseInfo in_response);

		public void onHCRemoteEngineFalied(HCRemoteEngine in_engine,
				HCRemoteEngineError error);
	}

	/**
	 * The codes set by this class are 1 for a reply that could not be parsed and 0 for a transport
	 * failure.
	 */
	public class HCRemoteEngineError {
		public int error_code;
		public String error_message;

		public HCRemoteEngineError(int code, String msg) {
			error_code = code;
			error_message = msg;
		}
	}

	HCRemoteEngineListener m_listener = null;
	HCResponseParser m_parser = null;
	HCRequestParam m_req_param = null;
	String m_function_name = null;
	String m_interface_url = "http://json.app-server.example/HealthTalks2/services/App.ashx";

	Context m_context = null;

	private AsyncHttpClient m_http_client = null;

	public HCRemoteEngine(Context context, final String functionName,
			final HCRequestParam req_param,
			HCRemoteEngineListener listener, HCResponseParser parser) {
		m_listener = listener;
		m_parser = parser;
		m_req_param = req_param;
		m_function_name = functionName;
		m_context = context;
	}

	public void setInterfaceURL(final String url) {
		m_interface_url = url;
	}

	/**
	 * Returns false without sending if the listener, parser, params, function name or context is
	 * null, or if encoding fails. A true result only means the request was started; the outcome
	 * arrives later through the listener.
	 */
	public boolean excute() {
		boolean ret = false;
		if (m_listener == null) {
			return ret;
		}

		if (m_parser == null) {
			return ret;
		}

		if (m_req_param == null) {
			return ret;
		}

		if (m_function_name == null) {
			return ret;
		}

		if (m_context == null) {
			return ret;
		}

		String str_param = m_req_param.JSONRepresentation();
		String str_action = null;

		try {
			// Encoding keeps quotes, braces and ampersands in the JSON from breaking the query
			// string; for example {"a":1} becomes %7B%22a%22%3A1%7D.
			str_action = Uri.encode(str_param);
		} catch (Exception e) {

		}
		if (str_action == null) {
			return ret;
		}
		String str_action_url = String.format("%s?functionId=%s&action=%s",
				m_interface_url, m_function_name, str_action);
		String.format("%s?functionId=%s&action=%s",
				m_interface_url, m_function_name,str_param);
		m_http_client = new AsyncHttpClient();
		m_http_client.get(m_context, str_action_url,
				new AsyncHttpResponseHandler() {

					@Override
					public
					void onSuccess(String content) {

						super.onSuccess(content);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						if (m_parser == null) {
							return;
						}
						if (m_listener == null) {
							return;
						}

						// Any exception from the parser, including the one for a reply that is not
						// JSON, becomes code 1 with a fixed message. An exception thrown inside
						// the listener's OK callback is caught here too and reported the same way.
						try {
							HCResponseInfo info = m_parser
									.parserResponseFromJson(content);
							m_listener.onHCHCRemoteEngineOK(HCRemoteEngine.this,
									info);
						} catch (Exception e) {
							HCRemoteEngineError error = new HCRemoteEngineError(
									1, "数据格式不正确");
							m_listener.onHCRemoteEngineFalied(HCRemoteEngine.this, error);
						}

					}
					
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						if (m_listener == null) {
							return;
						}

						// If the throwable carries no message, a fixed network-error text is used
						// instead.
						String str_msg = error.getLocalizedMessage();
						if (str_msg == null) {
							str_msg = "网络错误，请检查网络情况重试";
						}

						HCRemoteEngineError error_tmp = new HCRemoteEngineError(
								0, str_msg);
						m_listener
								.onHCRemoteEngineFalied(HCRemoteEngine.this, error_tmp);
					}
					
				});
		ret = true;
		return ret;
	}

	/**
	 * Cancels through the client created by excute. Clearing the context makes any later excute on
	 * this engine return false.
	 */
	public void cancel() {
		if (m_http_client != null) {
			m_http_client.cancelRequests(m_context, true);
		}
		m_context = null;
	}
}
