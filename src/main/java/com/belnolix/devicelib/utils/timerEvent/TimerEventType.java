/*
 * Identifies a timer task by value so it can key the callback map: equals and hashCode cover the
 * length, both type numbers and the event object.
 */
package com.belnolix.devicelib.utils.timerEvent;

public class TimerEventType {

    public final int eventLen;
    public final int eventType1;
    public int eventType2;
    public Object eventObject;


    public TimerEventType( int eventLen, int eventType1, int eventType2, Object eventObject) {
        // Defaults to the empty string so neither constructor leaves eventObject null, which
        // equals and hashCode dereference.
        this.eventObject="";
        this.eventLen = eventLen;
        this.eventType1 = eventType1;
        this.eventType2 = eventType2;
        if (eventObject!=null){
            this.eventObject=eventObject;
        }
    }

    public TimerEventType( int eventType1, String userID) {
        this.eventObject="";
        // This form fixes the length at 31 and leaves eventType2 at 0.
        this.eventLen = 31;
        this.eventType1 = eventType1;
        if (userID!=null){
            this.eventObject=userID;
        }
    }
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimerEventType that = (TimerEventType) o;

        if (eventLen != that.eventLen) return false;
        if (eventType1 != that.eventType1) return false;
        if (eventType2 != that.eventType2) return false;
        return eventObject.equals(that.eventObject);
    }

    /**
     * eventType2 and eventObject are mutable; changing either on an instance already used as a map
     * key changes its hash, and the entry can no longer be found through it.
     */
    @Override
    public final int hashCode() {
        int result = eventLen;
        result = 31 * result + eventType1;
        result = 31 * result + eventType2;
        result = 31 * result + eventObject.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "TimerEventType{" +
                "eventLen=" + eventLen +
                ", eventType1=" + eventType1 +
                ", eventType2=" + eventType2 +
                ", eventObject=" + eventObject +
                '}';
    }


}
