/*
 * Gathers batches of collected history data into seven lists that are created empty with the
 * object and can be filled but never replaced. The sleep, step and daily-total lists are typed.
 * The heart-rate, sport-count, file-info and pure-step lists are raw and accept any element.
 * toString prints a summary line with all seven sizes, then a second line with the full contents
 * of each list.
 */
package com.belnolix.devicelib.base.protocol.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据收集的数据实体
 */
public class NrtDataTypeModel {
    public final List<SleepData> sleepList = new ArrayList<>();
    public final List<StepData> stepList = new ArrayList<>();
    public final List<DaysTotal> daysTotalList = new ArrayList<>();
    /**
     * Raw list: nothing restricts element types, so code reading from it must cast each element
     * itself.
     */
    public final ArrayList heartRateDataList = new ArrayList<>();
    public final ArrayList sportTypeCntDataList = new ArrayList<>();
    public final ArrayList fileInfoList = new ArrayList<>();
    public final ArrayList pureStepHistoryDataList = new ArrayList<>();

    @Override
    public final String toString() {
        // Sizes are printed before contents; an empty list shows as 0 in the summary and as [] in
        // the second part.
        return "NrtDataTypeModel listsleep.size:" + sleepList.size() +
                ", liststep.size:" + stepList.size() +
                ", listdaysTotal.size:" + daysTotalList.size() +
                ", listHeartRateData.size:" + heartRateDataList.size() +
                ", listSportTypeCntData.size:" + sportTypeCntDataList.size() +
                ", listFileInfo.size:" + fileInfoList.size() +
                ", pureStepHistoryDataList.size:" + pureStepHistoryDataList.size() +
                "\n" +
                "{" +
                "listsleep=" + sleepList +
                ", liststep=" + stepList +
                ", listdaysTotal=" + daysTotalList +
                ", listHeartRateData=" + heartRateDataList +
                ", listSportTypeCntData=" + sportTypeCntDataList +
                ", listFileInfo=" + fileInfoList +
                ", pureStepHistoryDataList=" + pureStepHistoryDataList +
                "}" + "\n";
    }
}
