package addons;

import app.core.model.ApiConfig;

import com.qualaro.utils.MyApplication;

import io.intercom.android.sdk.Intercom;

import java.util.Locale;

/**
 * The store's customer chat tool, set from the store settings. Intercom is the one tool the app
 * can start; any other tool leaves chat off.
 */
public class ChatSupport {

    public static String androidKey = "";
    static String tool = "";
    static boolean started;

    public static void setTool(String name) {
        tool = name == null ? "" : name.toLowerCase(Locale.ROOT);
    }

    public static void init() {
        if (tool.equals("intercom") && androidKey.length() > 0 && MyApplication.getInstance() != null) {
            Intercom.initialize(MyApplication.getInstance(), androidKey, ApiConfig.appId);
            started = true;
        }
    }
}
