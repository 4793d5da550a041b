/*
 * Exposes TeamMessageView to React Native under the name RNSessionMessageView. Each new view
 * receives the ReactApplicationContext stored by setContext, so setContext has to run before views
 * are created. The isCustomer and sessionId props go straight to the view, and isCustomer is also
 * stored in EcoolIMCache. The tipMessage and goodsMessage maps are reduced by generateTipData,
 * serialized with fastjson and passed to setCustomMessageJson or sendCustomMessage.
 */
package com.netease.nim.uikit;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.netease.nim.uikit.hzecool.EcoolIMCache;
import com.netease.nim.uikit.hzecool.TeamMessageView;

import java.util.HashMap;

public class TeamMessageViewManager extends SimpleViewManager<TeamMessageView> {
    private ReactApplicationContext reactApplicationContext;

    public void setContext(ReactApplicationContext reactApplicationContext) {
        this.reactApplicationContext = reactApplicationContext;
    }

    @Override
    protected TeamMessageView createViewInstance(ThemedReactContext themedReactContext) {
        TeamMessageView teamMessageView = new TeamMessageView(themedReactContext);
        teamMessageView.setReactApplicationContext(reactApplicationContext);
        return teamMessageView;
    }

    @ReactProp(name = "isCustomer")
    public void setIsCustomer(TeamMessageView view,boolean isCustomer){
        view.setCustomer(isCustomer);
        EcoolIMCache.setIsCustomer(isCustomer);
    }

    @ReactProp(name = "sessionId")
    public void setSessionId(TeamMessageView v, String sessionId) {
        v.setSessionId(sessionId);
    }

    @ReactProp(name = "tipMessage")
    public void setCustomMessageJson(TeamMessageView v, ReadableMap data) {
        // Any exception thrown while reading the map is printed and leaves the map null, so the
        // view is left unchanged.
        HashMap<String, Object> tempHashMap = null;
        try {
            tempHashMap = generateTipData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (tempHashMap != null) {
            v.setCustomMessageJson(JSON.toJSONString(tempHashMap));
        }
    }

    @ReactProp(name = "goodsMessage")
    public void setGoodsMessage(TeamMessageView v, ReadableMap data) {
        HashMap<String, Object> tempHashMap = null;
        try {
            tempHashMap = generateTipData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (tempHashMap != null) {
            v.sendCustomMessage(JSON.toJSONString(tempHashMap));
        }
    }

    /**
     * Returns null for a null map, a missing type, a type other than 1 or 2, or a missing data
     * entry. Only goodId, desc, price and imgUrl are copied, each read with getString, and absent
     * ones are skipped. For example, {type: 2, data: {goodId: "9", price: "5", x: 1}} becomes
     * {type: 2, data: {goodId: "9", price: "5"}}.
     */
    private HashMap<String, Object> generateTipData(ReadableMap data) {
        if (data == null) return null;

        HashMap<String, Object> tipData = new HashMap<>();
        HashMap<String, Object> tipDataData = new HashMap<>();

        if (!data.hasKey("type")) return null;

        int type = data.getInt("type");
        tipData.put("type", type);

        if ((type == 2||type==1) && data.hasKey("data")) {
            ReadableMap dataData = data.getMap("data");
            if (dataData.hasKey("goodId")) {
                tipDataData.put("goodId", dataData.getString("goodId"));
            }
            if (dataData.hasKey("desc")) {
                tipDataData.put("desc", dataData.getString("desc"));
            }
            if (dataData.hasKey("price")) {
                tipDataData.put("price", dataData.getString("price"));
            }
            if (dataData.hasKey("imgUrl")) {
                tipDataData.put("imgUrl", dataData.getString("imgUrl"));
            }

            tipData.put("data", tipDataData);

            return tipData;
        }

        return null;
    }


    @Override
    public String getName() {
        return "RNSessionMessageView";
    }
}
