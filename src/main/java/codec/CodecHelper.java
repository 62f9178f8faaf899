/*
 * Groups unrelated static helpers: finishing and starting encoder FieldDescriptor builders, adding
 * move, line, curve and close nodes to a Compose PathBuilder, assembling strings, reading a binder
 * from a Parcel, logging, filling a map and small integer arithmetic. Each helper works only on
 * its arguments, and no state is kept between calls. As a MediaCodecSelector it hands decoder
 * lookups straight to MediaCodecUtil, and as a TransportScheduleCallback it ignores the reported
 * exception.
 */
package codec;

import android.os.Parcel;
import android.util.Log;

import androidx.compose.ui.graphics.vector.PathBuilder;

import com.brightcove.player.analytics.Analytics;
import com.brightcove.player.event.EventEmitter;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.internal.mlkit_common.zzaw;
import com.google.android.gms.internal.mlkit_vision_barcode.zzcx;
import com.google.android.gms.internal.mlkit_vision_common.zzt;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CodecHelper implements TransportScheduleCallback, MediaCodecSelector {
    /**
     * Builds a descriptor and discards it, so the only effect is what withProperty and build do to
     * the caller's builder.
     */
    public static void encodeZtField(zzt property, FieldDescriptor.Builder builder) {
        builder.withProperty(property.a());
        builder.build();
    }

    /**
     * Returns a new builder positioned at (x1, y1) with a line to (x2, y2), ready for the caller
     * to add more nodes.
     */
    public static PathBuilder createMoveLinePath(float x1, float y1, float x2, float y2) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x1, y1);
        pathBuilder.lineTo(x2, y2);
        return pathBuilder;
    }

    /**
     * Offsets are measured from the current point; e.g. from (10, 10), dx1 5 and dy1 0 reach (15,
     * 10), then dx2 0 and dy2 5 reach (15, 15), and close returns to the subpath start before the
     * node list is returned.
     */
    public static List closeRelativeLines(PathBuilder pathBuilder, float dx1, float dy1, float dx2, float dy2) {
        pathBuilder.lineToRelative(dx1, dy1);
        pathBuilder.lineToRelative(dx2, dy2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Adds one relative reflective curve, closes the subpath and returns every node collected so
     * far.
     */
    public static List closeReflectiveCurve(PathBuilder pathBuilder, float dx1, float dy1, float dx2, float dy2) {
        pathBuilder.reflectiveCurveToRelative(dx1, dy1, dx2, dy2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Starts a new builder at (x, y) and draws a line offset by (dx, dy) from there.
     */
    public static PathBuilder createMoveRelativeLinePath(float x, float y, float dx, float dy) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(x, y);
        pathBuilder.lineToRelative(dx, dy);
        return pathBuilder;
    }

    /**
     * The parcel is recycled right after the binder is read, so the caller must not touch it
     * again.
     */
    public static IObjectWrapper readObjectWrapper(Parcel parcel) {
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return asInterface;
    }

    /**
     * Finishes the given builder with the property and discards its result, then starts a fresh
     * builder named str for the next field.
     */
    public static FieldDescriptor.Builder createAwNamedField(zzaw property, FieldDescriptor.Builder builder, String str) {
        builder.withProperty(property.a());
        builder.build();
        return new FieldDescriptor.Builder(str);
    }

    /**
     * Same pattern as the other named-field helpers: the old builder is finished and a new one
     * named str is returned.
     */
    public static FieldDescriptor.Builder createCxNamedField(zzcx property, FieldDescriptor.Builder builder, String str) {
        builder.withProperty(property.a());
        builder.build();
        return new FieldDescriptor.Builder(str);
    }

    public static FieldDescriptor.Builder createZtNamedField(zzt property, FieldDescriptor.Builder builder, String str) {
        builder.withProperty(property.a());
        builder.build();
        return new FieldDescriptor.Builder(str);
    }

    /**
     * Unlike the encode helpers, this returns the built descriptor to the caller.
     */
    public static FieldDescriptor buildAwField(zzaw property, FieldDescriptor.Builder builder) {
        builder.withProperty(property.a());
        return builder.build();
    }

    public static FieldDescriptor buildCxField(zzcx property, FieldDescriptor.Builder builder) {
        builder.withProperty(property.a());
        return builder.build();
    }

    /**
     * The property attached is whatever protobuf.build() returns.
     */
    public static FieldDescriptor buildProtobufField(AtProtobuf protobuf, FieldDescriptor.Builder builder) {
        builder.withProperty(protobuf.build());
        return builder.build();
    }

    /**
     * zzh.h is run with index i and the type's name, but the element returned is the one at i2,
     * which need not equal i.
     */
    public static Object getListItemChecked(zzbl type, ArrayList arrayList, int i, int i2) {
        zzh.h(arrayList, i, type.name());
        return arrayList.get(i2);
    }

    /**
     * capacity only presizes the buffer, so the result equals str, e.g. capacity 10 with "ab"
     * gives "ab"; a null str yields "null".
     */
    public static String buildString(int capacity, String str) {
        return new StringBuilder(capacity).append(str).toString();
    }

    /**
     * Concatenates in argument order, e.g. (16, "size=", 3, " of ", 5) gives "size=3 of 5".
     */
    public static String buildFormattedString(int i, String str, int i2, String str2, int i3) {
        return new StringBuilder(i).append(str).append(i2).append(str2).append(i3).toString();
    }

    /**
     * Mutates the caller's builder and returns its whole content, not just the exception text.
     */
    public static String appendExceptionText(Exception exc, StringBuilder sb) {
        sb.append(exc.toString());
        return sb.toString();
    }

    /**
     * Appends after whatever sb already holds, e.g. sb "k" with "a", ':' and "b" gives "ka:b".
     */
    public static String joinWithSeparator(StringBuilder sb, String str, char c, String str2) {
        sb.append(str);
        sb.append(c);
        sb.append(str2);
        return sb.toString();
    }

    public static String joinFourStrings(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        return sb.toString();
    }

    /**
     * Both points are absolute coordinates; the subpath is then closed and the node list returned.
     */
    public static List closeAbsoluteLines(PathBuilder pathBuilder, float x1, float y1, float x2, float y2) {
        pathBuilder.lineTo(x1, y1);
        pathBuilder.lineTo(x2, y2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * The warning text is message followed by size, e.g. "count=" and 4 give "count=4".
     */
    public static void logWarningWithSize(int capacity, String message, int size, String tag) {
        Log.w(tag, new StringBuilder(capacity).append(message).append(size).toString());
    }

    /**
     * Values are boxed to Integer; a repeated key keeps the later value, e.g. if str equals str3
     * the entry ends up as i3.
     */
    public static void putFourEntries(int i, HashMap hashMap, String str, int i2, String str2, int i3, String str3, int i4, String str4) {
        hashMap.put(str, i);
        hashMap.put(str2, i2);
        hashMap.put(str3, i3);
        hashMap.put(str4, i4);
    }

    /**
     * Returns nothing; the caller's builder gets the line, the vertical offset and the close.
     */
    public static void closeVerticalLine(PathBuilder pathBuilder, float x, float y, float dy) {
        pathBuilder.lineTo(x, y);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.close();
    }

    /**
     * From (0, 0), dx 4 and dy 3 end the path at (4, 3) without closing it.
     */
    public static void moveHorizontalVertical(PathBuilder pathBuilder, float x, float y, float dx, float dy) {
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
    }

    /**
     * Registers a handler for eventType that is built from analytics and timestamp.
     */
    public static void registerAnalyticsListener(Analytics analytics, int timestamp, EventEmitter eventEmitter, String eventType) {
        eventEmitter.on(eventType, new com.brightcove.player.analytics.a_2(analytics, timestamp));
    }

    public static void encodeAwField(zzaw property, FieldDescriptor.Builder builder) {
        builder.withProperty(property.a());
        builder.build();
    }

    public static void encodeCxField(zzcx property, FieldDescriptor.Builder builder) {
        builder.withProperty(property.a());
        builder.build();
    }
    /**
     * Bit 128 is always set, so 1, 2 and 4 give 7 | 128 = 135; OR-ing 0 changes nothing.
     */
    public static int combineFlags(int flagA, int flagB, int flagC) {
        int result = 0;
        result |= flagA;
        result |= flagB;
        result |= flagC;
        result |= 0;
        result |= 128;
        return result;}

    /**
     * Multiplies before dividing, and the division truncates toward zero, e.g. (7, 3, 2, 1) gives
     * 21 / 2 = 10, plus 1 = 11; a zero divisor throws ArithmeticException and a large product can
     * overflow int.
     */
    public static int scaleAndOffset(int value, int multiplier, int divisor, int offset) {
        int result = value * multiplier;
        result /= divisor;
        result += offset;
        return result;
    }

    /**
     * Decoder selection is fully delegated with the same mime type and flags, so any
     * DecoderQueryException reaches the caller.
     */
    @Override // com.google.android.exoplayer2.mediacodec.MediaCodecSelector
    public List getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws MediaCodecUtil.DecoderQueryException {
        return MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
    }

    /**
     * Does nothing, so scheduling exceptions passed here are dropped.
     */
    @Override // com.google.android.datatransport.TransportScheduleCallback
    public void onSchedule(Exception exc) {
    }
}
