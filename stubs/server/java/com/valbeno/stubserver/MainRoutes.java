/*
 * Stand-in server routes of the main screen: the weather of a city (weather.json), feedback, the
 * update package, and the pictures and media files the other answers point at.
 */
package com.valbeno.stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainRoutes {
	/** What users have sent through the feedback screen. */
	static final List<JSONObject> feedback = new ArrayList<JSONObject>();

	static void register() throws Exception {
		final JSONObject weather = StubServer.loadJson("weather.json");
		StubServer.JSON_ROUTES.put("TQYB_getWeather", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				JSONObject city = weather.optJSONObject(action.optString("CityName").replace("市", ""));
				if (city == null) {
					return StubServer.reply(1, "没有该城市的天气");
				}
				JSONObject reply = StubServer.reply(0, "").put("city", city.getString("city")).put("date", city.getString("date"))
						.put("week", city.getString("week")).put("message", city.getJSONObject("message"));
				for (String key : new String[] { "temp", "weather", "wind" }) {
					JSONArray days = city.getJSONArray(key);
					JSONObject byDay = new JSONObject();
					for (int i = 0; i < days.length(); i++) {
						byDay.put(key + (i + 1), days.getString(i));
					}
					reply.put(key, byDay);
				}
				return reply;
			}
		});
		StubServer.JSON_ROUTES.put("GRZX_FeedBack", new StubServer.JsonRoute() {
			public Object answer(JSONObject action, StubServer.Request request) throws Exception {
				if (action.optString("Content").trim().length() == 0) {
					return StubServer.reply(1, "反馈内容不能为空");
				}
				synchronized (feedback) {
					feedback.add(action);
				}
				return StubServer.reply(0, "感谢您的反馈");
			}
		});
		StubServer.PathRoute file = new StubServer.PathRoute() {
			public byte[] answer(StubServer.Request request) throws Exception {
				if (request.path.endsWith(".png") || request.path.endsWith(".jpg")) {
					request.contentType = "image/png";
					return picture(request.path);
				}
				request.contentType = "application/octet-stream";
				// an update package or a media file: bytes named after the path
				byte[] body = new byte[64 * 1024];
				byte[] name = request.path.getBytes("UTF-8");
				for (int i = 0; i < body.length; i++) {
					body[i] = name[i % name.length];
				}
				return body;
			}
		};
		StubServer.PREFIX_ROUTES.put("/img/", file);
		StubServer.PREFIX_ROUTES.put("/media/", file);
		StubServer.PREFIX_ROUTES.put("/Client/", file);
	}

	/** A picture of one solid colour, its hue taken from the path, so that each picture looks its own. */
	static byte[] picture(String path) throws Exception {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D paint = image.createGraphics();
		paint.setColor(Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.55f, 0.8f));
		paint.fillRect(0, 0, 64, 64);
		paint.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}
}
