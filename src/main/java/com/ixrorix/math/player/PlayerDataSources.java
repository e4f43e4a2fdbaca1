/*
 * Wraps one video for the JZ player: the URL handed to the player is the application's proxy URL
 * for the bean's own URL. The original bean and the list of beans shown with it are kept for later
 * lookup.
 */
package com.ixrorix.math.player;

import cn.jzvd.JZDataSource;

import com.ixrorix.education.KidApplication;
import com.ixrorix.math.data.VideoInfoBean;

import java.util.ArrayList;

public class PlayerDataSources extends JZDataSource {

    public VideoInfoBean videoInfoBean;
    public ArrayList<VideoInfoBean> videoInfoBeans = new ArrayList<>();


    public ArrayList<VideoInfoBean> getVideoInfoBeans() {
        return videoInfoBeans;
    }

    public void setVideoInfoBeans(ArrayList<VideoInfoBean> videoInfoBeans) {
        this.videoInfoBeans = videoInfoBeans;
    }




    public String getTitle(){
        return this.title;
    }

    /**
     * mKidUri must be non-null, because its URL and name are read before any field is set. The
     * list is stored by reference, replacing the empty default, so callers and this object share
     * it.
     */
    public PlayerDataSources(VideoInfoBean mKidUri, ArrayList<VideoInfoBean> videoInfoBeans) {
        //使用缓存 必须 先加入http://localhost:8080/?p=你加密的url?
        super(KidApplication.getProxy().getProxyUrl(mKidUri.getUrl()),mKidUri.getName());
        this.videoInfoBean = mKidUri;
        this.videoInfoBeans=videoInfoBeans;
    }

    public VideoInfoBean getVideoInfoBean() {
        return videoInfoBean;
    }

    public void setVideoInfoBean(VideoInfoBean videoInfoBean) {
        this.videoInfoBean = videoInfoBean;
    }
}
