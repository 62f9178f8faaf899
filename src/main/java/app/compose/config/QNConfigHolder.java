package app.compose.config;

import com.qn.device.out.QNConfig;

/** Holds the scale SDK's current QNConfig (replaced when the API is built). */
public class QNConfigHolder {
    private static final QNConfigHolder INSTANCE = new QNConfigHolder();

    public QNConfig config = new QNConfig();

    public static QNConfigHolder getInstance() {
        return INSTANCE;
    }
}
