package app.core.config;

/**
 * App settings: the app id sent to the server and the account server's URL.
 */
public class AppConfig {
    /**
     * One shared, mutable instance; changing serverUrl moves any help link built after the change.
     */
    public static AppConfig instance = new AppConfig();

    public String appId = "xuanniao-account";
    /**
     * The account server; the stand-in listens on this port by default.
     */
    public String serverUrl = "http://127.0.0.1:8080";
}
