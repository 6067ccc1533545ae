package com.xm.ark.adcore.ad.data;

/**
 * The position config from the ad config server.
 */
public class PositionConfigBean {

    /** One ad position of a source: its network code id, its ad style and its bidding type. */
    public static class PositionConfigItem {
        /** bidType of a position that does not bid. */
        public static final int BID_TYPE_NONE = 0;

        private String adPositionId;
        private int adStyle;
        private int bidType = BID_TYPE_NONE;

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
    }
}
