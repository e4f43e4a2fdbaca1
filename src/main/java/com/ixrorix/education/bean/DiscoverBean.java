package com.ixrorix.education.bean;

import java.util.List;

/**
 * Answer of "v1/xingqu-discovery": the articles shown under "discover" in the kid interest page.
 */
public class DiscoverBean {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String title;
        private String brief;
        private String url;
        private String preview;
        /**
         * Drawable shown when the entry has no preview URL (local entries only, not in the JSON).
         */
        private int localPreview;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPreview() {
            return preview;
        }

        public int getLocalPreview() {
            return localPreview;
        }

        public void setLocalPreview(int localPreview) {
            this.localPreview = localPreview;
        }
    }
}
