/*
 * Extension that applies a fixed speech rate, volume and speaker to an iFlytek speech synthesizer.
 */
package com.ixrorix.education.utils

import com.iflytek.cloud.SpeechSynthesizer

object TtsHelper {


    /**
     * 讯飞语音合成加载默认设置
     */
    fun SpeechSynthesizer.loadDefaultSetting() {
        this.setParameter("speed", "50")//设置合成语速
        this.setParameter("volume", "100")//设置合成音量
        this.setParameter("voice_name", "aisjinger")//设置发音人

    }
}
