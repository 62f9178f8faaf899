package com.dravanex.scale.config;

import com.dravanex.scale.model.ScaleMeasuredBean;

/**
 * 八电极访客数据调整
 */
public interface EightVisitorAdjust {
    /**
     * 调整访客的测量数据
     */
    ScaleMeasuredBean adjustMeasuredBean(String szVisitMacId, ScaleMeasuredBean measuredBean, boolean isUseRealSex);
}
