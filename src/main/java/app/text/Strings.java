/*
 * Collects static helpers that join strings, append to caller-supplied builders, log, read a
 * string resource, describe a parser position and parse JSON with Gson. Helpers that take a
 * builder mutate it. Those that return a String return the builder's whole contents, including any
 * text that was already in it.
 */
package app.text;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;

import org.xmlpull.v1.XmlPullParser;

/**
 * Static helpers for repeated string building and a few shared call sequences.
 */
public class Strings {

    public static String concat(String one, String two) {
        return one + two;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatInt(String a, int b){
        return a + b;
    }

    public static String concatFragment(String f, Fragment num1, String t){
        return  f + num1 +t ;
    }

    /**
     * Appends the simple class name, one1, the simple name again and then two. For a class Foo
     * with ":" and "!", an empty builder yields "Foo:Foo!".
     */
    public static String appendClassNames(Class<?> one, StringBuilder buf, String one1, String two) {
        return buf.append(one.getSimpleName()).append(one1).append(one.getSimpleName()).append(two).toString();
    }

    public static void logFragment(StringBuilder f, Fragment num1, String t){
        f.append(num1);
        Log.d(t, f.toString());
    }
    public static String appendIntAndString(StringBuilder buf, int one, String two) {
        return buf.append(one).append(two).toString();
    }

    public static  StringBuilder newBuilderWith(String one) {
        return new StringBuilder().append(one);
    }

    public static void appendStringResource(Context context, int one, StringBuilder buf, char two) {
        buf.append(context.getResources().getString(one));
        buf.append(two);
    }

    public static String appendTwo(StringBuilder buf, String one, String two) {
        return buf.append(one).append(two).toString();
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder buf, String error) {
        buf.append(parser.getPositionDescription());
        buf.append(error);
        return buf.toString();
    }

    /**
     * Checks that `one` is non-null with `type` as the message, parses serializedObject as type2,
     * then checks the result with gson1 as the message. A null parse result, for example from
     * empty input, makes that second check throw.
     */
    public static Object parseJson(Type one, String type, Gson gson, String serializedObject, Type type2, String gson1) {
        Intrinsics.checkExpressionValueIsNotNull(one, type);
        Object fromJson = gson.fromJson(serializedObject, type2);
        Intrinsics.checkExpressionValueIsNotNull(fromJson, gson1);
        return fromJson;
    }

    /**
     * Returns (f - f2) * f3 + f4. For example, f=5, f2=1, f3=2 and f4=3 gives (5-1)*2+3 = 11.
     */
    public static float lerp(float f, float f2, float f3, float f4){
        return (f - f2) * f3 + f4;
    }
}
