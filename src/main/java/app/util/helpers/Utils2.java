/*
 * Small static helpers, each running one fixed sequence of steps with no shared state. Most join
 * values into text through StringBuilder or string concatenation, some with a preset builder
 * capacity. Others wrap a single call on Bundle, Map, NdrBuffer, Parcel, Log or an RxJava
 * Subscriber.
 */
package app.util.helpers;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzaza;

import io.reactivex.exceptions.MissingBackpressureException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import jcifs.dcerpc.ndr.NdrBuffer;
import jcifs.util.Hexdump;

import kotlin.jvm.functions.Function1;

import org.reactivestreams.Subscriber;

public class Utils2 {

    /**
     * Reads the char at index and passes it, boxed, to function1, returning its result; an index
     * outside the sequence throws before the function runs.
     */
    public static Object applyToChar(CharSequence sequence, int index, Function1 function1) {
        return function1.invoke(sequence.charAt(index));
    }

    /**
     * Appends the text from Hexdump.toHexString(length, n) and then method, in that order.
     */
    public static void appendHexDump(int length, int n, StringBuilder buffer, String method) {
        buffer.append(Hexdump.toHexString(length, n));
        buffer.append(method);
    }

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * For example, ("a", 5, "b") gives a builder holding "a5b" that can still take more appends.
     */
    public static StringBuilder newBuilderWithIntBetween(String str0, int i1, String str2) {
        return new StringBuilder().append(str0).append(i1).append(str2);
    }

    /**
     * initial only sets the builder's capacity and adds no text: (16, "x", 1, "y", 2) returns
     * "x1y2". The same holds for concatFour, concatThree, concatStringInt and concatStringPair; a
     * negative capacity throws.
     */
    public static String concatMixedFive(int initial, String s1, int i2, String s3, int i4) {
        StringBuilder sb = new StringBuilder(initial);
        sb.append(s1);
        sb.append(i2);
        sb.append(s3);
        sb.append(i4);
        return sb.toString();
    }

    public static String concatThreeStrings(String str0, String str1, String str2) {
        return str0 + str1 + str2;
    }

    public static String concatFour(int initial, String str0, String str1, String str2, String str3) {
        StringBuilder sb = new StringBuilder(initial);
        sb.append(str0);
        sb.append(str1);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    /**
     * Measures input from pivot, then scales and shifts: input 5, pivot 2, scale 3, offset 1 gives
     * (5-2)*3+1 = 10.
     */
    public static float scaleOffset(float input, float pivot, float scale, float offset) {
        return (input - pivot) * scale + offset;
    }

    public static StringBuilder newBuilderWith(String str) {
        return new StringBuilder().append(str);
    }

    public static String concatStringInt(int initial, String str, int i) {
        StringBuilder sb = new StringBuilder(initial);
        sb.append(str);
        sb.append(i);
        return sb.toString();
    }

    /**
     * Works like concatFour but returns the builder itself rather than a String.
     */
    public static StringBuilder newBuilderFour(int initial, String s0, String s1, String s2, String s3) {
        StringBuilder sb = new StringBuilder(initial);
        sb.append(s0);
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        return sb;
    }

    /**
     * The message reaches the subscriber as a MissingBackpressureException through onError instead
     * of being thrown.
     */
    public static void emitBackpressureError(String str, Subscriber subscriber) {
        subscriber.onError(new MissingBackpressureException(str));
    }

    /**
     * Multiplies before dividing in int arithmetic: (7, 3, 2, 1) gives 21/2+1 = 11, with the
     * fraction dropped, and a large product can overflow before the division.
     */
    public static int scaleDivideOffset(int numerator, int denominator, int divisor, int offset) {
        return numerator * denominator / divisor + offset;
    }

    public static String concatFragment(String str0, Fragment fragment1, String str2){
        return str0 + fragment1 +str2;
    }

    public static String concatThree(int initial, String s0, String s1, String s2) {
        StringBuilder sb = new StringBuilder(initial);
        sb.append(s0);
        sb.append(s1);
        sb.append(s2);
        return sb.toString();
    }

    /**
     * Puts a new empty list under key, replacing any earlier value, and returns that same list for
     * the caller to fill; putNewListInMap does the same for any Map.
     */
    public static ArrayList putNewList(LinkedHashMap map, Object key) {
        ArrayList list = new ArrayList();
        map.put(key, list);
        return list;
    }

    public static void appendSeparated(StringBuilder builder, String first, char separator, String second) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
    }

