package com.fenvabex.ads.api;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.List;

/**
 * 一批广告: batch_cnt ads in batch_ma.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class AdData {

    private int batch_cnt;
    private List<BatchMaBean> batch_ma;

    public int getBatch_cnt() {
        return batch_cnt;
    }

    public List<BatchMaBean> getBatch_ma() {
        return batch_ma;
    }

    /**
     * 一条广告: its image (or icon), the URLs to call on impression and on click, and its landing
     * page.
     */
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    public static class BatchMaBean {
        private String image;
        private String icon;
        private List<String> imp_urls;
        private List<String> clk_urls;
        private String landing_url;

        public String getImage() {
            return image;
        }

        public String getIcon() {
            return icon;
        }

        public List<String> getImp_urls() {
            return imp_urls;
        }

        public List<String> getClk_urls() {
            return clk_urls;
        }

        public String getLanding_url() {
            return landing_url;
        }
    }
}
