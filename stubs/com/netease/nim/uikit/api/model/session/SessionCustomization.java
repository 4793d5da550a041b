// Stand-in for the IM UI kit's SessionCustomization (not served): how a session screen looks.
package com.netease.nim.uikit.api.model.session;

import java.io.Serializable;
import java.util.List;

public class SessionCustomization implements Serializable {
    public String actionbarTitle;
    public List<Object> buttons;
}
