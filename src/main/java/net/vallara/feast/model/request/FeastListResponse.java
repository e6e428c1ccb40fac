package net.vallara.feast.model.request;

import java.io.Serializable;
import java.util.List;

/**
 * The feed server's answer to /feast/api/v1/get_feast_list (JSON, read with Gson): meta (code 200
 * or an error), the feed's config (event sampling rate, refresh time in hours) and its feasts.
 */
public class FeastListResponse implements Serializable {
    private MetaBean meta;
    private DataBean data;

    public MetaBean getMeta() {
        return meta;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "FeastListResponse{meta=" + (meta == null ? null : meta.code) + ", feasts="
                + (data == null || data.feast == null ? 0 : data.feast.size()) + "}";
    }

    public static class MetaBean implements Serializable {
        private int code;
        private String error_message;

        public int getCode() {
            return code;
        }

        public String getError_message() {
            return error_message;
        }
    }

    public static class DataBean implements Serializable {
        private ConfigBean config;
        private List<FeastBean> feast;

        public ConfigBean getConfig() {
            return config;
        }

        public List<FeastBean> getFeast() {
            return feast;
        }

        public void setFeast(List<FeastBean> feast) {
            this.feast = feast;
        }

        public static class ConfigBean implements Serializable {
            private String sampling_rate;
            private int refresh_time = 24;

            public String getSampling_rate() {
                return sampling_rate;
            }

            public int getRefresh_time() {
                return refresh_time;
            }
        }

        /**
         * One feast: a news or game page (url) shown as a single item, a list or a mini-site, with
         * its icons and, for feast interstitials, a picture or video material.
         */
        public static class FeastBean implements Serializable {
            private int cpid;
            private int cid;
            private String title;
            private String url;
            private String tech_type;
            private String content_list_type;
            private String source_id;
            private String rating;
            private String short_description;
            private String long_description;
            private String orientation;
            private String small_icon_url;
            private String large_icon_url;
            private String large_picture;
            private String remark;
            private String region;
            private String close_btn_type;
            private int can_jump_detail;
            private int material_id;
            private String material_url;
            private String size_px;

            public int getCpid() {
                return cpid;
            }

            public int getCid() {
                return cid;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getTech_type() {
                return tech_type;
            }

            public String getContent_list_type() {
                return content_list_type;
            }

            public String getSource_id() {
                return source_id;
            }

            public String getRating() {
                return rating;
            }

            public String getShort_description() {
                return short_description;
            }

            public String getLong_description() {
                return long_description;
            }

            public String getOrientation() {
                return orientation;
            }

            public String getSmall_icon_url() {
                return small_icon_url;
            }

            public String getLarge_icon_url() {
                return large_icon_url;
            }

            public String getLarge_picture() {
                return large_picture;
            }

            public String getRemark() {
                return remark;
            }

            public String getRegion() {
                return region;
            }

            public String getClose_btn_type() {
                return close_btn_type;
            }

            public int getCan_jump_detail() {
                return can_jump_detail;
            }

            public int getMaterial_id() {
                return material_id;
            }

            public String getMaterial_url() {
                return material_url;
            }

            public String getSize_px() {
                return size_px;
            }
        }
    }
}
