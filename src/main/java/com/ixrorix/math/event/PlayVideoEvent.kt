package com.ixrorix.math.event

import com.ixrorix.math.data.VideoInfoBean

/**
 * videoInfoBean 点击播放的信息
 */
class PlayVideoEvent (var videoInfoBean: VideoInfoBean)
