package com.belnolix.devicelib.kettlebell.api.entity;

import androidx.compose.runtime.c_2;

/**
 * Description: 历史数据
 *
 */
public class HistoryDataEntity
{
    @Override
    public final String toString() {
        // The list field is always printed as null, because the class has no field to show.
        return c_2.w(new StringBuilder("HistoryDataEntity{listSportTypeCntData="), null, '}');
    }
}
