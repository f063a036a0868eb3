package com.jallatro.net;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpFetcher
{
  public final int timeout = 15000;
  private String url;
  private boolean aborted = false;
  Context context;
  private HttpURLConnection connection;
  private boolean useProxy;
  public String proxyHost = "";
  /**
   * Stays "80" when the address has no explicit port, since only the colon branch overwrites it.
   */
  public String proxyPort = "80";
  public String path = "";

  Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");
  public HttpFetcher(String url, Context context)
  {
    this.url = url;
    this.context = context;
  }

  private HttpURLConnection openConnection(String address)
  {
    try
    {
      URL target = new URL(address);
      if (this.useProxy)
      {
          // Only the lowercase prefix is stripped, so the parsing below starts at the host.
          if (address.startsWith("http://"))
          address = address.substring("http://".length());
        int colonIndex;
        if (address.indexOf(":") >= 0)
            colonIndex = 1;
        else
            colonIndex = 0;
        if (colonIndex != 0)
        {
          colonIndex = address.indexOf(":");
          int slashIndex = address.indexOf("/");
          this.proxyHost = address.substring(0, colonIndex);
          this.proxyPort = address.substring(colonIndex + 1, slashIndex);
          this.path = address.substring(slashIndex + 1);
        }
        else
        {
          // Without a port, "a.b/x" gives host "a.b" and path "x", and proxyPort keeps its
          // previous value.
          int slashIndex = address.indexOf("/");
          this.proxyHost = address.substring(0, slashIndex);
          this.path = address.substring(slashIndex + 1);
        }
        // route the request through the carrier WAP gateway
        target = new URL("http://" + "10.0.0.172" + ":" + "80" + "/" + this.path);
      }
      // This only configures the connection; the request is actually sent when fetchText calls
      // getResponseCode.
      HttpURLConnection conn = (HttpURLConnection)target.openConnection();
      conn.setConnectTimeout(15000);
      conn.setReadTimeout(15000);
      conn.setRequestMethod("GET");
      conn.setRequestProperty("Accept", "text/xml");
      conn.setRequestProperty("Accept-Language", "zh-CN");
      conn.setRequestProperty("Charset", "UTF-8");
      if (this.useProxy)
      {
        // the gateway forwards to the host named in this header
        conn.setRequestProperty("X-Online-Host", this.proxyHost + ":" + this.proxyPort);
      }
      return conn;
    }
    catch (Exception e)
    {
      // Any failure while building the URL or connection is printed, and null is returned.
      e.printStackTrace();
    }
    return null;
  }

  public final String fetchText()
  {
    String str = null;
    if (this.url.toLowerCase().startsWith("http://"))
    {
      this.connection = openConnection(this.url);
      InputStream input = null;
      try
      {
        // The abort flag is checked only here, after the response status has already arrived.
        if ((this.connection.getResponseCode() != 200) || (this.aborted))
            return null;
        input = this.connection.getInputStream();
        StringBuffer buffer = new StringBuffer(500);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] chunk = new byte[1024];
        while (true)
        {
          int read = input.read(chunk);
          // read returns -1 at end of stream; a 0 also ends the loop.
          if (read <= 0)
              break;
          bytes.write(chunk, 0, read);
        }
        // The body is decoded in one piece, so multibyte UTF-8 characters split across 1024-byte
        // chunks still decode correctly.
        StringBuffer result = buffer.append(new String(bytes.toByteArray(), "UTF-8"));
        bytes.close();
        String text = result.toString();
        input.close();
        return text;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      finally
      {
        // The finally block also runs after the return above, so the stream is closed and the
        // connection dropped on every path.
        try
        {
          if (input != null)
              input.close();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        if (this.connection != null)
            this.connection.disconnect();
      }
    }
    return str;
  }
}
