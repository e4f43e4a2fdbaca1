/*
 * Streams a multipart/form-data request body in three consecutive segments: a prebuilt prefix
 * holding the "text" and "mode" form fields plus the header of the "voice" part, then the caller's
 * voice stream copied as is, then the closing boundary. read() picks the segment from the byte
 * position and whether the voice stream is still open. The stream can only be read forward, once.
 * Closing the voice stream early makes later reads go straight to the closing boundary.
 */
package com.altemex.edu.oraleval.sdk.sep15.utils.http;

import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class HttpBody extends InputStream{

	final static String TAG = "HttpBody";
	/**
	 * Carriage return then line feed; it ends every header line and frames each boundary.
	 */
	final static String CRLF = new String(new byte[]{13,10});//顺序必须是13,10
	
	private InputStream _voice;
	
	/**
	 * Byte length of both form fields plus the voice part header; read() compares _pos against it
	 * to tell whether prefix bytes remain.
	 */
	private final long _prefixLen;
	private final ByteArrayInputStream _beforeVoice;
	
	/**
	 * Running count of voice bytes handed out so far, so the total length is known only after the
	 * voice stream ends.
	 */
	private long _voiceLen = 0;
	
	private final long _postfixLen;
	private final ByteArrayInputStream _afterVoice;

	private final String _bound;
	/**
	 * With bound "ab" this is "\r\n--ab\r\n", 8 characters; its leading CRLF also ends the value
	 * of the part before it.
	 */
	private final String _realBound;
	
	/**
	 * Total bytes returned so far, advanced only by positive read results.
	 */
	private long _pos;
	
	
	public HttpBody(String bound, String content, String grammar, InputStream voice){
        _voice = voice;
        _bound = bound;
        _realBound = CRLF+"--"+_bound+CRLF;

        StringBuilder sb = new StringBuilder();
        append(sb,"text",content);
        append(sb,"mode",grammar);
		
        sb.append(_realBound);
        sb.append("Content-Disposition: form-data; name=\"voice\"; filename=\"opus.bin\"");
        sb.append(CRLF);
        sb.append("Content-Type: application/octet-stream");
        sb.append(CRLF);
        sb.append(CRLF);
        
        byte[] buf = sb.toString().getBytes();
        _prefixLen = buf.length;
        _beforeVoice = new ByteArrayInputStream(buf);
        
        sb = new StringBuilder();
        sb.append(CRLF);
		// The closing delimiter adds "--" after the boundary, so "ab" gives "\r\n--ab--\r\n", 10
		// bytes.
		sb.append("--");sb.append(_bound);sb.append("--");
		sb.append(CRLF);
		
        buf = sb.toString().getBytes();
        
        _afterVoice = new ByteArrayInputStream(buf);
        _postfixLen = buf.length;
        
        _pos = 0;
	}

    private void append(StringBuilder sb, String name, String value){
        sb.append(_realBound);
        sb.append("Content-Disposition: form-data; name=\"");sb.append(name);sb.append("\"");
        sb.append(CRLF);
        sb.append(CRLF);
        sb.append(value);
    }
	
	@Override
	public int available() throws IOException {
		// Reports the count for whichever segment read() would serve next.
		if(_pos < _prefixLen){
			return _beforeVoice.available();
		}else if(_voice != null){
			return _voice.available();
		}else if(_pos <= _prefixLen + _voiceLen + _postfixLen){
			return _afterVoice.available();
		}
		return 0;
	}

	@Override
	public int read() throws IOException {
		byte[] b = new byte[1];
		final int ret = read(b,0,1);
		if(ret == 1){
			// Masking turns the signed byte into 0..255, so -1 still means only end of stream.
			return b[0] & 0xFF;
		}
		return ret;
	}

	@Override
	public int read(byte[] buffer) throws IOException {
		return read(buffer,0,buffer.length);
	}

	@Override
	public int read(byte[] buffer, int offset, int count) throws IOException {
		int ret;
		// Each call serves a single segment, so a call near the end of the prefix can return fewer
		// than count bytes.
		if(_pos < _prefixLen){

			ret = _beforeVoice.read(buffer, offset, count);
            LogBuffer.ONE.i(TAG,"read "+ret+"@"+count+" before voice");
		}else if(_voice != null){
			ret = _voice.read(buffer, offset, count);
			// A result of 0 or -1 ends the voice. The same call then moves on to the closing
			// boundary, so callers never see end of stream between the voice and the closing
			// boundary.
			if(ret <= 0){//音频已经结束
                _voice.close();
				_voice = null;
				
				ret = _afterVoice.read(buffer, offset, count);
                LogBuffer.ONE.i(TAG,"read "+ret+"@"+count+" after voice");
			}else{
                LogBuffer.ONE.i(TAG,"read "+ret+"@"+count+" in voice");
				_voiceLen += ret;
			}
		}else{
			ret = _afterVoice.read(buffer, offset, count);
            LogBuffer.ONE.i(TAG,"read "+ret+"@"+count+" after voice");
		}
		
		// The -1 from an exhausted closing segment is not added to _pos.
		if(ret > 0){
			_pos += ret;
		}
		
		return ret;
	}

	@Override
	public long skip(long byteCount) throws IOException {
		// Skipping would bypass the segment bookkeeping in read(), so it is refused, like reset()
		// below.
		throw new IOException("not supported skip");
	}

	@Override
	public synchronized void mark(int readlimit) {
	}

	@Override
	public boolean markSupported() {
		return false;
	}

	@Override
	public synchronized  void reset() throws IOException {
		throw new IOException("not supported reset");
	}

	@Override
	public void close() throws IOException {
		if(_voice != null){
			_voice.close();
			_voice = null;
		}
	}
	
}
