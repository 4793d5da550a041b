/*
 * Keys for the preference entries read and written through SPUtils.
 */
package com.quadelor.config;

public class SPConstant {

    //云信非生产环境appkey
    public static String YUNXIN_NONPRODUCTION_APPKEY = "YUNXIN_NONPRODUCTION_APPKEY";
}
