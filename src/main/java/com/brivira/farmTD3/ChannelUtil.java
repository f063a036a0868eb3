/*
 * Reads the channel value packaged in the mmiap.xml class-path resource. The file is read into one
 * string and parsed with an XmlPullParser, and the text of a channel element is returned. The
 * result is null when the resource is absent, reading fails, or there is no channel element.
 */
package com.brivira.farmTD3;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class ChannelUtil {
	public static String readChannel(Context context) {
		String channel = null;
		InputStream inputStream = context.getClass().getClassLoader().getResourceAsStream("mmiap.xml");
		if (inputStream != null) {
			StringBuilder sb = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream));
			try {
				while (reader.ready()) {
					// readLine drops line breaks, so the lines are joined with nothing between
					// them before parsing.
					sb.append(reader.readLine());
				}
				reader.close();
			} catch (IOException e) {
				return channel;
			}

			try {
				XmlPullParserFactory fac = XmlPullParserFactory.newInstance();
				XmlPullParser parser = fac.newPullParser();
				byte[] bytes = sb.toString().getBytes();
				parser.setInput(new ByteArrayInputStream(bytes), "utf-8");
				for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
						.next()) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						if ("channel".equals(parser.getName())) {
							// Each later channel tag overwrites the earlier value, so the last one
							// in the file wins.
							channel = parser.nextText();
						}
						break;
					}
				}
			} catch (Exception e) {
				// A parse failure returns whatever channel text was found before it, or null.
				return channel;
			}
		}

		return channel;
	}
}
