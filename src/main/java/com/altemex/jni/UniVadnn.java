/*
 * Wraps the native "vadnn" voice activity detection library behind one native handle. The
 * constructor checks that the SDK working directory exists, creates the handle with the given
 * callback object, and sets option 0 from afterMs and option 2 from beforeMs. After that, deal()
 * feeds audio, reset() and release() pass the handle to the native reset and free calls, and
 * isInit tracks whether the handle may still be used.
 */
package com.altemex.jni;

import android.util.Log;

import com.altemex.edu.oraleval.sdk.sep15.OralEvalSDKFactory;

import java.io.File;

public class UniVadnn {
	/**
	 * VAD 初始化异常
	 */
	public static class VADInitFailException extends Exception{
	}

	private boolean isInit;

	/**
	 * Ignored when value is null or after release(); otherwise value.toString() is passed as the
	 * option string.
	 */
	public void uniVadSetOption(int key, Object value) {
		if (value == null)
			return;
		if (isInit())
			uniVadSetOption(handle,key,value.toString());
	}
	public UniVadnn(Object callback, int beforeMs, int afterMs) throws VADInitFailException{
		isInit = false;
		// Construction fails before any native call when the working directory is absent.
		File file = new File(OralEvalSDKFactory.WORKINGDIRFILE);
		if(!file.exists())
			throw new VADInitFailException();
		Log.d("UniVadnn", OralEvalSDKFactory.WORKINGDIRFILE);
		handle = uniVadInit(OralEvalSDKFactory.WORKINGDIRFILE, callback);
		// The native init reports failure with -1.
		if(handle == -1)
			throw new VADInitFailException();
		isInit = true;
		//初始化设置参数值
		if(afterMs>6000){
			afterMs = 6000;
		}
		uniVadSetOption(handle, 0, afterMs+"");
		uniVadSetOption(handle, 2, beforeMs+"");
	}
	private long handle;

	static{
		// The native library is loaded when the class is first used, before any native method can
		// be called.
		Log.e("load is or not?","yes");	
		System.loadLibrary("vadnn");
	}
	
	public static native long uniVadInit(String workingDir, Object callback);
	
	public static native int uniVadProcess(long handle, byte[] param, int pcmLen);
	
	public static native int uniVadSetOption(long handle,int key,String value);
	
	public static native int uniVadReset(long handle);
	
	public static native int uniVadFree(long handle);
	/**
	 * 传音频数据到 vad 并得到处理结果
	 * @param c 音频数据
	 */
	public int deal(byte[] c){
		// Always passes 320 as the PCM length, whatever the length of c.
		return uniVadProcess(handle, c, 320);
	}
	public void release(){
		uniVadFree(handle);
		isInit = false;
	}
	public void reset(){
		uniVadReset(handle);
	}
	public boolean isInit(){
		return isInit;
	}
}
