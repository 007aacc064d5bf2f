/*
 * Holds app-wide constants: on/off flags for two ad networks, date display and right-to-left
 * layout, a server string, and a mutable ad-interval string.
 */
package com.dorvoza.ricerecipes_free_offline;

import java.io.Serializable;

public class Config implements Serializable {
    public static final boolean ENABLE_ADMOB_ADS = true;
    public static final boolean ENABLE_DATE_DISPLAY = false;
    public static final boolean ENABLE_RTL_MODE = false;
    public static final boolean ENABLE_STARTAPP_ADS = true;

    public static String INTERVAL_AD = "2";

    public static final String SERVER_URL = "losdol";

    private static final long serialVersionUID = 1;
}
