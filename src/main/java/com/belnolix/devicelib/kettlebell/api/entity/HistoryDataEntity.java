/*
 * A history-data holder with no fields, whose toString always prints its list slot as null.
 */
package com.belnolix.devicelib.kettlebell.api.entity;

/**
 * Description: 历史数据
 *
 */
public class HistoryDataEntity
{
    @Override
    public final String toString() {
        return new StringBuilder("HistoryDataEntity{listSportTypeCntData=").append((Object) null).append('}').toString();
    }
}