    /**
     * The given builder is changed in place, and its whole content, not only the view text, is
     * returned.
     */
    public static String appendViewValue(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(recyclerView);
        return builder.toString();
    }

    /**
     * The advance of multiplier*size happens first, so derive works from the moved position;
     * multiplier 4 and size 3 move it by 12.
     */
    public static NdrBuffer deriveAdvanced(int multiplier, int size, NdrBuffer ndrBuffer, int remaining) {
        ndrBuffer.advance(multiplier * size);
        return ndrBuffer.derive(remaining);
    }

    /**
     * Logs at verbose level, with name as the tag and str followed by the fragment's text as the
     * message.
     */
    public static void logFragment(String str, Fragment fragment, String name) {
        Log.v(name, str + fragment);
    }

    public static ArrayList putNewListInMap(Map map, Object key) {
        ArrayList list = new ArrayList();
        map.put(key, list);
        return list;
    }

    public static StringBuilder newBuilderPair(String str0, String str1) {
        return new StringBuilder().append(str0).append(str1);
    }

    public static String concatInt(String str, int number) {
        return str + number;
    }

    /**
     * The returned RemoteException has no message; msg and throwable go only to zzaza.zzc.
     */
    public static RemoteException buildRemoteException(String msg, Throwable throwable) {
        zzaza.zzc(msg, throwable);
        return new RemoteException();
    }

    public static StringBuilder newBuilderThree(String str0, String str1, String str2) {
        return new StringBuilder().append(str0).append(str1).append(str2);
    }

    public static StringBuilder newBuilderFive(String s0, int i1, String s2, int i3, String s4) {
        StringBuilder sb = new StringBuilder();
        sb.append(s0);
        sb.append(i1);
        sb.append(s2);
        sb.append(i3);
        sb.append(s4);
        return sb;
    }

    /**
     * The simple name is written twice: for String.class with " of " and "!" it appends "String of
     * String!" after whatever the builder already holds.
     */
    public static String appendSimpleNames(Class clazz, StringBuilder builder, String first, String second) {
        builder.append(clazz.getSimpleName()).append(first).append(clazz.getSimpleName()).append(second);
        return builder.toString();
    }

    /**
     * String.valueOf turns null into "null", so (null, 2) returns 4+2 = 6.
     */
    public static int stringLengthPlus(String str, int i) {
        return (i + String.valueOf(str).length());
    }

    public static String concatIntBetween(String str0, int i1, String str2) {
        return str0 + i1 + str2;
    }

    public static String concatLong(String str, long longv) {
        return str + longv;
    }

    public static String concatType(String str, Type type) {
        return str + type;
    }

    /**
     * Appends to the given builder in place and returns its full content, including earlier text;
     * appendStringPair does the same.
     */
    public static String appendIntAndString(StringBuilder builder, int number, String str) {
        builder.append(number).append(str);
        return builder.toString();
    }

    public static String appendStringPair(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String concatStringPair(int initial, String first, String second) {
        StringBuilder sb = new StringBuilder(initial);
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static String concat(String str0, String str1) {
        return (str0 +str1);
    }

    /**
     * The parcel is recycled right after the binder is read, so the caller must not use it again.
     */
    public static IObjectWrapper readWrapper(Parcel parcel){
        IObjectWrapper nativeWrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return nativeWrapper;
    }
}
