/*
 * Process-wide settings held in static fields and shared by every caller without copies. lookup is
 * the read path over models. It scans the list under the list's own lock, so code that fills
 * models must lock the same object for lookup to see a whole list.
 */
package sdk.core.device.info;

import com.qn.device.bean.FileData;

import java.util.ArrayList;
import java.util.List;

/**
 * The scale SDK's settings from its config file: the app id the SDK was issued for, the scale
 * models and names it may connect to. Empty until a config file has been read and accepted.
 */
public class FeatureFlags {
    public static String appId = "";
    public static int connectOther;
    public static String defaultModel;
    public static int defaultMethod;
    public static long defaultIndexFlag;
    public static int defaultAddedFlag;
    public static long updateTimeStamp;
    public static int followMethodFlag;
    public static final List<String> scaleNames = new ArrayList<>();
    public static final List<FileData.ModelsBean> models = new ArrayList<>();

    /** A scale model as the config names it. */
    public static class Model {
        public final String name;
        public final FileData.ModelsBean bean;

        Model(String name, FileData.ModelsBean bean) {
            this.name = name;
            this.bean = bean;
        }
    }

    /** The configured model with that mode id; one named by the id itself when not configured. */
    public static Model lookup(String modeId) {
        // The first match wins, so when two beans share a model, the earlier one is used.
        synchronized (models) {
            for (FileData.ModelsBean bean : models) {
                if (bean != null && bean.model != null && bean.model.equals(modeId)) {
                    // For example, model "M1" with an internalModel of "" or null is named "M1";
                    // with internalModel "X" it is named "X".
                    String name = bean.internalModel == null || bean.internalModel.isEmpty() ? bean.model : bean.internalModel;
                    return new Model(name, bean);
                }
            }
        }
        // A mode id that is unconfigured or null gives a Model with a null bean, so callers must
        // check bean.
        return new Model(modeId, null);
    }
}
