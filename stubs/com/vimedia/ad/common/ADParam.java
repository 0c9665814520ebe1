// Stand-in for the mediation host's ad slot: it records the status and the events the adapter
// reports, and resolves a bid against the slot's floor price.
package com.vimedia.ad.common;

import com.vimedia.ad.nat.NativeAdData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ADParam {
    public static final int ADItemStaus_Idle = 0;
    public static final int ADItemStaus_LoadSuccess = 1;
    public static final int ADItemStaus_LoadFail = 2;
    public static final int ADItemStaus_Closing = 3;
    public static final int ADItemStaus_Closed = 4;

    public enum EVENTStatus { LOADSUCC, LOADDATAFAIL, SHOW, CLICKED, CLOSE }

    public interface BiddingResult {
        void onWin();

        void onFail();
    }

    public interface NativeDataColseListener {
        void nativeClose();
    }

    /** Splash events of the path without a slot, as "source EVENT id". */
    public static final List<String> splashEvents = new ArrayList<>();

    private final int id;
    private final String type;
    private final String code;
    private final boolean bidding;
    public String sid = "";
    public String tradeId = "";
    public String openType = "";
    public String positionName = "";
    public int floorPrice;
    public final Map<String, Object> params = new HashMap<>();
    public final List<String> events = new ArrayList<>();
    public int status = ADItemStaus_Idle;
    public NativeAdData nativeData;
    public NativeDataColseListener nativeDataColseListener;
    private BiddingResult biddingResult;

    public ADParam(int id, String type, String code, boolean bidding) {
        this.id = id;
        this.type = type;
        this.code = code;
        this.bidding = bidding;
    }

    public static void splashTrack(String source, EVENTStatus event, String id) {
        splashEvents.add(source + " " + event + " " + id);
    }

    public int getId() { return id; }

    public String getType() { return type; }

    public String getCode() { return code; }

    public boolean isBidding() { return bidding; }

    public String getSid() { return sid; }

    public String getTradeId() { return tradeId; }

    public String getOpenType() { return openType; }

    public String getPositionName() { return positionName; }

    public Map<String, Object> getParams() { return params; }

    public int getStatus() { return status; }

    public void setStatusLoadSuccess() {
        status = ADItemStaus_LoadSuccess;
        events.add("loadSuccess");
    }

    public void setStatusLoadFail(String code, String msg) {
        status = ADItemStaus_LoadFail;
        events.add("loadFail " + code + " " + msg);
    }

    public void setStatusClosed() {
        status = ADItemStaus_Closed;
        events.add("closed");
    }

    public void onDataLoaded() { events.add("dataLoaded"); }

    public void onADShow() { events.add("show"); }

    public void onClicked() { events.add("click"); }

    public void onADReward() { events.add("reward"); }

    public void openSuccess() { events.add("openSuccess"); }

    public void openFail(String code, String msg) { events.add("openFail " + code + " " + msg); }

    public void setBiddingResult(BiddingResult result) { biddingResult = result; }

    /** Hands on the price; a set result wins when the price reaches the floor, else it loses. */
    public void biddingLoaded(int price) {
        events.add("bid " + price);
        BiddingResult result = biddingResult;
        biddingResult = null;
        if (result == null) {
            return;
        }
        if (price >= floorPrice) {
            events.add("win");
            result.onWin();
        } else {
            events.add("loss");
            result.onFail();
        }
    }

    public void setmNativeDataColseListener(NativeDataColseListener listener) {
        nativeDataColseListener = listener;
    }

    public void setNativeDataLoadSuccess(NativeAdData data) {
        nativeData = data;
        events.add("nativeData");
    }
}
