package com.xm.ark.adcore.ad.data;

/**
 * The position config from the ad config server.
 */
public class PositionConfigBean {

    /** One ad position of a source: its network code id, its ad style and its bidding type. */
    public static class PositionConfigItem {
        /** bidType of a position that does not bid. */
        public static final int BID_TYPE_NONE = 0;
        /** bidType of a position whose price the server gets (server-to-server bidding). */
        public static final int BID_TYPE_S2S = 2;

        private String adPositionId;
        private int adStyle;
        private int bidType = BID_TYPE_NONE;
        /** The network that serves this position (an AdSource's type, e.g. CSJ, Baidu). */
        private String sourceType;
        /** The kind of ad: feed, interaction, splash or reward. */
        private String adType;
        /** The configured price (eCPM) of a position that does not bid. */
        private double ecpm;
        private int priority;
        private int weight;

        public String getAdPositionId() {
            return adPositionId;
        }

        public void setAdPositionId(String adPositionId) {
            this.adPositionId = adPositionId;
        }

        public int getAdStyle() {
            return adStyle;
        }

        public void setAdStyle(int adStyle) {
            this.adStyle = adStyle;
        }

        public int getBidType() {
            return bidType;
        }

        public void setBidType(int bidType) {
            this.bidType = bidType;
        }

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public String getAdType() {
            return adType;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public double getEcpm() {
            return ecpm;
        }

        public void setEcpm(double ecpm) {
            this.ecpm = ecpm;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }
    }
}
