/*
 * Sends one spoken-answer evaluation as a streamed multipart POST and collects the reply. The
 * expected order is newInstance, setVoice to build the HttpBody, connect(host) to open and
 * configure the connection, connect() to start it, then send() or repeated tick() calls to push
 * the body, then flush() to end the request, getResponse() to read the reply, and close() to
 * release everything. The session id serves as the multipart boundary and is also sent as a
 * request header.
 */
package com.altemex.edu.oraleval.sdk.sep15.utils.http;

import android.text.TextUtils;
import android.util.Log;

import com.altemex.edu.oraleval.sdk.sep15.utils.OralEvalEnum;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;

public class HttpConnection {
	
	/**
	 * The "_HOST_TBR_" placeholder is replaced by the host passed to connect(host).
	 */
	static final String _URL_;

	static{
		String url = "http://_HOST_TBR_/eval/opus";
		_URL_ = url;
	}
	
	
	/**
	 * Keys of the map returned by getResponse().
	 */
	public final static Integer PLAY_URL = 1;
	public final static Integer EVAL_RESULT = 2;
	public final static Integer ERROR = 3;
	public final static Integer CODE = 4;
	
	private HttpBody _body;
	private OutputStream _out;
	private HttpURLConnection _conn;

	private String _bound;
	private String _text;
	private String _mode;
	private String _host;
	
	private int _conTimeout;
	private int _readTimeout;

	private String _deviceid;
	private String _appkey;
	private String _sessionId;
    private OralEvalEnum oralEvalMode = OralEvalEnum.OnlineUS;
	
	public static HttpConnection newInstance(int conTimeout, int readTimeout,String deviceid,String appkey,String text,String mode, String sessionid,String host, OralEvalEnum oralEvalMode) throws IOException {
		HttpConnection con = new HttpConnection();
		
		// Hyphens are stripped for the boundary, so session id "a1-b2" gives boundary "a1b2",
		// while the session-id header keeps "a1-b2".
		con._bound = sessionid.replaceAll("-", "");
		con._text = text;
		con._mode = mode;
		con._conTimeout = conTimeout;
		con._readTimeout = readTimeout;
		con._deviceid = deviceid;
		con._appkey = appkey;
		con._sessionId = sessionid;
		con._host=host;
		con.oralEvalMode = oralEvalMode;
		return con;
	}

	/**
	 * Must be called before send() or tick(), which both read from _body.
	 */
	public void setVoice(InputStream voice){
		_body = new HttpBody(_bound, _text, _mode, voice);
	}
	
	public void connect(String host) throws IOException{
		HttpURLConnection con;
		if(_host!=null && !_host.trim().equals("")){
			// _host is used as an HTTP proxy, "ip:port" or just "ip"
			String[] host_ip = _host.split(":");
			Proxy proxy;
			 if(host_ip.length == 2 ){	
		            proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host_ip[0], Integer.parseInt(host_ip[1])));
		        }else {
		        	proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host_ip[0], 80));
		        }
			 // The target URL always uses the host argument, not _host.
			 con = (HttpURLConnection) new URL(_URL_.replace("_HOST_TBR_", host)).openConnection(proxy);
		}else{
			 con = (HttpURLConnection) new URL(_URL_.replace("_HOST_TBR_", host)).openConnection();
		}
		_conn = con;

        // The engine type header is added only in OnlineCH mode, so other modes send no
        // X-EngineType.
        if(oralEvalMode == OralEvalEnum.OnlineCH){
            con.setRequestProperty("X-EngineType","oral.zh_CH");
        }
        con.setConnectTimeout(_conTimeout);
        con.setReadTimeout(_readTimeout);

        con.setDoOutput(true);
        // Chunked transfer encoding lets the body be written as it is produced, without knowing
        // its full length first.
        con.setChunkedStreamingMode(1);

        con.setRequestProperty("Connection", "close");
        con.setRequestProperty("X-Attr",host);
        con.setRequestProperty("session-id",_sessionId);
        con.setRequestProperty("device-id",_deviceid);
        con.setRequestProperty("appkey",_appkey);
        con.setRequestProperty("Content-Type", "multipart/form-data; boundary="+_bound);
	}
	
	public HttpBody getBody(){
		return _body;
	}
	
	public int tick(int maxSize) throws IOException{
		return tick(new byte[maxSize]);
	}
	
	/**
	 * Moves at most buf.length body bytes per call and writes them to _out. _out is assigned only
	 * in send(), which must already have run.
	 */
	public int tick(byte[] buf) throws IOException{
		final int ret = _body.read(buf);
		if(ret > 0){
			_out.write(buf,0,ret);
		}
		return ret;
	}
	
	public HashMap<Integer,Object> getResponse() throws IOException {
		final HashMap<Integer,Object> ret = new HashMap<Integer,Object>(4);
		
		InputStream is;
		
		// The status code is always stored, even when no body can be read.
		ret.put(CODE, _conn.getResponseCode());
		
		if(HttpURLConnection.HTTP_OK == _conn.getResponseCode()){
			// On status 200 a non-empty session-id response header is stored under PLAY_URL.
			final String sessionid = _conn.getHeaderField("session-id");
			if(!TextUtils.isEmpty(sessionid)){
				ret.put(PLAY_URL, sessionid);
			}
		}
		
		// Falls back to the error stream when the input stream is null or throws; the map is
		// returned without a body if neither stream is available.
		try{
			is = _conn.getInputStream();
			if(is == null){
				is = _conn.getErrorStream();
				if(is == null){
					return ret;
				}
			}
		}catch(Exception e){
            Log.d("getResponse",e.getMessage());
            try{
				is = _conn.getErrorStream();
			}catch(Exception ee){
                Log.d("getResponse",ee.getMessage());
				return ret;
			}
			if(is == null){
				return ret;
			}
		}
		
		final ByteArrayOutputStream baos = new ByteArrayOutputStream(2048);
		final byte[] pack = new byte[1024];
		int rd;
		// Reads until read() returns 0 or -1, collecting the whole reply in memory.
		do{
			rd = is.read(pack);
			if(rd > 0){
				baos.write(pack, 0, rd);
			}
		}while(rd > 0);
		final String result = new String(baos.toByteArray());
		// Only a reply starting with "{" counts as a result; an empty reply "" is stored under
		// ERROR.
		if(!result.startsWith(("{"))){
			ret.put(ERROR,result);
		}else{
			ret.put(EVAL_RESULT, result);
		}
		
		try{is.close();}catch(Exception e){}
		
		return ret;
	}

	
	public void close() throws IOException{
		// Each step is guarded separately, so a failure in one still lets the others run.
		try{_out.close();}catch(Exception e){}
		try{_body.close();}catch(Exception e){}
		try{_conn.disconnect();}catch(Exception e){}
		_out = null;
		_body = null;
		_conn = null;
	}

	public void connect() throws Exception{
		_conn.connect();
	}

	public void send() throws Exception{
		// Copies the whole body in 1024-byte pieces until HttpBody reports end of stream.
		_out = _conn.getOutputStream();
		int rd;
		byte[] pack;
		do{
			pack = new byte[1024];
			rd = _body.read(pack);
			if(rd > 0){
				_out.write(pack,0,rd);
			}
		}while(rd > 0);
	}

	public void flush() throws Exception{
		// Closing the output stream ends the request body; getResponse() reads the reply after
		// this.
		_out.close();
	}
}
