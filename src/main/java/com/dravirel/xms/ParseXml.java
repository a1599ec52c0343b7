/*
 * Finds a platform name to tag payment orders, starting from the asset file phone/config.cfg.
 * getPlat reads that asset through readToString and parses it with the shared static
 * DocumentBuilder, then answers through an httpListener. If ConfigUrl contains PlatName followed
 * by "test.", it answers at once with the local name. Otherwise a background thread downloads
 * ResUrl+ConfigUrl and scans it for the first non-empty PlatName element. The static document
 * field is overwritten on every call.
 */
package com.dravirel.xms;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class ParseXml {
	/**
	 * Factory and builder are created once in the static block below; if newDocumentBuilder
	 * throws, db stays null and each later parse in getPlat throws a NullPointerException to its
	 * caller.
	 */
	private static DocumentBuilderFactory dbFactory = null;
	private static DocumentBuilder db = null;
	private static Document  document = null;

	static {
		try {
			dbFactory = DocumentBuilderFactory.newInstance();
			db = dbFactory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}
	public static void getPlat(final Context context, final httpListener listener) throws Exception {

		final String content = ParseXml.readToString(context, "phone/config.cfg");
		if (content.equals(""))
		{
			listener.fail("phone/config.cfg内容为空");
			return;
		}
		try
		{
			try
			{
				// First treats content as a URI to load; when that throws, the catch parses the
				// same text as UTF-8 bytes.
				document = db.parse(content);
			}
			catch (final Exception e)
			{
				document = db.parse(new InputSource(new ByteArrayInputStream(content.getBytes("utf-8"))));
			}
			// item(0) is null when a tag is absent, so a missing PlatName, ConfigUrl or ResUrl
			// throws here and is rethrown by the outer catch.
			String platName = document.getElementsByTagName("PlatName").item(0).getTextContent().trim();
			final String configUrl = document.getElementsByTagName("ConfigUrl").item(0).getTextContent().trim();
			// Example: PlatName "abc" with ConfigUrl "cfg/abctest.xml" matches "abctest.", so
			// "abc" is reported with no network request.
			if ( configUrl.contains(platName + "test."))
			{
				listener.success(platName);
				return;
			}
			// 从线上配置文件读取平台名
			final String resUrl = document.getElementsByTagName("ResUrl").item(0).getTextContent().trim();
			// Both success and fail are called on this worker thread, not on the thread that
			// called getPlat.
			new Thread(){
				public void run()
				{
					try
					{
						URL url = new URL(resUrl + configUrl);
						HttpURLConnection con = (HttpURLConnection)url.openConnection();
						con.connect();
						InputStream in = con.getInputStream();
						BufferedReader reader = new BufferedReader(new InputStreamReader(in));
						String line = reader.readLine();
						String plat = "";
						// The lazy group only matches a PlatName that opens and closes on one
						// line; "<PlatName> abc </PlatName>" gives " abc ", which is trimmed to
						// "abc" when reported.
						Pattern pattern = Pattern.compile("<PlatName>(.*?)</PlatName>");
						while (line != null)
						{
							if (line.contains("<PlatName>"))
							{
								 Matcher matcher = pattern.matcher(line) ;
								if (matcher.find())
								{
									plat = matcher.group(1);
									// An empty match keeps reading. If no line yields a name,
									// success still fires, with an empty string.
									if (!plat.equals(""))
									{
										break;
									}
								}
							}
							line = reader.readLine();
						}
						reader.close();
						con.disconnect();
						
						listener.success(plat.trim());
					}
					catch (Exception e)
					{
						// Connection, read and URL errors end here, so the caller gets a fail
						// message instead of an exception.
						listener.fail("拉取线上文件错误");
					}	
				}
			}.start();
			
		}
		catch (Exception e)
		{
			throw e;
		}
    }
	/**
	 * Sizes one buffer from available() and fills it with a single read. Any I/O error returns an
	 * empty string, which getPlat reports as an empty config.
	 */
	public static String readToString(Context context,String fileName){
		try {
			InputStream input = context.getAssets().open(fileName);
			byte[] buffer = new byte[input.available()];
			input.read(buffer);
			input.close();
			return new String(buffer,"UTF-8");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}
}
